/*
 * Permission callback that marks the device as contacts source on grant, or unmarks it and shows a
 * not-granted dialog on denial.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sipdata.utils.BasePermissionsManager

class MobileContactsSyncPresenterOnMarkDeviceAsContactsSource1(
    val presenter: MobileContactsSyncPresenter
) : BasePermissionsManager.PermissionAction {

    override fun onPermissionsGranted() {
        presenter.markAsContactsSource(true)
    }

    override fun onPermissionsDenied() {
        presenter.markAsContactsSource(false)
        presenter.viewState.showPermissionsNotGrantedDialog()
    }
}
