/*
 * Error callback that discards any throwable, so the stream's errors stay silent.
 */
package net.evvotec.sip.ui.mvp.presenters

internal object IgnoreErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
