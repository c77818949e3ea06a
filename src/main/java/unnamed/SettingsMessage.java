/*
 * A generated message with a name string, a repeated list of entries and a tag string. One default
 * instance is created and registered when the class loads. dynamicMethod answers the runtime's
 * operation codes by switching on the code minus 1.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage {

    private static final SettingsMessage DEFAULT_INSTANCE;
    private String name;
    private ProtoList items;
    private String tag;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public SettingsMessage() {
        super();
        this.name = "";
        // Fields start as empty strings and a shared empty list, so a new message never holds null
        // in them.
        this.items = EmptyProtoList.EMPTY;
        this.tag = "";
    }

    @Override
    public final Object dynamicMethod(int operation, GeneratedMessage currentRecord) {
        // Codes 1, 3, 4, 5 and 6 map to cases 0, 2, 3, 4 and 5. They return, in turn, a marker
        // byte of 1, a field descriptor that names SettingsEntry, a new message, a builder and the
        // shared default. Any other code returns null.
        switch(operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] fields = {"", "", SettingsEntry.class, ""};
                return new ProtoStringArray(SettingsMessage.DEFAULT_INSTANCE, "", fields);
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new ProtoBuilder(SettingsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
