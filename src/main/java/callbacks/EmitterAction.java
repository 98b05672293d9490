package callbacks;

import rx.CompletableEmitter;
import rx.functions.Action1;

/**
 * Hands an error of a subscribed chain on to the emitter of the outer Rx1 completable.
 */
public final class EmitterAction implements Action1<Throwable> {
    private final CompletableEmitter emitter;

    public EmitterAction(CompletableEmitter emitter, int kind) {
        this.emitter = emitter;
    }

    @Override
    public void call(Throwable throwable) {
        emitter.onError(throwable);
    }
}
