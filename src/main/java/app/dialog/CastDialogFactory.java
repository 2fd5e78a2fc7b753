/*
 * Used by the media-route framework, which calls these methods to create its dialogs; each call
 * builds a new fragment, and nothing is kept between calls.
 */
package app.dialog;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

/**
 * Returns a plain chooser dialog fragment and the app's MediaRouteDialogFragment as controller.
 */
public final class CastDialogFactory extends MediaRouteDialogFactory {
    @Override // androidx.mediarouter.app.MediaRouteDialogFactory
    public final MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new MediaRouteChooserDialogFragment();
    }

    @Override // androidx.mediarouter.app.MediaRouteDialogFactory
    public final MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        // MediaRouteDialogFragment must stay a subclass of MediaRouteControllerDialogFragment to
        // satisfy this return type.
        return new MediaRouteDialogFragment();
    }
}
