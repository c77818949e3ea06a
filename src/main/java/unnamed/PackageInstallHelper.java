package unnamed;

import android.content.pm.PackageInstaller;

public final class PackageInstallHelper {
    /** From API 31 an app updating itself may install without asking the user. */
    public static void configureForApi31(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
