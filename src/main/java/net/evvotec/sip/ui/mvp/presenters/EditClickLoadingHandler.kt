/*
 * Shows the presenter's progress dialog with the loading label each time it is invoked, ignoring
 * its argument.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class EditClickLoadingHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(disposable: Any?) {
        presenter.viewState.showProgressDialog(R.string.label_loading_dots)
    }
}
