/*
 * Cancels the user-removed subscription if one exists, skipping it when null, then shows the
 * leaving progress dialog; the argument is ignored.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class LeaveChannelSubscribedHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.userRemovedSubscription?.unsubscribe()
        presenter.viewState.showProgressDialog(R.string.label_leaving)
    }
}
