/*
 * Turns an RxJava 1 error callback into a reaction chosen by index. Index 0 tells the main
 * activity view that opening a chat failed, 1 and 2 log the error through the main presenter's
 * logger, and any other index logs a warning through the release-notes presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IMainActivityView
import rx.functions.Action1

// The index selects which presenter handles the error and how.
class PresenterErrorHandler(val presenter: BasePresenter<*>, val index: Int) : Action1<Throwable> {

    /**
     * For indexes 0 to 2 the presenter must be a MainActivityPresenter, and for any other index a
     * ReleaseNotesPresenter, or the cast throws ClassCastException.
     */
    override fun call(throwable: Throwable) {
        when (index) {
        0 -> {
            val view = (presenter as MainActivityPresenter).viewState as IMainActivityView
            
            view.notifyChatOpeningFailed()
        }
        1 -> {
            val logger = (presenter as MainActivityPresenter).logger
            
            logger.error(throwable)
        }
        2 -> {
            val logger = (presenter as MainActivityPresenter).logger
            
            logger.error(throwable)
        }
        else -> {
            val logger = (presenter as ReleaseNotesPresenter).logger
            
            logger.warningWithMessage(throwable, "Release notes fetch was failed.")
        }
        }
    }
}
