/* Stand-in for the Flutter engine's method channel: a name on a messenger. */
package unnamed;

public class MessageChannel {
    public final BinaryMessenger messenger;
    public final String name;

    /** The int names the codec on the engine; the stand-in passes Java objects and keeps none. */
    public MessageChannel(BinaryMessenger messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(ChannelHandler handler) {
        messenger.setHandler(name, handler);
    }
}
