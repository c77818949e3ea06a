package unnamed;

/** What a StreamSource is besides ASN.1 encodable; the code calls nothing on it. */
public interface Identified {
}
