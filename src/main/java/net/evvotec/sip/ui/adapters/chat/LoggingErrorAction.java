/*
 * Error callback for an Rx stream that logs each throwable it receives through the given logger,
 * passing null as the second argument.
 */
package net.evvotec.sip.ui.adapters.chat;

import net.evvotec.sipdata.utils.log.ILogger;

import rx.functions.Action1;

public final class LoggingErrorAction implements Action1 {

    public final int kind;
    public final ILogger logger;


    public LoggingErrorAction(ILogger logger, int kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final void call(Object error) {
        // The cast assumes a Throwable is received; any other object raises a ClassCastException.
        int kind = this.kind;
        ILogger logger = this.logger;
        // Every kind logs the received throwable the same way
        switch (kind) {
            case 0:
                logger.error((Throwable) error, null);
                return;
            default:
                logger.error((Throwable) error, null);
                return;
        }
    }
}
