/*
 * Discards every error passed to it; nothing is logged or shown.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal object ContactIgnoreErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // ignore
    }
}
