// The start command's host: it does what Android does to start the app, under Robolectric, and no more. It starts
// the replacement server (stubs.VodServer), launches AppApplication and MainActivityKT (the manifest's classes),
// tells the app's network callbacks that the network is there, delivers the intent extras given on the command line
// (-Dlaunch.token=<magic-link token>, -Dlaunch.config=<website JWT>; -Dlaunch.magicLinkFor=<mail> has the server mail
// a login link to a member without password, as the app's check-user call does, and passes its token), taps the views
// named in -Dlaunch.taps (their id names, comma-separated, like a user would; nav_view opens the drawer, the id of a
// drawer entry or of an options-menu item selects that entry, <id>=<text> types the text into that view), saves a PNG
// of each screen it shows under target/screens/ (native graphics) and prints the current destination (and the drawer
// header while the drawer is open). Run: ./build.sh -Dtest=AppLauncher
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavDestination;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import stubs.VodServer;
import accountsync.AccountImporter;
import accountsync.CastHelper;
import app.api.VodApi;
import app.json.JsonDeserializer;
import com.github.kittinunf.fuel.core.DeserializableKt;
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult;
import cyridor.apps.videobuster.de.MainActivityKT;
import cyridor.apps.videobuster.de.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {
    private int shot = 0;

    @Test
    public void launch() throws Exception {
        VodServer server = VodServer.start();
        try {
            hostSettings(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (System.getProperty("launch.token") != null) intent.putExtra("token", System.getProperty("launch.token"));
            if (System.getProperty("launch.config") != null) intent.putExtra("config", System.getProperty("launch.config"));
            if (System.getProperty("launch.magicLinkFor") != null) {
                intent.putExtra("token", server.requestMagicLink(System.getProperty("launch.magicLinkFor")));
            }
            MainActivityKT activity = start(intent).get();
            show(activity);
            String taps = System.getProperty("launch.taps", "");
            for (String name : taps.split(",")) {
                if (name.isEmpty()) continue;
                String text = name.contains("=") ? name.substring(name.indexOf('=') + 1) : null;
                if (text != null) name = name.substring(0, name.indexOf('='));
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                if (view == null && id != 0 && activity.binding.navigationView.getMenu().findItem(id) != null) {
                    activity.binding.navigationView.getMenu().performIdentifierAction(id, 0);   // the drawer's entry
                    show(activity);
                    continue;
                }
                if (view == null && id != 0 && selectOptionsItem(activity, id)) {
                    show(activity);
                    continue;
                }
                if (view instanceof TextView && text != null) {
                    ((TextView) view).setText(text);   // the user's typing
                    show(activity);
                    continue;
                }
                if (view == null) {
                    System.out.println("launcher: no view '" + name + "' on this screen");
                    break;
                }
                if (view.getParent() instanceof DrawerLayout) {
                    ((DrawerLayout) view.getParent()).openDrawer(view, false);   // the user's swipe
                } else {
                    view.performClick();
                }
                show(activity);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Selects the item of the options menu, as the host does for a tap on it: the activity and its screens' menu
     * providers fill and prepare the menu, and the visible item is selected. False where the menu has no such item.
     */
    private static boolean selectOptionsItem(Activity activity, int id) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        MenuItem item = menu.findItem(id);
        if (item == null || !item.isVisible()) return false;
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        return true;
    }

    /**
     * Logs the member in (the tests' login): the server's answer to the password login goes to the app's account import, whose end
     * (accountsLoaded) it awaits. Returns the server's answer.
     */
    public static DataLoginResult login(String mail, String password) throws InterruptedException {
        DataLoginResult result = DeserializableKt.response(VodApi.loginWithPassword(mail, password),
                new JsonDeserializer<DataLoginResult>(8)).getThird().get();
        CastHelper.loadAccounts(RuntimeEnvironment.getApplication(), result, true);
        // the import's own pause (1.5 s) runs on the main looper's clock, which moves only as far as the host lets it
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(AccountImporter.accountsLoaded.getValue()); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return result;
    }

    /** Settings every device has and Robolectric leaves unset, and the media decoders every device has. */
    public static void hostSettings(Context context) {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        decoder("video/avc", true);
        decoder("audio/mp4a-latm", false);
    }

    /**
     * A decoder for the MIME type with Robolectric's codec shadows, listed in MediaCodecList as a device lists its
     * decoders. The video decoder passes each sample through as its frame; the audio decoder gives 1024 samples of
     * silence per AAC frame, the PCM length a device's AAC decoder gives.
     */
    private static void decoder(String mimeType, boolean video) {
        String name = "host.decoder." + mimeType.replace('/', '.');
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        if (video) {
            format.setInteger(MediaFormat.KEY_MAX_WIDTH, 1920);
            format.setInteger(MediaFormat.KEY_MAX_HEIGHT, 1080);
        }
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps =
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
        if (video) {
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
            level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel52;
            caps.setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level});
            caps.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, new ShadowMediaCodec.CodecConfig.Codec() {
            int channels = 1;

            @Override
            public void onConfigured(MediaFormat configured, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                if (configured.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = configured.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }

            @Override
            public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                byte[] sample = new byte[in.remaining()];
                in.get(sample);
                out.put(video ? sample : new byte[1024 * 2 * channels]);
            }
        }));
    }

    /**
     * Starts MainActivityKT as ActivityController.setup() does, step by step: as on a device, the network callbacks
     * that the app registers once it has started hear at once that the network is up, before the activity resumes.
     */
    public static ActivityController<MainActivityKT> start(Intent intent) {
        ActivityController<MainActivityKT> controller = Robolectric.buildActivity(MainActivityKT.class, intent).create().start();
        idle();
        networkAvailable(controller.get());
        return controller.postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** The host's part of networking: the callbacks the app registered learn that the active network is up. */
    public static void networkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
        idle();
    }

    /** Lets the app run for two seconds (its clock goes with it), then saves the screen and prints where it is. */
    private void show(MainActivityKT activity) throws IOException, InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        NavDestination destination = activity.navController.getCurrentDestination();
        String name = destination == null ? "none" : activity.getResources().getResourceEntryName(destination.getId());
        File out = new File("target/screens/" + (++shot) + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("launcher: destination " + name + " (" + (destination == null ? "" : destination.getLabel()) + "), screen " + out);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        if (((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer)) {
            System.out.println("launcher: drawer header " + texts(drawer.getHeaderView(0)));
        }
    }

    /** The texts a view shows, in order. */
    private static String texts(View view) {
        if (view instanceof TextView) return "'" + ((TextView) view).getText() + "'";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(out.length() > 0 ? " " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
