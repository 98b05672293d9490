/*
 * Takes one argument and does nothing, discarding whatever it receives.
 */
package net.evvotec.sip.ui.mvp.presenters

class DeleteParticipantErrorIgnorer : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
    }
}
