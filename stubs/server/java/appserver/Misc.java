package appserver;

final class Misc {

    private Misc() {
    }

    static void register() {
    }
}
