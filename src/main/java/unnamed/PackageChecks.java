package unnamed;

public final class PackageChecks {
    /** Whether the installer may update this package (see InstallConstants.PACKAGES). */
    public static boolean isAllowed(String packageName) {
        return InstallConstants.PACKAGES.contains(packageName);
    }
}
