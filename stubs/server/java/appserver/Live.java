package appserver;

final class Live {

    private Live() {
    }

    static void register() {
    }
}
