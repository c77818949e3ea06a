package unnamed;

import android.app.Activity;

public final class SettingsHelper {
    /** Opens the page where the user lets this app install packages. */
    public static void open(Activity activity) {
        ApkInstaller.openUnknownSourcesSettings(activity);
    }
}
