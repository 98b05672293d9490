/*
 * Combines a presenter and an index into an RxJava 2 Action whose run step updates the
 * chats-history action-mode view or writes a trace log line.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import io.reactivex.functions.Action
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryActionModeView

// The index selects which presenter action to run on completion.
class ChatsHistoryActionRunner(val presenter: BasePresenter<*>, val index: Int) : Action {

    /**
     * Indexes 0 and 1 need a ChatsHistoryActionModePresenter and any other index needs a
     * ChatsHistoryPresenter, or the cast throws ClassCastException.
     */
    override fun run() {
        when (index) {
        0 -> {
            val view = (presenter as ChatsHistoryActionModePresenter).viewState as IChatsHistoryActionModeView
            
            view.hideProgress()
        }
        1 -> {
            val view = (presenter as ChatsHistoryActionModePresenter).viewState as IChatsHistoryActionModeView
            
            view.refreshList()
            view.finishActionMode()
        }
        else -> {
            val logger = (presenter as ChatsHistoryPresenter).logger
            
            logger.trace("[reQueryUnreads completed]")
        }
        }
    }
}
