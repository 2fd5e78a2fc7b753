package accountsync;

import ktinternal.Lambda;

import coroutines.ErrorLogger;
import coroutines.ServerException;

import androidx.lifecycle.A_2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import ktbase.NetworkInfoHolder;
import ktfunctions.Function1;

/** Counts failed tasks of SyncState.launchTask and logs unexpected failures. */
public final class ExceptionLogger extends Lambda implements Function1 {
    /**
     * Shared instance, registered as completion handler for every launchTask job.
     */
    public static final ExceptionLogger INSTANCE = new ExceptionLogger(1);

    public ExceptionLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        // A null argument means the task finished normally, so nothing is counted.
        if (it != null) {
            final A_2 counter = SyncState.updateCount;
            Integer incr = (Integer) counter.d();
            // The counter stays null if it held null, instead of starting from 1.
            if (incr != null) {
                incr = incr.intValue() + 1;
            } else {
                incr = null;
            }
            counter.i(incr);
            // Only throwables that are none of these types and not a RuntimeException are logged.
            // Cancellations and timeouts still raise the counter above.
            if (!(it instanceof TimeoutException ? true : it instanceof ServerException ? true : it instanceof CancellationException)
                    && !(it instanceof RuntimeException)) {
                ErrorLogger.log(it);
            }
        }
        return NetworkInfoHolder.INSTANCE;
    }
}
