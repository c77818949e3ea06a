/*
 * Stand-in for the Flutter engine's loader (FlutterLoader): gives the key under which an app asset
 * sits in the APK's assets, the engine's assets folder joined to the asset's name.
 */
package unnamed;

public class AssetLookup {
    public String lookupKey(String asset) {
        return "flutter_assets/" + asset;
    }
}
