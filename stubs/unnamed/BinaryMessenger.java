/*
 * Stand-in for the Flutter engine's messenger: routes a call on a channel to the handler set on
 * that channel, as Java objects (no codec).
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class BinaryMessenger {
    private final Map<String, ChannelHandler> handlers = new ConcurrentHashMap<>();

    public void setHandler(String channel, ChannelHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Hands the call to the channel's handler; a channel with none answers so at once. */
    public void send(String channel, String method, Object arguments,
                     Consumer<Map<String, Object>> reply) {
        ChannelHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.accept(Maps.of(new Pair("error", "NO_HANDLER"),
                    new Pair("message", "No handler is set on channel " + channel)));
            return;
        }
        handler.onMethodCall(new AnalysisRequest(method, arguments), new Dispatcher(reply));
    }
}
