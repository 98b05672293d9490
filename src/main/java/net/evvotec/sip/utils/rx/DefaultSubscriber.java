/*
 * Single subscriber that traces the success value through the logger's sanitizer and logs any
 * error, with the feature left null by the constructor.
 */
package net.evvotec.sip.utils.rx;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.ILogger;

import rx.SingleSubscriber;

public class DefaultSubscriber<T> extends SingleSubscriber<T> {

    public final ILogger logger;
    public final AppFeature feature;

    public DefaultSubscriber(ILogger logger) {
        this.logger = logger;
        this.feature = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object object) {
        if(logger != null) {
            // The value must be non-null, because toString is called on it before it is sanitized.
            logger.trace("onSuccess: " + logger.sanitize(object.toString()), feature);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (logger != null) {
            logger.error(e, feature);
        }
    }
}
