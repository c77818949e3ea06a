package unnamed;

import java.util.List;

/** Access to the list field at an offset in a message. */
public abstract class RepeatedListAccess {
    public abstract List getList(long fieldOffset, Object message);

    public abstract void makeImmutable(long fieldOffset, Object message);

    public abstract void mergeList(long fieldOffset, Object dest, Object src);
}
