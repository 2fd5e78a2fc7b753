/*
 * Collects key/value parameters as ACRA custom data and sends silent reports. The parameters are
 * added, the report is handed to ACRA, and then the custom data and the empty-key counter are
 * reset for the next report.
 */
package accountsync;

import app.dialog.CrashReport;

import kotlin.jvm.internal.Intrinsics;

import org.acra.ACRA;
import org.acra.ErrorReporter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Proxy for reporting silent crashes. */
public abstract class CrashReporter {
    public static final ErrorReporter reporter = AcraErrorReporter.INSTANCE;
    /**
     * Numbers given to empty keys within one report; two empty keys become "1" and "2", and the
     * count restarts at 1 after each silent report.
     */
    public static int emptyKeyCount = 1;

    public static final void addParam(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (key.length() == 0) {
            // empty keys get a running number instead
            key = String.valueOf(emptyKeyCount++);
        }
        reporter.putCustomData(key, value);
    }

    /** Add key:values from map to crash log parameters. */
    public static final void addParams(LinkedHashMap map) {
        Intrinsics.checkNotNullParameter(map, "map");
        // Keys and values must be Strings; any other type throws ClassCastException when the entry
        // reaches addParam.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }

    /** Sends a silent report with the given log parameters. */
    public static final void sendSilentReport(Throwable throwable, LinkedHashMap logParams) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Intrinsics.checkNotNullParameter(logParams, "logParams");
        CrashReport.crashParams.put("TryRestartApp", "false");
        addParams(logParams);
        ACRA.getErrorReporter().handleSilentException(throwable);
        reporter.clearCustomData();
        emptyKeyCount = 1;
    }
}
