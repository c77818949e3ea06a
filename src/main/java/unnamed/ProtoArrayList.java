package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/** A read-only ProtoList over a list of items; EMPTY_LIST is the one that repeated fields start with. */
public final class ProtoArrayList extends AbstractList<Object> implements ProtoList {
    public static final ProtoArrayList EMPTY_LIST = new ProtoArrayList(Collections.emptyList());

    private final List<Object> items;

    public ProtoArrayList(List<Object> items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
