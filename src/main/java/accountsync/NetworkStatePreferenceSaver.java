/*
 * Coroutine body that persists one boolean setting. Variant 0 writes it to a preferences file of
 * its own. Any other variant writes it to the app's default preferences and also sets
 * VodApi.ignoreNetworkState, so the running session uses the value at once. invoke builds a new
 * instance bound to the given continuation and runs invokeSuspend directly; the body never
 * suspends and returns Unit.
 */
package accountsync;

import kotlin.jvm.internal.Intrinsics;

import android.preference.PreferenceManager;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.api.VodApi;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Save settings value to apply throughout app sessions. */
public final class NetworkStatePreferenceSaver extends SuspendLambda implements Function1<Object, Object> {
    public final boolean enabled;
    public final Context appContext;
    // 0 stores the network permission flag, otherwise the ignore-network setting
    public final int variant;

    public NetworkStatePreferenceSaver(Context context, boolean enabled, Continuation completion, int variant) {
        super(1, completion);
        this.variant = variant;
        this.appContext = context;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any nonzero variant is rebuilt as variant 1, which takes the same default branch in
        // invokeSuspend.
        switch (this.variant) {
            case 0:
                Continuation completion = (Continuation) obj;
                return new NetworkStatePreferenceSaver(this.appContext, this.enabled, completion, 0).invokeSuspend(Unit.INSTANCE);
            default:
                Continuation completion2 = (Continuation) obj;
                return new NetworkStatePreferenceSaver(this.appContext, this.enabled, completion2, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean enabled = this.enabled;
        Context context = this.appContext;
        switch (variant) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure; on the first run obj is
                // Unit and this passes.
                ResultKt.throwOnFailure(obj);
                // File and key share the name permissionChangeNetworkState; this file is separate
                // from the default preferences used by the other variant.
                SharedPreferences sharedPreference = context.getSharedPreferences("permissionChangeNetworkState", Context.MODE_PRIVATE);
                if (sharedPreference != null) {
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    editor.putBoolean("permissionChangeNetworkState", enabled);
                    editor.commit();
                    editor.apply();
                }
                break;
            default:
                ResultKt.throwOnFailure(obj);
                // The name from getDefaultSharedPreferencesName opens the same file that
                // PreferenceManager.getDefaultSharedPreferences returns, so other readers of the
                // defaults see this key.
                SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("settingsIgnoreNetworkState", enabled);
                editor.commit();
                editor.apply();
                // Set after writing, so the in-memory flag matches the stored value for the rest
                // of this session.
                VodApi.ignoreNetworkState = enabled;
                break;
        }
        return unit;
    }
}
