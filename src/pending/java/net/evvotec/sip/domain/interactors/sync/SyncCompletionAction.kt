/*
 * Logs the end of a contacts sync run. Completion or cancellation is logged through the
 * interactor's logger, and the elapsed sync time through a log timer.
 */
package net.evvotec.sip.domain.interactors.sync

import io.reactivex.functions.Action
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.LogTimer

// Cases 0 and 1 expect a MobileContactsSyncInteractor target, any other case a LogTimer.
class SyncCompletionAction(
    private val target: Any,
    private val caseIndex: Int
) : Action {
    override fun run() {
        when (this.caseIndex) {
            // A target of the wrong type for the case fails with a ClassCastException when the
            // action runs, not at construction.
            0 -> {
                (this.target as MobileContactsSyncInteractor).logger.info("Mobile Contact Sync completed", null)
            }
            1 -> {
                (this.target as MobileContactsSyncInteractor).logger.info("Mobile Contact Sync cancelled", null)
            }
            else -> {
                (this.target as LogTimer).logTime(
                    "Contacts sync time",
                    AppFeature.User.Contacts.AD.Sync
                )
            }
        }
    }
}
