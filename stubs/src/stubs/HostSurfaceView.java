// A stand-in for the device's window compositor as a SurfaceView sees it, which Robolectric lacks: Robolectric's
// SurfaceView shadow never gives its holder a Surface, so a video player has nowhere to render. This shadow gives the
// SurfaceView a valid Surface when it is attached to a window and tells the holder's callbacks, as a device does.
// Registered for the tests and the launcher in src/test/resources/robolectric.properties.
package stubs;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    /** The holder, whose Surface exists while the view is attached to a window. */
    public static class Holder extends FakeSurfaceHolder {
        private Surface surface;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect();
        }
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (holder.surface != null) return;
        holder.surface = new Surface(new SurfaceTexture(0));
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 0, 0);
    }
}
