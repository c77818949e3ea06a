/*
 * A message type with version, label, flags and a list of extra fields. Its one shared default
 * instance is built in the static initializer and registered with GeneratedMessage. dynamicMethod
 * hands out that default, new instances, a builder or a ProtoStringArray, chosen by an integer
 * code.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage {
    private int version;
    private String label = "";
    private int flags;
    /**
     * Starts as the shared empty list rather than null.
     */
    private ProtoList extraFields = ProtoArrayList.EMPTY_LIST;
    private static final ConfigMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage other) {
        // Codes are shifted down by one, so code 1 returns the byte 1, code 4 a new instance and
        // code 6 the shared default; codes other than 1, 3, 4, 5 and 6 return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ConfigMessage();
            case 2:
                return new ProtoStringArray(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", Defaults.BOTTOM_FIELD });
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }
}
