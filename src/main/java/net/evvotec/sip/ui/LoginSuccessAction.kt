package net.evvotec.sip.ui

import rx.functions.Action1

/** Result of the logout that LoginActivity runs when a logout was requested. */
class LoginSuccessAction(private val activity: LoginActivity, private val kind: Int) : Action1<Any?> {

    override fun call(result: Any?) {
        activity.logger.info("[LoginActivity] logged out")
    }
}
