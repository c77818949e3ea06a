package unnamed;

public final class ChannelUtil {
    /** Sends the event on the messenger; an event is one way, so its reply is not read. */
    public static void send(EventMessage event, BinaryMessenger messenger) {
        messenger.send(event.channel, event.method, event.arguments, reply -> { });
    }
}
