package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events a recording has output, in time order. */
public class Recorder {
    public final List<RecordEventData> outputs = new ArrayList<>();
}
