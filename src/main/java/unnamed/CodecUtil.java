package unnamed;

import android.os.Parcel;

public final class CodecUtil {
    /** The payload then the items, written to a parcel and marshalled to bytes. */
    public static byte[] encode(Object payload, ItemList items) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(payload);
            parcel.writeList(items);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
