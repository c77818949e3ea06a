/*
 * Abstract base whose one Object field, store, holds what a given method needs: a map for
 * getOrCreate and getCached, a Class for decodeObject and decodeTagged, or codec capabilities. The
 * constructor sets both kind and store, and each method casts store to its own type, so a caller
 * may only use the methods that match what was stored. decodeTagged checks a TaggedReader's
 * explicitness against what the caller expects and sends implicit encodings through
 * decodeConstructed or decodePrimitive. It accepts the result only if it is an instance of the
 * stored class and reports mismatches through Checks.
 */
package unnamed;

import android.media.MediaCodecInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;

public abstract class TaggedObjectFactory {

    /**
     * Kind 4 gets a HashMap, kind 7 a ConcurrentHashMap, kind 5 leaves store null, and every other
     * kind a LinkedHashMap, which still passes getOrCreate's HashMap cast.
     */
    public TaggedObjectFactory(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                store = new HashMap<>();
                break;
            case 7:
                store = new ConcurrentHashMap<>();
                break;
            case 5:
                break;
            default:
                store = new LinkedHashMap<>();
        }
    }

    public abstract void collect(ArrayList<Object> imageModels);

    public abstract String getName();

    @Override
    public boolean equals(Object other) {
        switch (kind) {
            case 0:
                return this == other;
            default:
                return super.equals(other);
        }
    }

    /**
     * Requires store to be a Class; fromByteArray throws IOException on malformed bytes, and a
     * parsed object of the wrong class is warned about and returned as null.
     */
    public ASN1Primitive decodeObject(byte[] bytes) throws IOException {
        ASN1Primitive o = ASN1Primitive.fromByteArray(bytes);

        if (((Class<?>) store).isInstance(o)) {
            return o;
        }

        Checks.warn("unexpected object: ".concat(Strings.describe(o)));

        return null;
    }

    /**
     * Subclasses override this to accept implicit constructed content; decodeTagged calls it for
     * explicitness 3 and for sequences under explicitness 4.
     */
    public ASN1Primitive decodeConstructed(ASN1Sequence elements) {
        throw new IllegalStateException("unexpected implicit constructed encoding");
    }

    public ASN1Primitive decodePrimitive(DEROctetString encoding) {
        throw new IllegalStateException("unexpected implicit primitive encoding");
    }

    /**
     * Requires store to be a HashMap. The lookup and insert run under the map's lock, so
     * concurrent calls for one key create a single value; a key already mapped to null returns
     * null without calling create again.
     */
    public Object getOrCreate(Object key) {
        HashMap<Object, Object> map = (HashMap<Object, Object>) store;
        synchronized (map) {
            if (!map.containsKey(key)) {
                Object value = create(key);
                map.put(key, value);
                return value;
            } else {
                return map.get(key);
            }
        }
    }

    /**
     * Requires store to be a Class. isExplicit states what the caller expects; explicitness 1 in
     * the reader marks an explicit tag.
     */
    public ASN1Primitive decodeTagged(final TaggedReader taggedReader, boolean isExplicit) {
        Class<?> targetClass = (Class<?>) store;

        TaggedObjects.check(taggedReader);

        final int explicitness = taggedReader.explicitness;
        final ASN1Encodable object = taggedReader.object;

        ASN1Primitive base;
        if (isExplicit) {
            // here we know the caller is expecting an explicit object.
            if (!taggedReader.isExplicit()) {
                Checks.report("object implicit - explicit expected.");
                return null;
            }

            base = object.toASN1Primitive();
            if (!targetClass.isInstance(base)) {
                Checks.report("unexpected explicit encoding");
                return null;
            }
        } else {
            // here we know the caller is expecting an implicit object.
            if (1 == explicitness) {
                Checks.report("object explicit - implicit expected.");
                return null;
            }

            base = object.toASN1Primitive();
            // Explicitness 3 rebuilds a sequence through the reader, 4 chooses the constructed or
            // primitive path by the base's type, and any other value must already match the target
            // class.
            switch (explicitness) {
                case 3:
                    base = decodeConstructed(taggedReader.toSequence(base));
                    break;

                case 4:
                    if (base instanceof ASN1Sequence) {
                        base = decodeConstructed((ASN1Sequence) base);
                    } else {
                        // A base that is not a sequence must be a DEROctetString here, or the cast
                        // throws.
                        base = decodePrimitive((DEROctetString) base);
                    }
                    break;

                default:
                    if (!targetClass.isInstance(base)) {
                        Checks.report("unexpected explicit encoding");
                        return null;
                    }
            }
        }

        // Checked again because decodeConstructed and decodePrimitive overrides may return any
        // primitive type.
        if (targetClass.isInstance(base)) {
            return base;
        }

        Checks.warn("unexpected object: ".concat(Strings.describe(base)));

        return null;
    }

    /**
     * Requires store to be a ConcurrentHashMap. The plain get skips creating a value when the key
     * exists; otherwise putIfAbsent settles races so that every caller receives the same object.
     */
    public Object getCached(CacheKey key, Attributes attributes) {
        ConcurrentHashMap<CacheKey, Object> map = (ConcurrentHashMap<CacheKey, Object>) store;
        Object id = map.get(key);
        if (id != null) {
            return id;
        }

        // If another thread stores first, this value is dropped and the attributes are left as
        // they are.
        Object newId = createEmpty();
        id = map.putIfAbsent(key, newId);
        if (id == null) {
            for (int i = 0, size = attributes.size(); i < size; i++) {
                if (Tags.CRITICAL.equals(attributes.get(i))) {
                    // Moving i back and shrinking size makes the loop recheck the element shifted
                    // into the removed slot; with CRITICAL at indexes 0 and 1, i goes 0, -1, 0 and
                    // both entries are removed.
                    attributes.remove(i--); size--;
                }
            }
            return newId;
        } else {
            return id;
        }
    }

    public abstract Object createEmpty();

    public abstract Object create(Object key);

    public TaggedObjectFactory(Object store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    /**
     * Sets kind 3 and stores the capabilities for mimeType; a RuntimeException from the lookup,
     * including the one requireNonNull throws for a null result, is rethrown as a CodecException.
     */
    public TaggedObjectFactory(MediaCodecInfo codecInfo, String mimeType) {
        kind = 3;
        codecInfo = Objects.requireNonNull(codecInfo);
        mimeType = Objects.requireNonNull(mimeType);
        try {
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
            Objects.requireNonNull(capabilities);
            store = capabilities;
        } catch (RuntimeException e) {
            // sneakyThrow never returns; the outer throw only ends this path.
            throw sneakyThrow(new CodecException("Unable to get CodecCapabilities for mime: " + mimeType, e));
        }
    }

    public abstract void configure(ConfigBuilder builder);

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Its runtime type depends on the constructor used, and the casting methods rely on it.
     */
    public Object store;
    public final int kind;
}
