// Files of the app-server stand-in: uploads through the app's API, OSS PutObject of the OSS SDK,
// the VOD upload stand-in's POST vod/upload, and the stored files served back.
package appserver;

final class Files {

    private Files() {
    }

    static void register() {
    }

    static AppServer.Route rawRoute(Req r) {
        return null;
    }
}
