/*
 * Parameter spec that maps a GOST 28147-89 parameter-set OID to an S-box name, then looks up that
 * S-box table by the normalized name. It then checks both the table and the caller's bytes. The
 * static map is filled when the class loads, so it is ready before any constructor runs. An
 * unknown OID or an unknown name makes construction fail with an exception.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.internal.asn1.rosstandart.RosstandartObjectIdentifiers;

public final class SBoxParameterSpec
    implements AlgorithmParameterSpec {

  /**
   * Keys are ASN.1 OIDs, and the values are names that go through StringNormalizer before the
   * lookup in SBoxTables.byName.
   */
  public static final HashMap SBOX_BY_OID;
  static {
    SBOX_BY_OID = new HashMap();
    SBOX_BY_OID.put(
      CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet,
      "");
    SBOX_BY_OID.put(
      CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_B_ParamSet,
      "");
    SBOX_BY_OID.put(
      CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_C_ParamSet,
      "");
    SBOX_BY_OID.put(
      CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_D_ParamSet,
      "");
    SBOX_BY_OID.put(
      RosstandartObjectIdentifiers.id_tc26_gost_28147_param_Z,
      "Param-Z");
  }



  
  public SBoxParameterSpec(ASN1ObjectIdentifier objectId, byte[] bytes) {
    String name = (String)SBOX_BY_OID.get(objectId);
    byte[] sBox;
    if(name == null){
      ErrorHelper.failWith(objectId, "unknown OID: ");
      // throw null makes sure an exception leaves the constructor even if the helper returns.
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
