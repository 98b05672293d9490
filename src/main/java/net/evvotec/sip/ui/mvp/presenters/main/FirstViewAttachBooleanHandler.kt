/*
 * Saves the received flag as the presenter's isFeatureEnabled, then calls updateUi so the UI
 * reflects it.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class FirstViewAttachBooleanHandler(private val presenter: MainFragmentPresenter) :
    Function1<Boolean, Unit> {
    override fun invoke(isEnabled: Boolean) {
        presenter.isFeatureEnabled = isEnabled
        presenter.updateUi()
    }
}
