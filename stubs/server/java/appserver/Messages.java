package appserver;

final class Messages {

    private Messages() {
    }

    static void register() {
    }
}
