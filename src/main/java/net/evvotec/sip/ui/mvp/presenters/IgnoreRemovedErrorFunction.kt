/*
 * Error callback for the group-removed stream that discards every throwable without logging it.
 */
package net.evvotec.sip.ui.mvp.presenters

internal object IgnoreRemovedErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
