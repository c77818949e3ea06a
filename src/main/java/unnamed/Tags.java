package unnamed;

/** Tags an attribute list can carry. */
public enum Tags {
    CRITICAL
}
