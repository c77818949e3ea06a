/*
 * Protobuf-style message with one int and two float fields; its single default instance is created
 * and registered when the class loads.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;

    private int count;
    private float scoreA;
    private float scoreB;

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, message);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage parent) {
        // Codes 1 to 6 map to cases 0 to 5: a marker byte, null, an object built from the default
        // instance and an array, a new message, a builder, or the default instance; other codes
        // give null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 1: return null;
            case 2: {
                Object[] objects = {
                        "", "", ""
                };
                return new ProtoStringArray(DEFAULT_INSTANCE,
                        "",
                        objects
                );
            }
            case 3: return new ProtoMessage();
            case 4: return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }
}
