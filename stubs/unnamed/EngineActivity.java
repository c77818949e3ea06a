/*
 * Stand-in for the Flutter engine's host activity: it creates the engine's messenger and hands it
 * to configureEngine, the hook where the app sets its channel handlers.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class EngineActivity extends Activity {
    public BinaryMessenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new BinaryMessenger();
        configureEngine(messenger);
    }

    public void configureEngine(BinaryMessenger messenger) {
    }
}
