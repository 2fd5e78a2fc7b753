/*
 * Static helpers for device detection, Google Play Services checks, Cast access and account
 * loading. The Cast getters form a chain, getRemoteMediaClient → getCastSession →
 * getSessionManager → getCastContext → checkPlayServices. Each link returns null when the one
 * before it does, and an IllegalStateException at any step is reported through ErrorLogger instead
 * of thrown. The device checks write a sub_type entry into AppState.logParams as a side effect.
 * loadAccounts sets expectedAccountCount before launching one task per account, and a static block
 * builds two German-locale number formats.
 */
package accountsync;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.login.SpeedtestAccountPlaylistTask;

import app.logging.ErrorLogger;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.jvm.internal.Intrinsics;

import ktbase.PlayServicesStatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.lifecycle.MutableLiveData;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.dataclasses.videobuster.de.DataLogin;
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult;
import cyridor.apps.exceptions.videobuster.de.CastIgnoreWhileMissingPlayServicesException;
import cyridor.apps.exceptions.videobuster.de.CastNotCalledOnMainThreadException;
import cyridor.apps.exceptions.videobuster.de.CastRemoteMediaClientNotCalledOnMainThreadException;
import cyridor.apps.exceptions.videobuster.de.CastSessionManagerNotCalledOnMainThreadException;
import cyridor.apps.exceptions.videobuster.de.CastSessionNotCalledOnMainThreadException;
import cyridor.apps.videobuster.de.R;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class CastHelper {
    /**
     * Starts as FALSE, so readers of getValue get a non-null value before anything posts to it.
     */
    public static final MutableLiveData<Boolean> castStatus = new MutableLiveData<>(Boolean.FALSE);
    public static boolean castAvailable;
    /** Read only to make sure this class is initialized, like castAvailable. */
    public static boolean enabled;
    /** When set, the next login success also posts LOGIN_SUCCESSFUL (and clears it). */
    public static boolean resendLoginAfterConnect;
    /**
     * Written by loadAccounts with the number of login tasks it launches.
     */
    public static int expectedAccountCount;
    public static int loadedAccountCount;
    /**
     * German locale with exactly two integer digits: 7 formats as "07" and 123 as "23", because
     * the maximum drops the higher digits.
     */
    public static final NumberFormat twoDigitFormat;
    /**
     * German locale with exactly two fraction digits, so 3.5 formats as "3,50" and 1234.567 as
     * "1.234,57".
     */
    public static final NumberFormat priceFormat;

    /**
     * On Android TV the cast item is hidden; findItem returns null when the menu has no such item,
     * and the menu is then left unchanged. On other devices the menu is not touched.
     */
    public static final void hideCastItemOnTv(Context context, Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        if (isAndroidTv(context)) {
            MenuItem item = menu.findItem(R.id.action_cast);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    public static void setupWindowInsets(Window window) {
        View decorView = window.getDecorView();
        // The compat controller maps the hide and behaviour calls onto the platform API of the
        // running Android version.
        WindowInsetsControllerCompat insetsHelper = new WindowInsetsControllerCompat(window, decorView);
        // Immersive: the system bars are hidden and come back for a while on a swipe.
        insetsHelper.hide(WindowInsetsCompat.Type.systemBars());
        insetsHelper.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static final void reloadMemberInfo(Context context, DataAccount account) {
        // Starts the member-info reload through AppState.launchTask under a label that includes
        // the account idnr, e.g. "reload memberinfo (42)".
        AppState.launchTask("reload memberinfo (" + account.getIdnr() + ")", new SpeedtestAccountPlaylistTask(account, context, null, 1));
    }

    /**
     * Returns null when there is no session manager or no current session; an
     * IllegalStateException is reported as a not-on-main-thread error and also yields null.
     */
    public static final CastSession getCastSession() {
        CastSession castSession;
        try {
            SessionManager sessionManager = getSessionManager();
            if (sessionManager != null) {
                castSession = sessionManager.getCurrentCastSession();
            } else {
                castSession = null;
            }
        } catch (IllegalStateException e) {
            ErrorLogger.report(new CastSessionNotCalledOnMainThreadException());
            castSession = null;
        }
        return castSession;
    }

    public static final PlayServicesStatus checkPlayServices(Context context) {
        boolean isFireTv = isFireTv(context);
        String notice = "";
        // Fire TV returns early as unavailable with empty texts, without asking
        // GoogleApiAvailability.
        if (isFireTv) {
            return new PlayServicesStatus(Boolean.FALSE, "", "");
        }
        int isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        boolean available = false;
        String warning = "";
        // Five error codes each give a localized notice for the user plus an English warning; e.g.
        // SERVICE_DISABLED yields (false, notice_google_play_disabled text, "Google Play Services
        // disabled").
        switch (isGooglePlayServicesAvailable) {
            case ConnectionResult.SERVICE_MISSING:
                notice = context.getString(R.string.notice_google_play_missing);
                Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
                warning = "Google Play Services missing";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                notice = context.getString(R.string.notice_google_play_disabled);
                Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
                warning = "Google Play Services disabled";
                break;
            case ConnectionResult.SERVICE_INVALID:
                notice = context.getString(R.string.notice_google_play_invalid);
                Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
                warning = "Google Play Services invalid";
                break;
            case ConnectionResult.SERVICE_UPDATING:
                notice = context.getString(R.string.notice_google_play_updating);
                Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
                warning = "Google Play Services updating";
                break;
            case ConnectionResult.SERVICE_MISSING_PERMISSION:
                notice = context.getString(R.string.notice_google_play_no_permission);
                Intrinsics.checkNotNullExpressionValue(notice, "getString(...)");
                warning = "Google Play Services missing permission";
                break;
            // SUCCESS and every code not listed above, such as SERVICE_VERSION_UPDATE_REQUIRED,
            // count as available with an empty notice and warning.
            default:
                warning = "";
                available = true;
                break;
        }
        return new PlayServicesStatus(available, notice, warning);
    }

    /**
     * Checks three feature flags in turn and stops at the first match; when any matches,
     * "leanback" is stored as sub_type in AppState.logParams. A null package manager gives false
     * without logging.
     */
    public static final boolean isAndroidTv(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isTv = false;
        if (packageManager != null) {
            Boolean hasSystemFeature = packageManager.hasSystemFeature("com.google.android.tv.installed");
            if (!hasSystemFeature.booleanValue()) {
                if (packageManager.hasSystemFeature("android.software.leanback_only")) {
                    hasSystemFeature = Boolean.TRUE;
                } else {
                    if (packageManager.hasSystemFeature("android.hardware.type.television")) {
                        hasSystemFeature = Boolean.TRUE;
                    } else {
                        hasSystemFeature = false;
                    }
                }
            }
            if (hasSystemFeature.booleanValue()) {
                AppState.logParams.put("sub_type", "leanback");
            }
            isTv = hasSystemFeature;
        }
        return isTv;
    }

    /** Shared cast context, or null without usable Play Services or off the main thread. */
    public static final CastContext getCastContext() {
        CastContext castContext;
        // Play Services are checked on every call, so each getter further down the chain repeats
        // the check. On Fire TV each call also logs the "fire" sub_type and reports the ignore
        // exception.
        PlayServicesStatus status = checkPlayServices(AppState.getApplication());
        boolean isPlayServicesAvailable = status.available;
        String logMessage = status.detail;
        if (isPlayServicesAvailable) {
            try {
                // getSharedInstance throws IllegalStateException when not called on the main
                // thread; that case is reported and turns into null.
                castContext = CastContext.getSharedInstance(AppState.getApplication());
            } catch (IllegalStateException e) {
                ErrorLogger.report(new CastNotCalledOnMainThreadException());
                castContext = null;
            }
        } else {
            ErrorLogger.report(new CastIgnoreWhileMissingPlayServicesException(logMessage));
            castContext = null;
        }
        return castContext;
    }

    /**
     * Null when there is no current cast session or any earlier link of the chain fails; callers
     * must check before using it.
     */
    public static final RemoteMediaClient getRemoteMediaClient() {
        RemoteMediaClient remoteMediaClient;
        try {
            CastSession castSession = getCastSession();
            if (castSession != null) {
                remoteMediaClient = castSession.getRemoteMediaClient();
            } else {
                remoteMediaClient = null;
            }
        } catch (IllegalStateException e) {
            ErrorLogger.report(new CastRemoteMediaClientNotCalledOnMainThreadException());
            remoteMediaClient = null;
        }
        return remoteMediaClient;
    }

    /**
     * Null when getCastContext returns null; an IllegalStateException from getSessionManager is
     * reported separately from the context's own failure report.
     */
    public static final SessionManager getSessionManager() {
        SessionManager sessionManager;
        try {
            CastContext castContext = getCastContext();
            if (castContext != null) {
                sessionManager = castContext.getSessionManager();
            } else {
                sessionManager = null;
            }
        } catch (IllegalStateException e) {
            ErrorLogger.report(new CastSessionManagerNotCalledOnMainThreadException());
            sessionManager = null;
        }
        return sessionManager;
    }

    /**
     * Checks three Amazon feature flags in turn; a match stores "fire" as sub_type in
     * AppState.logParams. On a device where both this and isAndroidTv match, the call made last
     * decides the logged value.
     */
    public static final boolean isFireTv(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean result = false;
        if (packageManager != null) {
            Boolean hasSystemFeature = Boolean.valueOf(packageManager.hasSystemFeature("amazon.hardware.fire_tv"));
            if (!hasSystemFeature.booleanValue()) {
                if (packageManager.hasSystemFeature("com.amazon.software.fireos")) {
                    hasSystemFeature = Boolean.TRUE;
                } else {
                    hasSystemFeature = Boolean.valueOf(packageManager.hasSystemFeature("com.fireos.sdk.fireos_core"));
                }
            }
            boolean found = hasSystemFeature.booleanValue();
            result = found;
            if (found) {
                AppState.logParams.put("sub_type", "fire");
            }
        }
        return result;
    }

    public static final void loadAccounts(Context context, DataLoginResult result, boolean saveResult) {
        int accountSize = result.getAccounts().size();
        // expectedAccountCount is set before the tasks start. An empty account list leaves it at 0 and
        // launches nothing.
        expectedAccountCount = accountSize;
        for (DataLogin account : result.getAccounts()) {
            // Each DataLogin gets its own LoginCoroutine, launched under a label with its idnr;
            // saveResult is passed through unchanged to every task.
            AppState.launchTask("login: memberinfo (" + account.getIdnr() + ")", new LoginCoroutine(account, context, saveResult, null));
        }
    }

    static {
        // Both formats use Locale.GERMAN, so the decimal separator is a comma and thousands are
        // grouped with a dot.
        Locale locale = Locale.GERMAN;
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        priceFormat = format;
        NumberFormat twoDigit = NumberFormat.getNumberInstance(locale);
        twoDigit.setMinimumIntegerDigits(2);
        twoDigit.setMaximumIntegerDigits(2);
        twoDigitFormat = twoDigit;
    }
}
