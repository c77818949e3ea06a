/*
 * A mutable list of text items backed by an ArrayList. AbstractList builds add, iteration and
 * equality from the five overridden operations.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** A writable LazyTextList over its items. */
public final class LazyTextArrayList extends AbstractList<Object> implements LazyTextList {
    public final ArrayList<Object> items;

    public LazyTextArrayList(int capacity) {
        items = new ArrayList<>(capacity);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object set(int index, Object item) {
        return items.set(index, item);
    }

    @Override
    public void add(int index, Object item) {
        items.add(index, item);
    }

    @Override
    public Object remove(int index) {
        return items.remove(index);
    }

    @Override
    public ProtoList unmodifiableView() {
        // The view wraps this same ArrayList without copying it, so later edits here show through
        // the view.
        return new ProtoArrayList(items);
    }
}
