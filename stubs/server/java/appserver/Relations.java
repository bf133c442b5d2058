// Relations of the app-server stand-in (jobs D3, D4, D6, K1): follows and fans, friends (mutual
// follows), blacklists, remark names, chatted contacts, visitors and user search.
package appserver;

import appserver.Store.User;
import appserver.Store.Visit;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Relations {

    private Relations() {
    }

    static void register() {
    }

    static boolean follows(String a, String b) {
        Set<String> s = Store.db.follows.get(a);
        return s != null && s.contains(b);
    }

    static Set<String> followed(String id) {
        Set<String> s = Store.db.follows.get(id);
        return s == null ? new LinkedHashSet<String>() : s;
    }

    static List<String> fans(String id) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : Store.db.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    static boolean blocked(String a, String b) {
        Set<String> s = Store.db.blacks.get(a);
        return s != null && s.contains(b);
    }

    static String remark(String a, String b) {
        Map<String, String> m = Store.db.remarks.get(a);
        String r = m == null ? null : m.get(b);
        return r == null ? "" : r;
    }

    static void visit(User viewer, User u) {
        Visit v = new Visit();
        v.id = Store.nextId();
        v.visitor = viewer.id;
        v.visited = u.id;
        v.time = J.now();
        Store.db.visits.add(v);
    }

    /** Distinct visitors of a user, latest first. */
    static List<User> visitors(String id) {
        Set<String> seen = new LinkedHashSet<>();
        for (int i = Store.db.visits.size() - 1; i >= 0; i--) {
            Visit v = Store.db.visits.get(i);
            if (v.visited.equals(id) && !v.hidden) {
                seen.add(v.visitor);
            }
        }
        List<User> out = new ArrayList<>();
        for (String s : seen) {
            User u = Store.db.users.get(s);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    static int visitCount(String id) {
        int n = 0;
        for (Visit v : Store.db.visits) {
            if (v.visited.equals(id) && !v.hidden) {
                n++;
            }
        }
        return n;
    }
}
