/*
 * Declares four dialogs a presenter can show on the contacts-sync screen. The interface-level
 * OneExecutionStateStrategy applies to all of them.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface IMobileContactsSyncView : MvpView {
    fun showPermissionsNotGrantedDialog()
    fun showChangeContactsSourceDeviceDialog()
    fun showPermissionsCantBeRequestedDialog()
    fun showMarkDeviceAsContactsSourceDialog()
}
