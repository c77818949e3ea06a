package unnamed;

/** An event to send: the channel, the method and its arguments. */
public class EventMessage {
    public final String channel;
    public final String method;
    public final Object arguments;

    public EventMessage(String channel, String method, Object arguments) {
        this.channel = channel;
        this.method = method;
        this.arguments = arguments;
    }
}
