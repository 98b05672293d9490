/*
 * Each received error goes to the presenter's logger as an error entry, with a null message.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class MeetingsFeatureErrorLogger(private val presenter: MainFragmentPresenter) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        presenter.getLogger().error(error, null)
    }
}
