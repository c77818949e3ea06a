/*
 * Plain JUnit tests of three kinds of code. They check the dynamicMethod codes of generated
 * messages, the repeated-list helper that reads and writes object slots through Unsafe offsets,
 * and the field numbers that encoders register in FieldBuilder.REGISTERED.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MessagesTest {
    @Test public void messagesAnswerTheirDynamicMethod() {
        for (GeneratedMessage m : new GeneratedMessage[] {new ConfigMessage(), new ConfigMessage2(), new ProtoMessage(), new SettingsMessage()}) {
            // Code 6 gives the registered default instance, 1 gives byte 1, 3 a ProtoStringArray
            // bound to the default, 4 a new instance of the same class, 5 a builder on the
            // default, and 7 null.
            Object d = m.dynamicMethod(6, null);
            assertSame(d, GeneratedMessage.DEFAULT_INSTANCES.get(m.getClass()));
            assertEquals((byte) 1, m.dynamicMethod(1, null));
            assertSame(d, ((ProtoStringArray) m.dynamicMethod(3, null)).defaultInstance);
            assertSame(m.getClass(), m.dynamicMethod(4, null).getClass());
            assertSame(d, ((ProtoBuilder) m.dynamicMethod(5, null)).defaultInstance);
            assertNull(m.dynamicMethod(7, null));
        }
        assertArrayEquals(new Object[] {"", "", SettingsEntry.class, ""},
                ((ProtoStringArray) new SettingsMessage().dynamicMethod(3, null)).objects);
    }

    @Test public void listHelperWritesCopiesAndMerges() {
        RepeatedListHelper h = new RepeatedListHelper();
        // The base offset of Object[] lets the helper treat element 0 of each one-slot array as
        // the field it works on.
        long at = UnsafeAccess.UNSAFE.arrayBaseOffset(Object[].class);
        Object[] m = {ProtoArrayList.EMPTY_LIST}, d = {new ArrayList<>(List.of(0))}, e = {new ArrayList<>()};
        // getList swaps EMPTY_LIST for a writable list, and after makeImmutable the next getList
        // swaps in a writable copy again. mergeList appends into a non-empty target but stores the
        // source list itself into an empty one.
        h.getList(at, m).add(1);
        h.makeImmutable(at, m);
        assertThrows(UnsupportedOperationException.class, () -> ((List) m[0]).clear());
        h.getList(at, m).add(2);
        h.mergeList(at, d, m);
        h.mergeList(at, e, m);
        assertEquals(List.of(0, 1, 2), d[0]);
        assertSame(m[0], e[0]);
        Object[] t = {new ProtoArrayList(List.of(3))};
        // A ProtoArrayList in the slot is replaced by a LazyTextArrayList with the same contents.
        assertTrue(h.getList(at, t) instanceof LazyTextArrayList);
        assertEquals(List.of(3), t[0]);
    }

    @Test public void encodersRegisterTheirFields() {
        assertThrows(NullPointerException.class, () -> SingletonAccessor.INSTANCE.accept(null, null));
        assertThrows(ClassCastException.class, () -> ConverterHolder.INSTANCE.accept(1, null));
        assertThrows(NullPointerException.class, () -> ClassRegistrar.INSTANCE.accept(null, null));
        assertEquals(List.of(1, 2), FieldBuilder.REGISTERED.get(EncodedType.class));
        assertEquals(List.of(1, 2, 3, 4, 5, 6), FieldBuilder.REGISTERED.get(Schema.class));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), FieldBuilder.REGISTERED.get(RecordType.class));
    }
}
