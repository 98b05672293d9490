/*
 * Declares the calls a presenter makes on the calling network screen; there is no class-level
 * strategy annotation, and each command's strategy is set in its state class.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView

interface ICallingNetworkView : MvpView {
    fun notifyInvalidPhoneNumber()

    fun updateCallingNetwork(enabled: Boolean)

    fun showSavingProgressDialog()

    fun hideSavingProgressDialog()

    fun showNetworkError()

    fun notifySettingsSavingFailed()

    fun updatePhoneNumber(phoneNumber: String?)
}
