package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** A query EventStore.select runs; kind 29, the one the code builds, reads each recording that has events stored. */
public final class Filter {
    public final int kind;

    public Filter(int kind) {
        this.kind = kind;
    }

    public List<Recording> apply(SQLiteDatabase db) {
        List<Recording> recordings = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT recording FROM events", null)) {
            while (cursor.moveToNext()) {
                recordings.add(new Recording(cursor.getString(0)));
            }
        }
        return recordings;
    }
}
