/*
 * Error callback that discards any Throwable it receives, without logging or rethrowing.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

class BlockPhoneNumberIgnoreErrorLambda : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // no op
    }
}
