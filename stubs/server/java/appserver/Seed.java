// What the app-server stand-in holds before anyone uses it: the official and system-notice accounts
// that strings.xml names (official_num / customer_service 10000, txt_system_num_for_msg 10001), the
// gift catalogue the gift panels list and the operator's other content, which no screen of the app
// creates: hot topics, a quiz period with its questions and the songs of the live music.
package appserver;

import appserver.Store.Gift;
import appserver.Store.Quiz;
import appserver.Store.Topic;
import appserver.Store.User;

import java.util.Arrays;
import java.util.Map;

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
        if (Store.db.topics.isEmpty()) {
            String[][] topics = { // group (2 hot, 3 others), name, description
                    {"2", "Weekend trips", "Where did you go?"}, {"2", "Street food", "Snacks worth the queue"},
                    {"2", "Pets", "Show us your best friend"}, {"2", "Morning run", "Early birds"},
                    {"3", "Hiking trails", "Paths and views"}, {"3", "Cooking", "Recipes from home"},
            };
            int id = 1;
            for (String[] t : topics) {
                Topic topic = new Topic();
                topic.id = String.valueOf(id++);
                topic.type = Integer.parseInt(t[0]);
                topic.name = t[1];
                topic.desc = t[2];
                Store.db.topics.add(topic);
            }
        }
        if (Store.db.quiz == null) {
            String[][] questions = { // question, four answers, the right one
                    {"Which planet is called the red planet?", "Venus", "Mars", "Jupiter", "Saturn", "Mars"},
                    {"How many days has a leap year?", "364", "365", "366", "367", "366"},
                    {"Which is the largest ocean?", "Atlantic", "Indian", "Arctic", "Pacific", "Pacific"},
                    {"How many legs has a spider?", "Eight", "Six", "Ten", "Twelve", "Eight"},
                    {"Which gas do plants take in?", "Oxygen", "Nitrogen", "Carbon dioxide", "Helium", "Carbon dioxide"},
            };
            Quiz quiz = new Quiz();
            quiz.period = 1;
            quiz.jackpot = 1000;
            quiz.price = 100;
            quiz.questions.addAll(Arrays.asList(questions));
            Store.db.quiz = quiz;
        }
        if (!Store.db.kv.containsKey("music:1")) {
            String[][] songs = {{"Moon River", "Audrey"}, {"Blue Skies", "Ella"}, {"Fly Me Away", "Frank"}};
            int id = 1;
            for (String[] song : songs) {
                Map<String, String> m = Store.kv("music:" + id);
                m.put("musicId", String.valueOf(id++));
                m.put("uid", "10000");
                m.put("musicName", song[0]);
                m.put("singer", song[1]);
                m.put("musicType", "1");
                m.put("createTime", String.valueOf(J.now()));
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
