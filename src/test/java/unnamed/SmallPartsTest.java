/*
 * Plain JUnit tests of small helpers: range text and equality, hash mixing, type pairs, ring
 * buffer slot release, continuation resume and factory caches. F is a minimal concrete
 * TaggedObjectFactory whose create methods return fresh objects, so a repeated identical result
 * can only come from caching.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SmallPartsTest {
    static class F extends TaggedObjectFactory {
        F(Object store, int kind) { super(store, kind); }
        F(int kind) { super(kind); }
        public void collect(ArrayList<Object> m) {}
        public String getName() { return null; }
        public Object createEmpty() { return new Object(); }
        public Object create(Object key) { return new Object(); }
        public void configure(ConfigBuilder b) {}
    }

    enum Item implements PairItem { a, b }

    @Test public void longRangeTextAndEquality() {
        assertEquals("3..5", new LongRange(3, 5).toString());
        // A start above the end collapses to LongRange.EMPTY, whose hash is -1.
        assertEquals(LongRange.EMPTY, new LongRange(9, 2));
        assertEquals(-1, new LongRange(9, 2).hashCode());
        // The last value is the largest step from 0 not past 1999: 0 + 19 × 100 = 1900.
        assertEquals(1900, new SteppedLongRange(0, 1999, 100).last);
    }

    @Test public void mixHashSpreadsTheHash() {
        assertEquals(-1017931171, HashMixer.mixHash(1));
        assertEquals(0, HashMixer.mixHash(null));
    }

    @Test public void typePairEqualityAndText() {
        assertEquals(new TypePair(Item.a, Item.b), new TypePair(Item.a, Item.b));
        // A pair of equal items prints just one.
        assertEquals("[a]", new TypePair(Item.a, Item.a).toString());
        assertEquals("[a, b]", new TypePair(Item.a, Item.b).toString());
    }

    @Test public void releasedSlotIsClearedAndTailTrimmed() {
        RingBuffer q = new RingBuffer();
        q.headIndex = 1;
        q.size = 2;
        // With headIndex 1 and size 2, the live indices are 1 and 2. old at 0 lies outside them
        // and is left alone, and index 1 holds "x", not the slot released for it. Only s at the
        // tail is cleared, dropping size to 1.
        RingSlot old = new RingSlot(q, 0, null, null), s = new RingSlot(q, 2, null, null);
        q.buffer = new Object[] {old, "x", s, null};
        old.releaseSlot();
        new RingSlot(q, 1, null, null).releaseSlot();
        s.releaseSlot();
        assertArrayEquals(new Object[] {old, "x", null, null}, q.buffer);
        assertEquals(1, q.size);
    }

    @Test public void resumeExecutesTheOwnerAgain() {
        ContinuationState c = new ContinuationState((input, k) -> k, null);
        // The lambda returns its continuation argument, so resuming yields c itself with the value
        // stored and state 0x80000000.
        assertSame(c, c.resumeWithResult("r"));
        assertEquals("r", c.value);
        assertEquals(0x80000000, c.state);
    }

    @Test public void factoryStoresMakeValuesOnce() {
        F f4 = new F(4), f7 = new F(7);
        assertSame(f4.getOrCreate(1), f4.getOrCreate(1));
        CacheKey key = new CacheKey() {};
        Attributes a = new Attributes();
        a.addAll(List.of(Tags.CRITICAL, Tags.CRITICAL, 1, Tags.CRITICAL));
        // getCached strips every CRITICAL tag from the attributes, leaving [1]. A later call with
        // null attributes returns the same cached object.
        assertSame(f7.getCached(key, a), f7.getCached(key, null));
        assertEquals(List.of(1), a);
        // F does not override equals, so two instances compare by identity.
        assertNotEquals(new F(0), new F(0));
    }
}
