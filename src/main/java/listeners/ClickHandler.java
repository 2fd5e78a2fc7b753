package listeners;

import android.view.View;

/**
 * Receives the clicks of a binding's views; sourceId tells which view was clicked.
 */
public interface ClickHandler {
    void onClick(View view, int sourceId);
}
