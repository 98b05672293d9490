package net.evvotec.sip.ui

import rx.functions.Action0
import rx.functions.Action1

/**
 * Ends of LoginActivity's logout and disconnect chains: kind 0 marks the logout chain finished,
 * kinds 1 (logout) and 2 (disconnect) log the failure.
 */
class LoginResultAction(private val activity: LoginActivity, private val kind: Int) : Action0, Action1<Throwable> {

    override fun call() {
        activity.logger.info("[LoginActivity] logout chain finished")
    }

    override fun call(error: Throwable) {
        when (kind) {
            1 -> activity.logger.errorWithMessage(error, "[LoginActivity] logout failed")
            else -> activity.logger.errorWithMessage(error, "[LoginActivity] disconnect failed")
        }
    }
}
