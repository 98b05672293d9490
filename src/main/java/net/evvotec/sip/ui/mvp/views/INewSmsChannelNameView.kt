/*
 * Declares what a presenter drives on the new SMS channel name screen: the name text, the create
 * button state, errors, and a progress dialog.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

interface INewSmsChannelNameView : MvpView {
    fun setChannelName(name: String?)
    fun setCreateEnabled(enabled: Boolean)
    fun showError(errorMessageId: Int)
    fun showErrorWithArgs(errorMessageId: Int, vararg args: Any?)
    fun showProgressDialog(messageId: Int)
    fun hideProgressDialog()
}
