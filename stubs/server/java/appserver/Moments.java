// Moments of the app-server stand-in (jobs C1-C7, J3, J4, K2): moments with pictures or videos,
// likes, comments and replies, private photos, topics, feeds and short videos.
package appserver;

import appserver.Store.Moment;
import appserver.Store.User;

import java.util.ArrayList;
import java.util.List;

final class Moments {

    private Moments() {
    }

    static void register() {
    }

    /** Whether the viewer may see the moment (visibility, author's blacklist, hidden). */
    static boolean visibleTo(Moment m, User viewer) {
        if (m.deleted) {
            return false;
        }
        boolean own = viewer != null && viewer.id.equals(m.customerId);
        if (own) {
            return true;
        }
        if (m.hidden || m.visible == 2) {
            return false;
        }
        if (viewer != null && Relations.blocked(m.customerId, viewer.id)) {
            return false;
        }
        if (m.visible == 1) {
            return viewer != null && Relations.follows(viewer.id, m.customerId) && Relations.follows(m.customerId, viewer.id);
        }
        return true;
    }

    /** Pictures of a user's private (paid) moments. */
    static List<String> privatePhotos(String id) {
        List<String> out = new ArrayList<>();
        for (Moment m : Store.db.moments.values()) {
            if (!m.deleted && m.customerId.equals(id) && m.isPrivate == 1) {
                out.addAll(m.pictures);
            }
        }
        return out;
    }
}
