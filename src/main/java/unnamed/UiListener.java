package unnamed;

import android.view.View;

/** Tests a view. */
public interface UiListener {
    boolean matchesAnyClass(View view);
}
