/*
 * Packs four one-argument callbacks into one Function1 chosen by kind. Kind 0 ignores a bandwidth
 * estimate, kind 1 reports a posted exception and clears the error event, and kind 2 records a
 * positive custom instance id in both stream parameter maps. Any other kind configures an ACRA
 * builder for JSON reports sent over HTTP. The three constants cover kinds 0 to 2, so the ACRA
 * branch needs an instance built with another kind. Every branch returns Unit, and any throwable
 * inside escapes unchanged through sneakyThrow.
 */
package app.handlers;

import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationKt;
import org.acra.data.StringFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import accountsync.AppState;
import app.logging.ErrorLogger;
import app.login.BandwidthEstimate;
import app.login.ExceptionResult;

public final class CrashReportInit extends Lambda implements Function1
{
    public static final CrashReportInit NO_OP = new CrashReportInit(1, 0);
    public static final CrashReportInit EXCEPTION_REPORTER = new CrashReportInit(1, 1);
    public static final CrashReportInit CUSTOM_INSTANCE_ID = new CrashReportInit(1, 2);
    public final int kind;

    /**
     * arity goes to Lambda and is 1 for every constant here; invoke always takes exactly one
     * argument.
     */
    public CrashReportInit(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            String instanceIdKey = "customInstanceID";

            switch (this.kind) {
                case 0:
                    // The cast still runs, so a non-null input of another type throws
                    // ClassCastException, while null passes through.
                    BandwidthEstimate bandwidthEstimate = (BandwidthEstimate) input;
                    return Unit.INSTANCE;
                case 1:
                    ExceptionResult exceptionResult = (ExceptionResult) input;
                    if (exceptionResult != null) {
                        // Only a non-null result is reported and then followed by
                        // errorEvents.postValue(null).
                        ErrorLogger.report(exceptionResult.exception);
                        AppState.errorEvents.postValue(null);
                    }
                    return Unit.INSTANCE;
                case 2:
                    Integer customInstanceID = (Integer) input;
                    if (customInstanceID != null) {
                        int instanceId = customInstanceID.intValue();
                        // Only positive ids are stored; null, zero and negative values leave
                        // activeStreamParams unchanged.
                        if (instanceId > 0) {
                            // Example: input 7 stores Integer 7 under customInstanceID in both
                            // maps, replacing any earlier id there.
                            AppState.activeStreamParams.put(instanceIdKey, Integer.valueOf(instanceId));
                            AppState.streamParams.put(instanceIdKey, Integer.valueOf(instanceId));   // kept by the player's reset
                        }
                    }
                    return Unit.INSTANCE;
                default:
                    CoreConfigurationBuilder mainBuilder = (CoreConfigurationBuilder) input;
                    Intrinsics.checkNotNullParameter(mainBuilder, "$this$initAcra");
                    mainBuilder.setReportFormat(StringFormat.JSON);
                    // ReportConfigurer is handed to httpSender as the block that configures the
                    // HTTP sender, after the report format has been set to JSON.
                    Function1 reportConfigurer = new ReportConfigurer();
                    HttpSenderConfigurationKt.httpSender(mainBuilder, reportConfigurer);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any throwable, a checked one included, leaves unwrapped. sneakyThrow never returns,
            // so the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
