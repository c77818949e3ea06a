/*
 * Message with a revision number and two strings, whose shared default instance is registered when
 * the class loads. dynamicMethod answers requests by numeric operation code.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessage {

  private static final ConfigMessage2 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ConfigMessage2();
    GeneratedMessage.registerDefaultInstance(
        ConfigMessage2.class, DEFAULT_INSTANCE);
  }

  public ConfigMessage2() {
    title = "";
    summary = "";
  }

  private int revision;

  private String title;

  private String summary;

  @Override
  public final Object dynamicMethod(
      int methodToInvoke, GeneratedMessage param) {
    // The code is shifted down by one. So 1 returns byte 1, 3 the string-array info, 4 a fresh
    // message, 5 a builder and 6 the default instance, while any other code returns null.
    switch (methodToInvoke - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 4:
        return new ProtoBuilder(
            ConfigMessage2.DEFAULT_INSTANCE);
      case 2:
        return new ProtoStringArray(
            ConfigMessage2.DEFAULT_INSTANCE,
            "",
            new Object[] { "", "", "" });
      case 3:
        return new ConfigMessage2();
      case 5:
        return ConfigMessage2.DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
