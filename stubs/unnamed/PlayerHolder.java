/*
 * Stand-in for the Flutter engine's injector (FlutterInjector): the one instance that holds the
 * engine's loader. A holder also carries the object that a callback hands on to (its delegate).
 */
package unnamed;

public class PlayerHolder {
    private static final PlayerHolder INSTANCE = new PlayerHolder();

    public Object loader = new AssetLookup();
    public Object delegate;

    public static PlayerHolder instance() {
        return INSTANCE;
    }
}
