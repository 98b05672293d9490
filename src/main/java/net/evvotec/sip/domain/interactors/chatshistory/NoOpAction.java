/*
 * Rx Action whose run does nothing and never throws.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {

    @Override
    public final void run() {
    }
}
