/*
 * Passes each received flag straight to the view state's enabled state, without touching any
 * presenter field.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachBooleanUpdater(private val presenter: MainFragmentPresenter) :
    Function1<Boolean, Unit> {
    override fun invoke(isEnabled: Boolean) {
        presenter.viewState.setEnabledState(isEnabled)
    }
}
