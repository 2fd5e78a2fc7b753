/*
 * Routes one-argument callbacks from a player screen to one of fifteen behaviours chosen by a
 * fixed integer id. Each instance holds a FragmentPlayer and that id, and invoke switches on the
 * id to read the input as a playback status, a boolean flag, a login status string, a cast state
 * code, a key event or an error result. The branches read and write the fragment's player, view
 * binding, view models and reporters, plus shared AppState, CastHelper and monitor state, so they
 * assume the fragment is attached. The cast branches also require calls on the main thread, which
 * checkMainThread enforces. Ids 0 to 13 have their own branches and every other id falls through
 * to the rebuffering handler; every path that does not throw returns Unit.
 */
package app.handlers;

import android.preference.PreferenceManager;

import com.google.android.gms.common.internal.Preconditions;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.cast.MediaLoadRequestData;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.android.gms.common.images.WebImage;

import kotlin.text.StringsKt;

import app.logging.ErrorLogger;

import androidx.fragment.app.FragmentActivity;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;
import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.exceptions.videobuster.de.CastLoadRemoteException;
import cyridor.apps.exceptions.videobuster.de.CastLoginException;
import cyridor.apps.exceptions.videobuster.de.CastLoginSuccessException;
import cyridor.apps.exceptions.videobuster.de.ExoplayerIsNullException;
import cyridor.apps.exceptions.videobuster.de.FuelStreamInfoException;
import cyridor.apps.exceptions.videobuster.de.ManifestEmptyException;
import cyridor.apps.exceptions.videobuster.de.ManifestException;
import cyridor.apps.exceptions.videobuster.de.RunnableCanNotStartException;
import cyridor.apps.videobuster.de.FragmentPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.ui.PlayerView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import org.json.JSONObject;

import accountsync.AccountCoroutine;
import accountsync.AppState;
import accountsync.CastHelper;
import accountsync.ForceReloadTask;
import accountsync.JwtHelper;

import app.login.ExceptionResult;
import app.login.StreamSession;

import app.media.PlaybackStatus;
import app.media.NavigationTarget;

import app.monitor.CastLoginHandler;
import app.monitor.CastStateMonitor;
import app.monitor.PlayerStatsMonitor;

import app.playback.PlayerViewModel;


import app.download.PlayPositionReporter;
import app.download.VodStatsTracker;

import app.binding.PlayerLayoutBinding;

import kotlin.Unit;

import kotlin.collections.MapsKt;
import cyridor.apps.videobuster.de.R;

/**
 * Extends Kotlin's Lambda with arity 1 and implements Function1, so an instance can be passed
 * wherever a Kotlin one-argument function is expected.
 */
public final class FragmentPlayerCallback extends Lambda implements Function1 {

    /**
     * Selects the branch in invoke and never changes, so one instance always handles one kind of
     * input; values outside 0 to 13 select the default rebuffering branch.
     */
    public final int callbackId;
    /**
     * Fragment whose player, binding, view models and reporters the branches read or change; the
     * callback keeps a strong reference to it for its whole life.
     */
    public final FragmentPlayer fragment;

    public FragmentPlayerCallback(FragmentPlayer fragment, int callbackId) {
        // Passes arity 1 to Lambda, matching the single input that invoke receives.
        super(1);
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    /**
     * Casts the input to the type the selected branch expects, so a wrong type throws
     * ClassCastException; for most boolean branches a null input fails at checkNotNull with a
     * NullPointerException before any side effect.
     */
    @Override
    public final Object invoke(Object input) {
        switch (callbackId) {
            case 0:
                // A null status is not UNKNOWN, so it passes the check below and then fails at
                // checkNotNull.
                PlaybackStatus playbackStatus = (PlaybackStatus) input;
                // UNKNOWN is ignored, so the position reporter keeps its previous state until a
                // known state arrives.
                if (playbackStatus != PlaybackStatus.UNKNOWN) {
                    PlayPositionReporter positionReporter = this.fragment.playbackState;
                    Intrinsics.checkNotNull(playbackStatus);
                    // getClass() only forces a null check on the reporter; the status is then
                    // stored and notifyStateChanged is called right after, so the new status is
                    // acted on at once.
                    positionReporter.getClass();
                    positionReporter.playbackStatus = playbackStatus;
                    positionReporter.notifyStateChanged();
                    break;
                }
                break;
            case 1:
                Boolean videoRendering = (Boolean) input;
                Intrinsics.checkNotNull(videoRendering);
                // Stats tracking starts only on a true value, only when the settingsVodStats
                // preference is on (it defaults to false) and only once, guarded by the tracker's
                // started flag.
                if (videoRendering.booleanValue()) {
                    FragmentPlayer fragmentPlayer = this.fragment;
                    Context requireContext = fragmentPlayer.requireContext();
                    SharedPreferences sharedPreferences = requireContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(requireContext), Context.MODE_PRIVATE);
                    if (sharedPreferences != null && sharedPreferences.getBoolean("settingsVodStats", false)) {
                        VodStatsTracker vodStatsTracker = fragmentPlayer.vodStatsTracker;
                        if (!vodStatsTracker.started) {
                            DataAccount dataAccount = fragmentPlayer.getStreamViewModel().account;
                            String value = dataAccount.getAuthToken();
                            Intrinsics.checkNotNullParameter(value, "token");
                            // Token, player and listener are given to the tracker before it is
                            // added as a lifecycle observer and posted, so its first run already
                            // has all three; checkNotNullParameter rejects a null token or
                            // listener.
                            vodStatsTracker.authToken = value;
                            vodStatsTracker.player = fragmentPlayer.player;
                            PlayerStatsMonitor listener = fragmentPlayer.playerEventLogger;
                            Intrinsics.checkNotNullParameter(listener, "listener");
                            vodStatsTracker.listener = listener;
                            Lifecycle lifecycle = fragmentPlayer.getLifecycle();
                            Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
                            lifecycle.addObserver(vodStatsTracker);
                            // The first run is delayed by 15000 ms, that is 15 seconds after video
                            // rendering starts, and runs on the main looper.
                            vodStatsTracker.delayMs = 15000L;
                            Looper mainLooper = Looper.getMainLooper();
                            Handler handler = new Handler(mainLooper);
                            boolean posted = handler.postDelayed(vodStatsTracker, vodStatsTracker.delayMs);
                            // started is set only when the post is accepted; if postDelayed
                            // returns false, the failure is reported, started stays false and the
                            // next true value goes through this setup again.
                            if (posted) {
                                vodStatsTracker.started = true;
                                break;
                            } else {
                                ErrorLogger.report(new RunnableCanNotStartException());
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
                break;
            case 2:
                Boolean audioRendering = (Boolean) input;
                Intrinsics.checkNotNull(audioRendering);
                if (audioRendering.booleanValue()) {
                    FragmentPlayer fragmentPlayer2 = this.fragment;
                    DataTitle title = fragmentPlayer2.getStreamViewModel().title;
                    int businessCase = title.getBusinessCase();
                    // A playlist reload is launched only when the title's business case is 1 and
                    // its activated value is 0; other titles do nothing here.
                    if (businessCase == 1 && title.getActivated() == 0) {
                        // requireContext throws if the fragment is not attached, so this branch
                        // needs an attached fragment to launch the task.
                        Context requireContext2 = fragmentPlayer2.requireContext();
                        boolean castAvailable = CastHelper.castAvailable;
                        AppState.launchTask("reload playlist", new AccountCoroutine(requireContext2, null));
                    }
                }
                break;
            case 3:
                Boolean playing = (Boolean) input;
                Intrinsics.checkNotNull(playing);
                // Position reporting is configured on a true value only while the reporter's
                // started flag is false; otherwise a true value skips it.
                if (playing.booleanValue()) {
                    FragmentPlayer fragmentPlayer3 = this.fragment;
                    PlayPositionReporter positionReporter2 = fragmentPlayer3.playbackState;
                    if (!positionReporter2.started) {
                        DataAccount dataAccount2 = fragmentPlayer3.getStreamViewModel().account;
                        String value2 = dataAccount2.getAuthToken();
                        Intrinsics.checkNotNullParameter(value2, "token");
                        StreamSession streamSession = positionReporter2.streamSession;
                        // The session gets the auth token, the stream UUID from streamInfo and the
                        // ticket UUID from the title before start() is called, and
                        // checkNotNullParameter rejects a null for any of them.
                        streamSession.setAuthToken(value2);
                        String uuid = fragmentPlayer3.getStreamViewModel().streamInfo.getUuid();
                        Intrinsics.checkNotNullParameter(uuid, "uuid");
                        streamSession.setStreamUuid(uuid);
                        String uuid2 = fragmentPlayer3.getStreamViewModel().title.getUuid();
                        Intrinsics.checkNotNullParameter(uuid2, "uuid");
                        streamSession.setTicketUuid(uuid2);
                        positionReporter2.player = fragmentPlayer3.player;
                        Lifecycle lifecycle2 = fragmentPlayer3.getLifecycle();
                        Intrinsics.checkNotNullExpressionValue(lifecycle2, "<get-lifecycle>(...)");
                        lifecycle2.addObserver(positionReporter2);
                        // The reporting interval is 15000 ms, the same as the stats tracker's
                        // first delay.
                        positionReporter2.pollIntervalMs = 15000L;
                        positionReporter2.start();
                        break;
                    }
                }
                break;
            case 4:
                String loginStatus = (String) input;
                // Null and empty statuses are ignored.
                if (loginStatus != null && loginStatus.length() != 0) {
                    // The shared status is reset to empty before acting, and empty is the value
                    // the check above skips; statuses other than success and failed are cleared
                    // and otherwise dropped.
                    CastLoginHandler.loginStatus.setValue("");
                    boolean isSuccess = loginStatus.equals("success");
                    FragmentPlayer fragmentPlayer4 = this.fragment;
                    if (isSuccess) {
                        ErrorLogger.report(new CastLoginSuccessException());
                        // On success, builds a cast load request. The movie metadata holds the
                        // visible title and, when the image URL is not empty, one image. The
                        // custom data holds the ticket UUID, the quality and a fixed movie scope,
                        // and the content id is the stream idnr.
                        com.google.android.gms.cast.MediaMetadata mediaMetadata = new com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MOVIE);
                        String visibleName = fragmentPlayer4.getStreamViewModel().title.getVisibleName();
                        mediaMetadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, visibleName);
                        if (!Intrinsics.areEqual(fragmentPlayer4.getStreamViewModel().title.getImgUrl(), "")) {
                        WebImage webImage = new WebImage(Uri.parse(fragmentPlayer4.getStreamViewModel().title.getImgUrl()), 0, 0);
                        mediaMetadata.addImage(webImage);
                        }
                        kotlin.Pair ticketEntry = new kotlin.Pair("ticket", fragmentPlayer4.getStreamViewModel().title.getUuid());
                        String quality = String.valueOf(fragmentPlayer4.getStreamViewModel().title.getQuality());
                        kotlin.Pair qualityEntry = new kotlin.Pair("quality", quality);
                        kotlin.Pair scopeEntry = new kotlin.Pair("scope", "movie");
                        Map customData = MapsKt.mapOf(ticketEntry, qualityEntry, scopeEntry);
                        JSONObject customDataJson = new JSONObject(customData);
                        String contentId = String.valueOf(fragmentPlayer4.getStreamViewModel().title.getStreamIdnr());
                        String mimeType = fragmentPlayer4.getStreamViewModel().manifest.video.mimeType;
                        long durationMs = fragmentPlayer4.getStreamViewModel().manifest.durationMs;
                        // A duration of -1 passes, and so does 0 or more; any other negative
                        // value, such as -2, throws IllegalArgumentException out of invoke before
                        // anything is loaded or opened.
                        if (durationMs < 0 && durationMs != -1) {
                            throw new IllegalArgumentException("Invalid stream duration");
                        }
                        // Built as a buffered stream, with the manifest's video MIME type as
                        // content type and the duration checked above.
                        MediaInfo mediaInfo = new MediaInfo.Builder(contentId).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(mimeType).setMetadata(mediaMetadata).setStreamDuration(durationMs).setCustomData(customDataJson).build();
                        CastContext castContext = CastHelper.getCastContext();
                        PendingResult loadResult = null;
                        // Each link (context, session manager, current session, remote client) may
                        // be missing. If any is missing, no load is sent and loadResult
                        // stays null.
                        if (castContext != null) {
                            // checkMainThread throws if this runs off the main thread, so the
                            // success branch must be delivered on the main thread.
                            Preconditions.checkMainThread();
                            SessionManager sessionManager = castContext.getSessionManager();
                            if (sessionManager != null) {
                                CastSession castSession = sessionManager.getCurrentCastSession();
                                if (castSession != null) {
                                    Preconditions.checkMainThread();
                                    RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                                    if (remoteMediaClient != null) {
                                        Boolean autoplay = Boolean.TRUE;
                                        // Requests autoplay at normal speed, a playback rate of
                                        // 1.0.
                                        MediaLoadRequestData loadRequestData = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoplay).setPlaybackRate(1.0d).build();
                                        Preconditions.checkMainThread();
                                        loadResult = remoteMediaClient.load(loadRequestData);
                                    }
                                }
                            }
                        }
                        // A sent load gets CastLoadMediaCallback for its result. When any link was
                        // missing, only a CastLoadRemoteException is reported, and the code still
                        // goes on to open the expanded controller.
                        if (loadResult != null) {
                            loadResult.setResultCallback(CastLoadMediaCallback.INSTANCE);
                        } else {
                            ErrorLogger.report(new CastLoadRemoteException());
                        }
                        DataTitle dataTitle2 = fragmentPlayer4.getStreamViewModel().title;
                        Intrinsics.checkNotNullParameter(dataTitle2, "<set-?>");
                        // Same test as branch 2, business case 1 with activated 0; for such titles
                        // the first-launch flag is cleared.
                        if (fragmentPlayer4.getStreamViewModel().title.getBusinessCase() == 1 && fragmentPlayer4.getStreamViewModel().title.getActivated() == 0) {
                            AppState.isFirstLaunch = false;
                        }
                        Context requireContext4 = fragmentPlayer4.requireContext();
                        // After the load request, the expanded cast controller is opened and the
                        // player's navigation LiveData is set to go from the player back to the
                        // main screen.
                        Intent intent = new Intent(requireContext4, (Class<?>) CastExpandedControllerCustom.class);
                        FragmentActivity activity = fragmentPlayer4.getActivity();
                        // getActivity is null when the fragment is detached; then
                        // IllegalStateException is thrown, and neither the activity start nor the
                        // navigation happens.
                        if (activity != null) {
                            ContextCompat.startActivity(activity, intent, null);
                            fragmentPlayer4.getPlaybackViewModel().getNavigationDirectionLiveData().setValue(NavigationTarget.PLAYER_TO_MAIN);
                            break;
                        } else {
                            throw new IllegalStateException("Fragment " + fragmentPlayer4 + " not attached to Activity");
                        }
                    } else if (loginStatus.equals("failed")) {
                        // On failure, a task checks all accounts for a forced reload, the failure
                        // is reported and a cast-login-failed event is sent.
                        Context requireContext3 = fragmentPlayer4.requireContext();
                        AppState.launchTask("checkAllAccToForceReload", new ForceReloadTask(requireContext3, false, true, null));
                        ErrorLogger.report(new CastLoginException());
                        AppState.sendEvent(R.string.cast_login_failed);
                        break;
                    }
                }
                break;
            case 5:
                Boolean completed = (Boolean) input;
                Intrinsics.checkNotNull(completed);
                if (completed.booleanValue()) {
                    // isLoading is set to true first, even when no cast context exists and nothing
                    // else in this branch runs.
                    AppState.isLoading.setValue(Boolean.TRUE);
                    CastContext castContext2 = CastHelper.getCastContext();
                    if (castContext2 != null) {
                        FragmentPlayer fragmentPlayer5 = this.fragment;
                        // Login fields go into a linked map, so the JSON keeps the order tokenKey,
                        // tokenSecret, drmProvider, loginKey, then the device and URL entries in
                        // the order they are put.
                        kotlin.Pair tokenKeyEntry = new kotlin.Pair("tokenKey", fragmentPlayer5.getString(R.string.cast_token_key));
                        kotlin.Pair tokenSecretEntry = new kotlin.Pair("tokenSecret", fragmentPlayer5.getString(R.string.cast_token_secret));
                        kotlin.Pair drmProviderEntry = new kotlin.Pair("drmProvider", fragmentPlayer5.getStreamViewModel().title.getDefaultDrmProvider());
                        // Picks the account for the login key. With no stored dataAccountActive
                        // entry, an empty DataAccount is used; otherwise AccountManager.getActive
                        // is asked, and a null from any step also falls back to an empty
                        // DataAccount.
                        SharedPreferences sharedPreferences2 = fragmentPlayer5.requireContext().getSharedPreferences("dataAccountActive", Context.MODE_PRIVATE);
                        DataAccount dataAccount3 = null;
                        if (sharedPreferences2 != null) {
                            Map storedValues = sharedPreferences2.getAll();
                            if (storedValues != null) {
                                Object storedAccount = storedValues.get("dataAccountActive");
                                if (storedAccount == null) {
                                    dataAccount3 = new DataAccount();
                                } else {
                                    dataAccount3 = AccountManager.getActive(fragmentPlayer5.requireContext());
                                }
                            }
                        }
                        if (dataAccount3 == null) {
                            dataAccount3 = new DataAccount();
                        }
                        kotlin.Pair loginKeyEntry = new kotlin.Pair("loginKey", dataAccount3.getCastKey());
                        Map loginFields = MapsKt.linkedMapOf(tokenKeyEntry, tokenSecretEntry, drmProviderEntry, loginKeyEntry);
                        Preconditions.checkMainThread();
                        SessionManager sessionManager2 = castContext2.getSessionManager();
                        CastSession castSession2 = sessionManager2.getCurrentCastSession();
                        if (castSession2 != null) {
                            Preconditions.checkMainThread();
                            CastDevice castDevice = castSession2.getCastDevice();
                            if (castDevice != null) {
                                String deviceId = castDevice.getDeviceId();
                                // Device id and name are added only when a session with a device
                                // exists. Ids that begin with the nearby prefix lose their first
                                // 16 characters, and other ids are sent unchanged.
                                loginFields.put("deviceID", deviceId.startsWith("__cast_nearby__") ? deviceId.substring(16) : deviceId);
                                loginFields.put("deviceName", castDevice.getFriendlyName());
                            }
                        }
                        // Both literals are the same, so the case-insensitive compare is true and
                        // debugBuild is false; the release branch below is the one taken.
                        boolean debugBuild = !StringsKt.equals("release", "release", true);
                        if (debugBuild) {
                            loginFields.put("restURL", fragmentPlayer5.getString(R.string.cast_rest_url_debug));
                            String string = fragmentPlayer5.getString(2131952032);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            // licenseUrl comes from a string template whose {DRMPROVIDER}
                            // placeholder is replaced by the title's default DRM provider, matched
                            // case-sensitively because ignoreCase is false.
                            loginFields.put("licenseUrl", StringsKt.replace(string, "{DRMPROVIDER}", fragmentPlayer5.getStreamViewModel().title.getDefaultDrmProvider(), false));
                            loginFields.put("originUrl", fragmentPlayer5.getString(R.string.cast_origin_url_debug));
                        } else if (!debugBuild) {
                            loginFields.put("restURL", fragmentPlayer5.getString(R.string.cast_rest_url));
                            String string = fragmentPlayer5.getString(2131952031);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            loginFields.put("licenseUrl", StringsKt.replace(string, "{DRMPROVIDER}", fragmentPlayer5.getStreamViewModel().title.getDefaultDrmProvider(), false));
                            // The release branch sends an empty originUrl.
                            loginFields.put("originUrl", "");
                        }
                        // The final message has the shape {"target":"login","loginData":{fields}}
                        // and is serialized to a string for the app's cast namespace.
                        JSONObject loginData = new JSONObject(loginFields);
                        LinkedHashMap loginMessage = MapsKt.linkedMapOf(new kotlin.Pair("target", "login"), new kotlin.Pair("loginData", loginData));
                        String loginMessageJson = new JSONObject(loginMessage).toString();
                        Intrinsics.checkNotNullExpressionValue(loginMessageJson, "toString(...)");
                        Preconditions.checkMainThread();
                        // The current session is read again just before sending; if there is none,
                        // the message is not sent and isLoading stays true.
                        CastSession castSession3 = sessionManager2.getCurrentCastSession();
                        if (castSession3 != null) {
                            castSession3.sendMessage(fragmentPlayer5.getString(R.string.cast_namespace), loginMessageJson);
                        }
                    }
                }
                break;
            case 6:
                Integer castState = (Integer) input;
                // Codes 0, 1, 2 and 3 leave the shared state unchanged. Code 4 resumes local
                // playback and then resets the state to 0, and any other code, null included, is
                // reset to 0 without resuming.
                if ((castState == null || castState.intValue() != 0) && (castState == null || castState.intValue() != 1) && (castState == null || castState.intValue() != 3) && (castState == null || castState.intValue() != 2)) {
                    if (castState == null || castState.intValue() != 4) {
                        CastStateMonitor.castState.setValue(0);
                    } else {
                        this.fragment.resumePlayback();
                        CastStateMonitor.castState.setValue(0);
                    }
                }
                break;
            case 7:
                Boolean playerError = (Boolean) input;
                Intrinsics.checkNotNull(playerError);
                // On a true value, playback is stopped if a player exists, the view shows the
                // generic player error and an error event is sent. The flag is then set back to
                // false, which is also the value branch 10 requires before it shows its stream
                // error.
                if (playerError.booleanValue()) {
                    ExoPlayer exoPlayer = this.fragment.player;
                    if (exoPlayer != null) {
                        // Stop playback and clear the current cues
                        exoPlayer.stop();
                    }
                    FragmentPlayer fragmentPlayer6 = this.fragment;
                    PlayerLayoutBinding playerLayoutBinding = fragmentPlayer6.binding;
                    if (playerLayoutBinding == null) {
                        // throwUninitializedPropertyAccessException always throws, so a null
                        // binding ends the branch there; the throw null after it only satisfies
                        // Java flow analysis.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerLayoutBinding.playerView.setCustomErrorMessage(fragmentPlayer6.getString(R.string.player_error));
                    AppState.sendEvent(R.string.error_player);
                    this.fragment.playerEventLogger.hasPlayerError.setValue(Boolean.FALSE);
                }
                break;
            case 8:
                KeyEvent keyEvent = (KeyEvent) input;
                boolean castAvailable2 = CastHelper.castAvailable;
                // Only on API level 25 (N_MR1, Android 7.1) does a key event force the controls to
                // show, and only when a player exists; the event itself is not inspected.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    FragmentPlayer fragmentPlayer13 = this.fragment;
                    if (fragmentPlayer13.player != null) {
                        PlayerLayoutBinding playerLayoutBinding2 = fragmentPlayer13.binding;
                        if (playerLayoutBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        PlayerView playerView2 = playerLayoutBinding2.playerView;
                        // showController is skipped when the controls are already fully visible.
                        if (!playerView2.isControllerFullyVisible()) {
                            playerView2.showController();
                        }
                    }
                }
                break;
            case 9:
                ExceptionResult exceptionResult = (ExceptionResult) input;
                // A null result does nothing. Four exception types each map to their own event,
                // and any other type leaves the branch before the UI is touched.
                if (exceptionResult != null) {
                    Throwable exception = exceptionResult.exception;
                    if (exception instanceof FuelStreamInfoException) {
                        AppState.sendEvent(R.string.error_stream_info);
                    } else if (exception instanceof ManifestException) {
                        AppState.sendEvent(R.string.error_manifest);
                    } else if (exception instanceof ManifestEmptyException) {
                        AppState.sendEvent(R.string.error_manifest_empty);
                    } else {
                        if (!(exception instanceof ExoplayerIsNullException)) {
                            break;
                        }
                        AppState.sendEvent(R.string.error_player_missing);
                    }
                    // For the four known types, the progress bar is hidden, the controls are shown
                    // and the stream error message is set on the player view.
                    FragmentPlayer fragmentPlayer8 = this.fragment;
                    View view = fragmentPlayer8.progressBar;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    PlayerLayoutBinding playerLayoutBinding3 = fragmentPlayer8.binding;
                    if (playerLayoutBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    PlayerView playerView3 = playerLayoutBinding3.playerView;
                    playerView3.showController();
                    PlayerLayoutBinding playerLayoutBinding4 = fragmentPlayer8.binding;
                    if (playerLayoutBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerLayoutBinding4.playerView.setCustomErrorMessage(fragmentPlayer8.getString(R.string.player_error_stream));
                    break;
                }
                break;
            case 10:
                Integer errorCode = (Integer) input;
                // Only error code 1 is handled, and only while hasPlayerError is exactly false; a
                // null flag fails areEqual and skips everything.
                if (errorCode != null && errorCode.intValue() == 1) {
                    FragmentPlayer fragmentPlayer9 = this.fragment;
                    Object playerErrorValue = fragmentPlayer9.playerEventLogger.hasPlayerError.getValue();
                    Boolean bool8 = Boolean.FALSE;
                    if (Intrinsics.areEqual(playerErrorValue, bool8)) {
                        View view2 = fragmentPlayer9.progressBar;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                        PlayerLayoutBinding playerLayoutBinding5 = fragmentPlayer9.binding;
                        if (playerLayoutBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        PlayerView playerView4 = playerLayoutBinding5.playerView;
                        playerView4.showController();
                        PlayerLayoutBinding playerLayoutBinding6 = fragmentPlayer9.binding;
                        if (playerLayoutBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Shows the same stream error UI as branch 9 before choosing which event,
                        // if any, to send.
                        playerLayoutBinding6.playerView.setCustomErrorMessage(fragmentPlayer9.getString(R.string.player_error_stream));
                        PlayerViewModel streamViewModel = fragmentPlayer9.getStreamViewModel();
                        // With progress not loaded and both retry and loading false, the
                        // not-loaded event is sent. With progress loaded, loading false sends
                        // not-ready, while loading not false with retry false sends
                        // speedtest-not-done. A null progress value matches neither true nor false
                        // and sends nothing.
                        boolean notFinished = Intrinsics.areEqual(streamViewModel.getProgressLoaded().getValue(), bool8);
                        MutableLiveData loadingLiveData = streamViewModel.loadingLiveData;
                        MutableLiveData retryLiveData = streamViewModel.retryLiveData;
                        if (notFinished && Intrinsics.areEqual(retryLiveData.getValue(), bool8) && Intrinsics.areEqual(loadingLiveData.getValue(), bool8)) {
                            AppState.sendEvent(R.string.error_stream_not_loaded);
                        }
                        if (Intrinsics.areEqual(streamViewModel.getProgressLoaded().getValue(), Boolean.TRUE)) {
                            if (Intrinsics.areEqual(loadingLiveData.getValue(), bool8)) {
                                AppState.sendEvent(R.string.error_stream_not_ready);
                            } else if (Intrinsics.areEqual(retryLiveData.getValue(), bool8)) {
                                AppState.sendEvent(R.string.error_speedtest_not_done);
                            }
                        }
                    }
                }
                break;
            case 11:
                // A false value shows the DRM error message and controls and sends a DRM event.
                // True does nothing, and null throws on unboxing because there is no null check.
                if (!((Boolean) input).booleanValue()) {
                    FragmentPlayer fragmentPlayer10 = this.fragment;
                    View view3 = fragmentPlayer10.progressBar;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    PlayerLayoutBinding playerLayoutBinding7 = fragmentPlayer10.binding;
                    if (playerLayoutBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerLayoutBinding7.playerView.setCustomErrorMessage(fragmentPlayer10.getString(R.string.player_error_drm));
                    PlayerLayoutBinding playerLayoutBinding8 = fragmentPlayer10.binding;
                    if (playerLayoutBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    PlayerView playerView5 = playerLayoutBinding8.playerView;
                    playerView5.showController();
                    AppState.sendEvent(R.string.error_drm);
                    break;
                }
                break;
            case 12:
                Boolean visible = (Boolean) input;
                Intrinsics.checkNotNull(visible);
                // When visible and the settingsVodStats preference is on (it defaults to false),
                // the speed test results are logged for the current account.
                if (visible.booleanValue()) {
                    FragmentPlayer fragmentPlayer11 = this.fragment;
                    Context requireContext5 = fragmentPlayer11.requireContext();
                    SharedPreferences sharedPreferences3 = requireContext5.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(requireContext5), Context.MODE_PRIVATE);
                    if (sharedPreferences3 != null && sharedPreferences3.getBoolean("settingsVodStats", false)) {
                        fragmentPlayer11.getStreamViewModel().speedtest.logResults(fragmentPlayer11.getStreamViewModel().account);
                        break;
                    }
                }
                break;
            case 13:
                Boolean bool10 = (Boolean) input;
                Intrinsics.checkNotNull(bool10);
                Unit unit = Unit.INSTANCE;
                if (bool10.booleanValue()) {
                    FragmentPlayer fragmentPlayer12 = this.fragment;
                    // Nothing is prepared or recorded unless stream info is not empty; the branch
                    // still returns Unit.
                    if (fragmentPlayer12.getStreamViewModel().streamInfo.isNotEmpty()) {
                        // The media URI is the best server's MPD template with {STREAM_VARIANT}
                        // replaced by the title's quality string; for example, a template ending
                        // in /{STREAM_VARIANT}/x.mpd with quality string hd gives /hd/x.mpd.
                        Uri uri = Uri.parse(StringsKt.replace(fragmentPlayer12.getStreamViewModel().bestServer.mpd, "{STREAM_VARIANT}", fragmentPlayer12.getStreamViewModel().title.getQualityString(), false));
                        String.valueOf(uri);
                        // The license request headers are a signed token built from the account's
                        // auth token plus the webtoken auth method; the DRM configuration below
                        // sends them and enables multi-session.
                        kotlin.Pair brandEntry8 = new kotlin.Pair("x-nl-api-request-token", JwtHelper.createSignedToken(fragmentPlayer12.getStreamViewModel().account.getAuthToken()));
                        kotlin.Pair brandEntry9 = new kotlin.Pair("x-nl-auth-method", "webtoken");
                        LinkedHashMap mapLinkedMapOf2 = MapsKt.linkedMapOf(brandEntry8, brandEntry9);
                        // The license URI uses https, a path from a template with {DRMPROVIDER}
                        // filled in, ticket_uuid and quality_idnr query parameters, and an
                        // authority read from a string resource.
                        Uri.Builder builderScheme = new Uri.Builder().scheme("https");
                        String string5 = fragmentPlayer12.getString(2131952042);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                        Uri.Builder builderAppendQueryParameter = builderScheme.path(StringsKt.replace(string5, "{DRMPROVIDER}", fragmentPlayer12.getStreamViewModel().title.getDefaultDrmProvider(), false)).appendQueryParameter("ticket_uuid", fragmentPlayer12.getStreamViewModel().title.getUuid()).appendQueryParameter("quality_idnr", String.valueOf(fragmentPlayer12.getStreamViewModel().title.getQuality()));
                        boolean zEquals2 = !StringsKt.equals("release", "release", true);
                        String licenseAuthority;
                        if (zEquals2) {
                            licenseAuthority = fragmentPlayer12.getString(2131951737);
                        } else {
                            if (zEquals2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            licenseAuthority = fragmentPlayer12.getString(2131952057);
                        }
                        Uri uriBuild = builderAppendQueryParameter.authority(licenseAuthority).build();
                        // The tag carries the type and stream name along with the media item.
                        Map mapMapOf2 = MapsKt.mapOf(new kotlin.Pair("type", "movie"), new kotlin.Pair("name", fragmentPlayer12.getStreamViewModel().streamInfo.getName()));

                        // Build the media item with a Widevine DRM configuration
                        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setTag(mapMapOf2).setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(uriBuild).setLicenseRequestHeaders(mapLinkedMapOf2).setMultiSession(true).build()).build();

                        ExoPlayer playerImpl = fragmentPlayer12.player;
                        Unit playerResult;
                        if (playerImpl != null) {
                            // Append the media item to the player's playlist
                            playerImpl.addMediaItem(mediaItem);
                            // Prepare the player
                            playerImpl.prepare();
                            // Seeks to the stored resume position in the current item after
                            // prepare and before play is requested.
                            long positionResume = fragmentPlayer12.getStreamViewModel().playerPosition.getPositionResume();
                            playerImpl.seekTo(playerImpl.getCurrentMediaItemIndex(), positionResume);
                            // Play as soon as the player is ready
                            playerImpl.setPlayWhenReady(true);
                            playerResult = unit;
                        } else {
                            playerResult = null;
                        }
                        // A missing player posts an ExoplayerIsNullException result to
                        // errorEvents, the same type that branch 9 turns into the player-missing
                        // event; the stream parameters below are still recorded.
                        if (playerResult == null) {
                            ExceptionResult exceptionResult2 = new ExceptionResult(new ExoplayerIsNullException());
                            AppState.errorEvents.postValue(exceptionResult2);
                        }
                        // server is the host plus the first path segment, and stream_scope is the
                        // second segment; for example, path /s1/movie/a.mpd on host h gives h/s1
                        // and movie. Fewer than two segments throw IndexOutOfBoundsException, and
                        // then both become unknown, even if server was already written.
                        try {
                            AppState.activeStreamParams.put("server", uri.getHost() + "/" + String.valueOf(uri.getPathSegments().get(0)));
                            Object streamScope = uri.getPathSegments().get(1);
                            Intrinsics.checkNotNullExpressionValue(streamScope, "get(...)");
                            AppState.activeStreamParams.put("stream_scope", streamScope);
                        } catch (IndexOutOfBoundsException e) {
                            AppState.activeStreamParams.put("server", "unknown");
                            AppState.activeStreamParams.put("stream_scope", "unknown");
                        }
                        // The remaining entries describe the active stream from the URI, stream
                        // info and title, and startToPlay is set to 1.
                        AppState.activeStreamParams.put("url", String.valueOf(uri));
                        AppState.activeStreamParams.put("content_provider", fragmentPlayer12.getStreamViewModel().streamInfo.getContentProviderIdnr());
                        AppState.activeStreamParams.put("stream_idnr", fragmentPlayer12.getStreamViewModel().streamInfo.getIdnr());
                        AppState.activeStreamParams.put("stream_uuid", fragmentPlayer12.getStreamViewModel().streamInfo.getUuid());
                        AppState.activeStreamParams.put("stream_quality", fragmentPlayer12.getStreamViewModel().title.getQuality());
                        AppState.activeStreamParams.put("stream_variant", fragmentPlayer12.getStreamViewModel().title.getQualityString());
                        AppState.activeStreamParams.put("startToPlay", 1);
                    }
                }
                return unit;
            default:
                // Reached for any id other than 0 to 13. On a true value with a player that is not
                // playing, the reporter's status is set to PAUSED and notified, the same update
                // branch 0 makes for other statuses.
                Boolean rebuffering = (Boolean) input;
                Intrinsics.checkNotNull(rebuffering);
                if (rebuffering.booleanValue()) {
                    FragmentPlayer fragmentPlayer14 = this.fragment;
                    ExoPlayer basePlayer = fragmentPlayer14.player;
                    if (basePlayer != null && !basePlayer.isPlaying()) {
                        PlaybackStatus playerState = PlaybackStatus.PAUSED;
                        PlayPositionReporter positionReporter3 = fragmentPlayer14.playbackState;
                        positionReporter3.getClass();
                        positionReporter3.playbackStatus = playerState;
                        positionReporter3.notifyStateChanged();
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
