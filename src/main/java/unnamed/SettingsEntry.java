package unnamed;

/** The message type of SettingsMessage's repeated field, named in its layout; the code uses no more of it. */
public final class SettingsEntry {
}
