/*
 * Declares the display operations a presenter drives on the contacts-sync settings screen. These
 * cover sync status, feature status, the action button, the contacts-source option, a loading view
 * with progress, and three confirmation or permission dialogs.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * This is the default strategy for every method here. The matching State class still tags its
 * three dialog commands with OneExecutionStateStrategy instead.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface IMobileContactsSyncSettingsView : MvpView {
    fun showPermissionsNotGrantedDialog()
    fun setSyncStatusVisible(visible: Boolean)
    fun setActionBtnEnabled(enabled: Boolean)
    fun showReleaseLastContactsSourceConfirmationDialog()
    fun setActionBtnVisible(visible: Boolean)
    fun setSyncStatusText(text: String?)
    fun setActionBtnText(id: Int)
    fun updateLoadingView(progress: Int, visible: Boolean)
    fun setContactsSourceOptionVisible(visible: Boolean)
    fun setContactsSourceOptionState(state: Boolean)
    fun showChangeContactsSourceConfirmationDialog()
    fun setFeatureStatusText(stringId: Int)
    fun showLoadingView(visible: Boolean)
}
