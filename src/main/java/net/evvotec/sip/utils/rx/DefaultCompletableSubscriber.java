/*
 * Completable subscriber that only logs: it traces completion and logs errors, both tagged with a
 * feature that the sole constructor leaves null.
 */
package net.evvotec.sip.utils.rx;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.ILogger;

import rx.CompletableSubscriber;
import rx.Subscription;

public class DefaultCompletableSubscriber implements CompletableSubscriber {

    public final ILogger logger;
    public final AppFeature feature;

    public DefaultCompletableSubscriber(ILogger logger) {
        this.logger = logger;
        this.feature = null;
    }

    @Override
    public void onSubscribe(Subscription d) {

    }

    @Override
    public void onCompleted() {
        // A null logger is accepted and turns both callbacks into no-ops.
        if (logger != null) {
            logger.trace("onCompleted", feature);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (logger != null) {
            logger.error(e, feature);
        }
    }
}
