/*
 * Builds and sends one error report each time it is constructed. The constructor fills the static
 * crashParams map with network, airplane-mode, device-type, Play Services, display, account,
 * request-gate and DRM details. It then picks a path from the exception. Connection errors, found
 * by isConnectionError on the throwable or its immediate cause, are not sent. RuntimeExceptions
 * and Errors go out at high priority and other exceptions at low priority. An uncaught
 * high-priority failure is also followed by a restart request through AppState. Afterwards the
 * shared map is cleared except for the multi-window entry, which carries into the next report.
 */
package app.dialog;

import kotlin.text.StringsKt;

import kotlinx.coroutines.TimeoutCancellationException;

import accountsync.AppState;
import accountsync.CastHelper;
import accountsync.CrashReporter;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.api.VodApi;

import app.handlers.AccountManager;

import cyridor.apps.dataclasses.videobuster.de.DataAccountList;
import cyridor.apps.exceptions.videobuster.de.DummyException;

import org.acra.ErrorReporter;

import androidx.core.content.ContextCompat;
import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import ktbase.PlayServicesStatus;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLProtocolException;

public final class CrashReport {
    /**
     * Shared across all reports, so any key placed here before construction, such as
     * IsInMultiWindowMode, is sent along; insertion order is kept.
     */
    public static final LinkedHashMap crashParams = new LinkedHashMap();
    /**
     * Emptied after each report, including when nothing was sent.
     */
    public static final ArrayList pendingLogs = new ArrayList();
    public final Throwable throwable;
    public final boolean uncaught;

    /**
     * All work runs here, so creating an instance is what reports; uncaught chooses between a
     * direct report with a restart request and a silent report.
     */
    public CrashReport(Throwable throwable, boolean flag, boolean uncaught) {
        LinkedHashMap params = crashParams;
        this.throwable = throwable;
        this.uncaught = uncaught;
        AppState.getApplication();
        AppState.getApplication();
        boolean castAvailable = CastHelper.castAvailable;
        // A failing system-service call records the exception message under both network keys
        // instead of aborting the report.
        try {
            Application application = AppState.getApplication();
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            // If the service is missing, neither network key appears in this report.
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(activeNetwork);
                    // A null NetworkInfo drops only ActiveNetworkInfo; the capabilities are still
                    // stored, as the text "null" if none are returned.
                    if (networkInfo != null) {
                        params.put("ActiveNetworkInfo", String.valueOf(networkInfo));
                    }
                    params.put("ActiveNetworkCapa", String.valueOf(connectivityManager.getNetworkCapabilities(activeNetwork)));
                } else {
                    params.put("ActiveNetworkInfo", "no active network");
                    params.put("ActiveNetworkCapa", "no active network");
                }
            }
        } catch (Exception e) {
            params.put("ActiveNetworkInfo", String.valueOf(e.getMessage()));
            params.put("ActiveNetworkCapa", String.valueOf(e.getMessage()));
        }
        ContentResolver contentResolver = AppState.getApplication().getContentResolver();
        if (contentResolver != null) {
            // The stored setting text is recorded as is, e.g. "1" when airplane mode is on, or
            // null if the setting is absent.
            params.put("AirPlaneModeOn", Settings.Global.getString(contentResolver, "airplane_mode_on"));
        } else {
            params.put("AirPlaneModeOn", "unknown");
        }
        params.put("FireTv", String.valueOf(CastHelper.isFireTv(AppState.getApplication())));
        params.put("LeanbackDevice", String.valueOf(CastHelper.isAndroidTv(AppState.getApplication())));
        // Only the immediate cause is checked, both here for RuntimeCauseException and later for
        // connection errors.
        Throwable cause = throwable.getCause();
        PlayServicesStatus playServices = CastHelper.checkPlayServices(AppState.getApplication());
        boolean available = playServices.available;
        String status = playServices.message;
        String message = playServices.detail;
        params.put("PlayServicesAvailable", String.valueOf(available));
        // PlayServicesMessage takes the detail field of the status.
        params.put("PlayServicesMessage", message);
        Resources resources = AppState.getApplication().getResources();
        // A missing Resources is recorded as the text "null" rather than failing.
        params.put("Metrics", String.valueOf(resources != null ? resources.getDisplayMetrics() : null));
        try {
            // Any failure reading the account list, including a null list, records "unknown".
            DataAccountList accountManager = AccountManager.accountList(AppState.getApplication());
            params.put("Accounts", String.valueOf(accountManager.getList().size()));
        } catch (Exception e) {
            params.put("Accounts", "unknown");
        }
        // These counters are read and then zeroed, so each report shows only the connects and
        // disconnects since the previous report.
        params.put("NetworkConnect", String.valueOf(AppState.startCount));
        params.put("NetworkDisconnect", String.valueOf(AppState.stopCount));
        AppState.startCount = 0;
        AppState.stopCount = 0;
        params.put("FuelSettingsIgnoreNetworkState", String.valueOf(VodApi.ignoreNetworkState));
        params.put("FuelStatusInternetAvailable", String.valueOf(VodApi.internetAvailable));
        params.put("CanDoRequest", String.valueOf(VodApi.canDoRequest()));
        params.put("UncaughtException", String.valueOf(uncaught));
        params.put("RuntimeException", String.valueOf(throwable instanceof RuntimeException));
        params.put("InstanceId", String.valueOf(AppState.instanceId.getValue()));
        // Without a cause the RuntimeCauseException key is left out.
        if (cause != null) {
            params.put("RuntimeCauseException", String.valueOf(cause instanceof RuntimeException));
        }
        // DrmQuickCheck is "supported" only if creating the Widevine MediaDrm and releasing it both succeed.
        try {
            FrameworkMediaDrm drm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID);
            drm.release();
            params.put("DrmQuickCheck", "supported");
        } catch (Exception e) {
            params.put("DrmQuickCheck", "fail");
        }
        // A second instance serves the property reads; it is declared outside the try so the catch
        // can release it if a read fails after creation.
        FrameworkMediaDrm drm = null;
        try {
            drm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID);
            params.put("DrmVendor", drm.getPropertyString("vendor"));
            params.put("DrmVersion", drm.getPropertyString("version"));
            params.put("DrmDesc", drm.getPropertyString("description"));
            params.put("DrmAlgo", drm.getPropertyString("algorithms"));
            params.put("DrmSecurityLevel", drm.getPropertyString("securityLevel"));
            params.put("DrmMaxSessions", drm.getPropertyString("maxNumberOfSessions"));
            params.put("DrmOpenSessions", drm.getPropertyString("numberOfOpenSessions"));
            drm.release();
        } catch (Exception e) {
            if (drm != null) {
                drm.release();
            }
            params.put("DrmVendor", "unknown");
            params.put("DrmVersion", "unknown");
            params.put("DrmDesc", "unknown");
            params.put("DrmAlgo", "unknown");
            params.put("DrmSecurityLevel", "unknown");
            params.put("DrmMaxSessions", "unknown");
            params.put("DrmOpenSessions", "unknown");
        }
        // Connection problems are not reported
        boolean connectionError = isConnectionError(throwable) || (cause != null ? isConnectionError(cause) : false);
        if (!connectionError) {
            // Anything else, such as a checked exception whose type and message match no
            // connection pattern, takes the low-priority silent path.
            if ((throwable instanceof RuntimeException) || (throwable instanceof Error)) {
                CrashReporter.addParam("Prio", ".H.I.G.H.");
                // An uncaught failure is sent through the reporter with TryRestartApp set, and the
                // app then asks for a restart. A caught failure goes out as a silent report.
                if (uncaught) {
                    params.put("TryRestartApp", "true");
                    CrashReporter.addParams(params);
                    ErrorReporter reporter = CrashReporter.reporter;
                    reporter.handleException(throwable);
                    // handleException sends with the reporter's current custom data; clearing it
                    // afterwards keeps these values out of later reports.
                    reporter.clearCustomData();
                    CrashReporter.emptyKeyCount = 1;
                    AppState.restartRequest.postValue(Boolean.TRUE);
                } else {
                    CrashReporter.sendSilentReport(throwable, params);
                }
            } else {
                CrashReporter.addParam("Prio", "low");
                CrashReporter.sendSilentReport(throwable, params);
            }
        }
        pendingLogs.clear();
        // Only the multi-window state survives the reset
        String multiWindow = (String) params.get("IsInMultiWindowMode");
        // Defaults to "false" when the key was never set, so the entry is always present
        // afterwards.
        String multiWindowValue = multiWindow == null ? "false" : multiWindow;
        params.clear();
        params.put("IsInMultiWindowMode", multiWindowValue);
    }

    /**
     * True for the listed exception types, or when the message matches one of the phrases through
     * a case-insensitive contains. A null message never matches.
     */
    public static boolean isConnectionError(Throwable throwable) {
        // Checks use instanceof, so subclasses count too; e.g. java.net.ConnectException extends
        // SocketException and matches without any message check.
        if (throwable instanceof DummyException || throwable instanceof TimeoutCancellationException || throwable instanceof TimeoutException || throwable instanceof HttpDataSource.HttpDataSourceException || throwable instanceof SSLProtocolException || throwable instanceof SocketTimeoutException || throwable instanceof SocketException || throwable instanceof CancellationException) {
            return true;
        }
        String message = throwable.getMessage();
        // Example: "Failed to connect to host" matches "failed to connect" ignoring case, while
        // "Connection reset" matches no phrase and counts only if its type is listed above.
        return message != null && (StringsKt.contains(message, "not connected", true) || StringsKt.contains(message, "connection abort", true)
                || StringsKt.contains(message, "failed to connect", true) || StringsKt.contains(message, "cancel", true)
                || StringsKt.contains(message, "unexpected end", true) || StringsKt.contains(message, "read error", true)
                || StringsKt.contains(message, "timed out", true) || StringsKt.contains(message, "timeout", true)
                || StringsKt.contains(message, "unable to resolve", true));
    }
}
