package app.handlers;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.acra.data.StringFormat;
import org.acra.sender.HttpSender$Method;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import accountsync.AppState;
import app.logging.ErrorLogger;
import app.login.BandwidthEstimate;
import app.login.ExceptionResult;

/**
 * kind selects the work. 0 ignores its argument, 1 reports an ExceptionResult, 2 records a custom
 * instance id, and any other value configures ACRA on the builder it receives.
 */
public final class CrashReportInit extends Lambda implements Function1
{
    public static final CrashReportInit NO_OP = new CrashReportInit(1, 0);
    public static final CrashReportInit EXCEPTION_REPORTER = new CrashReportInit(1, 1);
    public static final CrashReportInit CUSTOM_INSTANCE_ID = new CrashReportInit(1, 2);
    public final int kind;

    public CrashReportInit(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object v) {
        try {
            String str1 = "customInstanceID";

            switch (this.kind) {
                case 0:
                    BandwidthEstimate bandwidthEstimate2 = (BandwidthEstimate) v;
                    return t4.l_2.a;
                case 1:
                    ExceptionResult exceptionResult = (ExceptionResult) v;
                    if (exceptionResult != null) {
                        // Only a non-null result is reported and then followed by
                        // resultState.g(null).
                        ErrorLogger.report(exceptionResult.exception);
                        AppState.resultState.g(null);
                    }
                    return t4.l_2.a;
                case 2:
                    Integer customInstanceID = (Integer) v;
                    if (customInstanceID != null) {
                        int iIntValue = customInstanceID.intValue();
                        // Only positive ids are stored; null, zero and negative values leave
                        // streamParamsCopy unchanged.
                        if (iIntValue > 0) {
                            AppState.streamParamsCopy.put(str1, Integer.valueOf(iIntValue));
                        }
                    }
                    return t4.l_2.a;
                default:
                    m6.e_2 mainBuilder = (m6.e_2) v;
                    H4.l_2.e(mainBuilder, "$this$initAcra");
                    mainBuilder.z.d(m6.e_2.D[24], StringFormat.JSON);
                    Function1 reportConfigurer = new ReportConfigurer();
                    H4.l_2.e(mainBuilder, "<this>");
                    List reportFields = (List) mainBuilder.C.c(m6.e_2.D[27], mainBuilder);
                    m6.i_2 configBuilder = new m6.i_2();
                    reportConfigurer.invoke(configBuilder);
                    // The uri set through ReportConfigurer is required; without it setup stops
                    // with IllegalStateException.
                    if (configBuilder.c == null) {
                        throw new IllegalStateException("uri must be assigned.".toString());
                    }

                    // The sender configuration is created through its default-arguments constructor.
                    Constructor<m6.g_2> constructor = m6.g_2.class.getConstructor(boolean.class, String.class, String.class, String.class, HttpSender$Method.class, int.class, int.class, boolean.class, Class.class, String.class, Integer.class, String.class, boolean.class, boolean.class, List.class, Map.class, int.class, DefaultConstructorMarker.class);

                    // Seventeen values plus the marker, in exactly the parameter order of the
                    // constructor above. A change to one list must be made to the other.
                    Object[] array = new Object[18];
                    N4.t_2[] properties = m6.i_2.r;

                    Boolean enabled = (Boolean) configBuilder.b.c(properties[0], configBuilder);
                    // Unset nullable values become false or 0, because these parameters are
                    // primitive and cannot take null.
                    array[0] = Boolean.valueOf(enabled != null ? enabled.booleanValue() : false);

                    array[1] = configBuilder.c;

                    array[2] = (String) configBuilder.d.c(properties[1], configBuilder);

                    array[3] = (String) configBuilder.e.c(properties[2], configBuilder);

                    array[4] = (HttpSender$Method) configBuilder.f.c(properties[3], configBuilder);

                    Integer connectTimeout = (Integer) configBuilder.g.c(properties[4], configBuilder);
                    array[5] = Integer.valueOf(connectTimeout != null ? connectTimeout.intValue() : 0);

                    Integer socketTimeout = (Integer) configBuilder.h.c(properties[5], configBuilder);
                    array[6] = Integer.valueOf(socketTimeout != null ? socketTimeout.intValue() : 0);

                    Boolean compress = (Boolean) configBuilder.i.c(properties[6], configBuilder);
                    array[7] = Boolean.valueOf(compress != null ? compress.booleanValue() : false);

                    array[8] = (Class) configBuilder.j.c(properties[7], configBuilder);

                    array[9] = (String) configBuilder.k.c(properties[8], configBuilder);

                    array[10] = (Integer) configBuilder.l.c(properties[9], configBuilder);

                    array[11] = (String) configBuilder.m.c(properties[10], configBuilder);

                    Boolean sendLocal = (Boolean) configBuilder.n.c(properties[11], configBuilder);
                    array[12] = Boolean.valueOf(sendLocal != null ? sendLocal.booleanValue() : false);

                    Boolean sendSilently = (Boolean) configBuilder.o.c(properties[12], configBuilder);
                    array[13] = Boolean.valueOf(sendSilently != null ? sendSilently.booleanValue() : false);

                    array[14] = (List) configBuilder.p.c(properties[13], configBuilder);

                    array[15] = (Map) configBuilder.q.c(properties[14], configBuilder);

                    // This is Kotlin's default mask from the builder. For each set bit, the
                    // constructor uses that parameter's default instead of the value passed here.
                    array[16] = Integer.valueOf(configBuilder.a);

                    // The DefaultConstructorMarker slot is always null.
                    array[17] = null;


                    m6.g_2 reportSenderConfig3 = constructor.newInstance(array);
                    H4.l_2.d(reportSenderConfig3, "newInstance(...)");
                    // The list is read from slot D[27] and the result is written back to the same
                    // slot. A null list takes the second branch.
                    List reportSenders = reportFields != null ? u4.j_2.o0(reportSenderConfig3, reportFields) : e3.a_2.w(reportSenderConfig3);
                    mainBuilder.C.d(m6.e_2.D[27], reportSenders);
                    return t4.l_2.a;
            }
        } catch (Throwable thrown) {
            // Reflection throws checked exceptions, and these leave unwrapped just like any other
            // throwable. An InvocationTargetException is not unpacked. sneakyThrow never returns,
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
