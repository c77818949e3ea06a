package unnamed;

import java.util.ArrayList;

/** The items of a recorded event, encoded with it by CodecUtil. */
public final class ItemList extends ArrayList<Object> {
}
