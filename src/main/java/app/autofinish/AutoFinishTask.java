/*
 * Kotlin coroutine body that blocks its thread for delay milliseconds and then finishes the held
 * activity. The coroutine machinery calls create for a fresh instance bound to a new completion
 * and then invokeSuspend. invoke runs the same sleep-and-finish steps on this instance, and both
 * paths pass failures through rethrow.
 */
package app.autofinish;

import jp.garlevio.utb.imoyokan.activity.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

@DebugMetadata(c = "jp.garlevio.utb.imoyokan.activity.MainActivity$autoFinish$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class AutoFinishTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;
    public final long delay;

    public AutoFinishTask(MainActivity activity, long delay, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.delay = delay;
    }

    // Runs the body directly on this instance instead of creating a new task first
    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        try {
            Thread.sleep(delay);
            activity.finish();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; only activity, delay and the new completion carry over to
        // the copy.
        return (Continuation<Unit>) (Continuation) new AutoFinishTask(activity, delay, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is thrown here, before the sleep, so the activity is not finished
        // in that case.
        ResultKt.throwOnFailure(obj);

        try {
            Thread.sleep(this.delay);
            this.activity.finish();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so checked exceptions such as InterruptedException from sleep leave
        // unwrapped; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
