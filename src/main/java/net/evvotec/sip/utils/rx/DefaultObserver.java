package net.evvotec.sip.utils.rx;

import net.evvotec.sipdata.utils.log.ILogger;

import rx.Subscriber;

/**
 * RxJava 1 subscriber that only logs what the stream gives; the end goes to onStreamCompleted.
 * A null logger makes every callback a no-op.
 */
public class DefaultObserver<T> extends Subscriber<T> {

    public final ILogger logger;

    public DefaultObserver(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onCompleted() {
        onStreamCompleted();
    }

    public void onStreamCompleted() {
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

    @Override
    public void onNext(T t) {
        if (logger != null) {
            logger.trace("onNext: " + logger.sanitize(String.valueOf(t)), null);
        }
    }
}
