package unnamed;

import java.util.List;

/** A list of text items that can give a read-only view of itself. */
public interface LazyTextList extends List<Object> {
    ProtoList unmodifiableView();
}
