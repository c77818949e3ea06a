/*
 * Stand-in for the Flutter engine's incoming method call (no engine is served here): the method
 * name and its arguments, passed as plain Java objects since the stand-in has no codec.
 */
package unnamed;

import java.util.Map;

public class AnalysisRequest {
    public final Object method;
    public final Object arguments;
    /** The "mode" argument of an analysis call. */
    public final Object mode;

    public AnalysisRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
        this.mode = argument("mode");
    }

    /** The argument under key, or null when the arguments are no map or lack it. */
    public Object argument(String key) {
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }

    public Object get(String key) {
        return argument(key);
    }
}
