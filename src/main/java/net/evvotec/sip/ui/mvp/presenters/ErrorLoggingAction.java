/*
 * RxJava 1 action that logs a received Throwable at error level through the given logger. Every
 * kind value takes the same path.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.evvotec.sipdata.utils.log.ILogger;

import rx.functions.Action1;

public final class ErrorLoggingAction implements Action1 {
    public final int kind;
    public final ILogger logger;

    public ErrorLoggingAction(ILogger iLogger, int i) {
        this.kind = i;
        this.logger = iLogger;
    }

    @Override
    public final void call(Object obj) {
        ILogger iLogger = this.logger;
        // A non-Throwable input fails here with ClassCastException before anything is logged.
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                iLogger.error(th, null);
                return;
            case 1:
                iLogger.error(th, null);
                return;
            case 2:
                iLogger.error(th, null);
                return;
            default:
                iLogger.error(th, null);
                return;
        }
    }
}
