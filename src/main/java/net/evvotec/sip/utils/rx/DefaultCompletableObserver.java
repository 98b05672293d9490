package net.evvotec.sip.utils.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import net.evvotec.sipdata.utils.log.ILogger;

/**
 * RxJava 2 completable observer that only logs the outcome. A null logger makes every callback a
 * no-op.
 */
public class DefaultCompletableObserver implements CompletableObserver {

    public final ILogger logger;

    public DefaultCompletableObserver(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        if (logger != null) {
            logger.trace("onCompleted", null);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (logger != null) {
            logger.error(e, null);
        }
    }
}
