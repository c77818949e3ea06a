package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

public final class SBoxParameterSpec
    implements AlgorithmParameterSpec {

  public static final HashMap SBOX_BY_OID;
  static {
    SBOX_BY_OID = new HashMap();
    SBOX_BY_OID.put(
      StandardOids.OID_E,
      "");
    SBOX_BY_OID.put(
      StandardOids.OID_F,
      "");
    SBOX_BY_OID.put(
      StandardOids.OID_G,
      "");
    SBOX_BY_OID.put(
      StandardOids.OID_H,
      "");
    SBOX_BY_OID.put(
      ExtraOids.Z_OID,
      "Param-Z");
  }



  
  public SBoxParameterSpec(ObjectId objectId, byte[] bytes) {
    String name = (String)SBOX_BY_OID.get(objectId);
    byte[] sBox;
    if(name == null){
      ErrorHelper.failWith(objectId, "unknown OID: ");
      throw null;
    }
    sBox = (byte[])SBoxTables.byName.get(StringNormalizer.normalize(name));
    if (sBox == null) {
      Checks.fail("Unknown S-Box - possible types: \"Default\", \"E-Test\", \"E-A\", \"E-B\", \"E-C\", \"E-D\", \"Param-Z\", \"D-Test\", \"D-A\".");
      throw null;
    }
    ArrayChecks.check(sBox);
    ArrayChecks.check(bytes);
  }
}
