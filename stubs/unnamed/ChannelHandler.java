/* Stand-in for the Flutter engine's method-call handler: receives each call on its channel. */
package unnamed;

public interface ChannelHandler {
    void onMethodCall(AnalysisRequest call, Dispatcher result);
}
