/*
 * Implements an RxJava 2 Action that, when run, disposes the subscription held in the interactor's
 * historySync through RxExtensions.safeDispose.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Action
import net.evvotec.sip.utils.extensions.RxExtensions

class ChatsHistoryRefreshAction(
        private val interactor: ChatsHistoryProviderInteractor
) : Action {

    override fun run() {
        RxExtensions.safeDispose(interactor.historySync.disposable)
    }
}
