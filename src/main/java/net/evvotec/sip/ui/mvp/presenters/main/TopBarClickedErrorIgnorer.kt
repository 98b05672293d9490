/*
 * Drops every received error without logging or reporting it; a single shared object.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal object TopBarClickedErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) = Unit
}
