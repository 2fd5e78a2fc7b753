/*
 * Completion handler that receives a task's failure, or null on success. A null argument does
 * nothing; otherwise AppState.updateCount is incremented and the throwable may be reported.
 */
package accountsync;

import kotlin.jvm.internal.Lambda;

import app.logging.ErrorLogger;
import kotlinx.coroutines.TimeoutCancellationException;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Counts failed tasks of AppState.launchTask and logs unexpected failures. */
public final class ExceptionLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final ExceptionLogger INSTANCE = new ExceptionLogger(1);

    public ExceptionLogger(int arity) {
        super(arity);
    }

    @Override
    public final Unit invoke(Throwable it) {
        if (it != null) {
            final MutableLiveData<Integer> counter = AppState.updateCount;
            Integer incr = counter.getValue();
            if (incr != null) {
                incr = incr.intValue() + 1;
            } else {
                // If the LiveData holds no value yet, null is posted back rather than starting the
                // count at 1.
                incr = null;
            }
            counter.postValue(incr);
            // Every RuntimeException is skipped, and TimeoutException is excluded explicitly, so
            // only other checked exceptions and Errors reach ErrorLogger.
            if (!(it instanceof TimeoutException ? true : it instanceof TimeoutCancellationException ? true : it instanceof CancellationException)
                    && !(it instanceof RuntimeException)) {
                ErrorLogger.report(it);
            }
        }
        return Unit.INSTANCE;
    }
}
