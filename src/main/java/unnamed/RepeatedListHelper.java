/*
 * Manages list-valued message fields that are read and written by raw offset through UnsafeAccess.
 * Before mutation a field's list is swapped for a growable one, makeImmutable wraps it in a
 * read-only view, and mergeList appends one message's list to another's. Each method writes its
 * result back into the field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedListHelper extends RepeatedListAccess {
    public static final Class UNMODIFIABLE_LIST_CLASS =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    public static List mutableListAt(long fieldOffset, Object message, int addCount) {
        List list = (List) UnsafeAccess.getObject(fieldOffset, message);
        // An empty list is replaced rather than grown, by a new list sized for addCount that keeps
        // the lazy text kind when the old list had it.
        if (list.isEmpty()) {
            List shared = list instanceof LazyTextList
                    ? new LazyTextArrayList(addCount)
                    : new ArrayList(addCount);
            UnsafeAccess.putObject(fieldOffset, message, shared);
            return shared;
        }
        // Read-only lists are copied into an ArrayList with room for addCount more elements.
        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            List copy = new ArrayList(list.size() + addCount);
            copy.addAll(list);
            UnsafeAccess.putObject(fieldOffset, message, copy);
            return copy;
        }
        if (list instanceof ProtoList) {
            LazyTextArrayList expanded = new LazyTextArrayList(((ProtoList) list).size() + addCount);
            expanded.addAll(expanded.items.size(), (ProtoList) list);
            UnsafeAccess.putObject(fieldOffset, message, expanded);
            return expanded;
        }
        return list;
    }

    @Override
    public final List getList(long fieldOffset, Object message) {
        return mutableListAt(fieldOffset, message, 10);
    }

    @Override
    public final void makeImmutable(long fieldOffset, Object message) {
        List list = (List) UnsafeAccess.getObject(fieldOffset, message);
        List immutable;
        if (list instanceof LazyTextList) immutable = ((LazyTextList) list).unmodifiableView();
        else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) return;
        else immutable = Collections.unmodifiableList(list);
        UnsafeAccess.putObject(fieldOffset, message, immutable);
    }

    @Override
    public final void mergeList(long fieldOffset, Object dest, Object src) {
        List source = (List) UnsafeAccess.getObject(fieldOffset, src);
        List dst = mutableListAt(fieldOffset, dest, source.size());
        int dstSize = dst.size();
        int srcSize = source.size();
        if (dstSize > 0 && srcSize > 0) dst.addAll(source);
        // When the destination was empty, the source list object itself is stored, so both
        // messages then share one list; otherwise the destination keeps its own list with the
        // source appended.
        UnsafeAccess.putObject(fieldOffset, dest, dstSize > 0 ? dst : source);
    }
}
