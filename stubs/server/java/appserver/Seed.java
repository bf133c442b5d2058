// What the app-server stand-in holds before anyone uses it: the official and system-notice accounts
// that strings.xml names (official_num / customer_service 10000, txt_system_num_for_msg 10001) and
// the gift catalogue the gift panels list.
package appserver;

import appserver.Store.Gift;
import appserver.Store.User;

final class Seed {

    private Seed() {
    }

    static void ensure() {
        system("10000", "Official");
        system("10001", "System notice");
        if (Store.db.gifts.isEmpty()) {
            String[][] catalogue = {
                    {"Rose", "1", "1"}, {"Heart", "5", "1"}, {"Kiss", "10", "1"}, {"Cake", "20", "1"},
                    {"Ring", "52", "1"}, {"Crown", "99", "2"}, {"Sports car", "520", "2"}, {"Yacht", "1314", "2"},
            };
            int id = 1;
            for (String[] g : catalogue) {
                Gift gift = new Gift();
                gift.id = String.valueOf(id++);
                gift.name = g[0];
                gift.price = Integer.parseInt(g[1]);
                gift.type = Integer.parseInt(g[2]);
                Store.db.gifts.add(gift);
            }
        }
    }

    private static void system(String id, String name) {
        if (Store.db.users.containsKey(id)) {
            return;
        }
        User u = new User();
        u.id = id;
        u.system = true;
        u.registered = J.now();
        u.p.put("nickName", name);
        u.p.put("sex", "0");
        Profiles.defaults(u);
        Store.db.users.put(id, u);
    }
}
