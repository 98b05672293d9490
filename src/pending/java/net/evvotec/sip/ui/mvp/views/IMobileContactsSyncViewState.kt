package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `IMobileContactsSyncView$$State` : MvpViewState<IMobileContactsSyncView>(), IMobileContactsSyncView {

    /**
     * f.b is called even with no attached view; f.a only after every view in t was called, so a
     * throwing view skips it.
     */
    override fun showPermissionsNotGrantedDialog() {
        val command = ShowPermissionsNotGrantedDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsNotGrantedDialog()
            }
            f.a(command)
        }
    }

    /**
     * Nothing reaches a view when t is null or empty; only f.b runs.
     */
    override fun showChangeContactsSourceDeviceDialog() {
        val command = ShowChangeContactsSourceDeviceDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showChangeContactsSourceDeviceDialog()
            }
            f.a(command)
        }
    }

    override fun showPermissionsCantBeRequestedDialog() {
        val command = ShowPermissionsCantBeRequestedDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsCantBeRequestedDialog()
            }
            f.a(command)
        }
    }

    override fun showMarkDeviceAsContactsSourceDialog() {
        val command = ShowMarkDeviceAsContactsSourceDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showMarkDeviceAsContactsSourceDialog()
            }
            f.a(command)
        }
    }

    /**
     * Every command here uses OneExecutionStateStrategy, matching the interface annotation, so a
     * dialog is not replayed to a later view.
     */
    inner class ShowMarkDeviceAsContactsSourceDialogCommand
        : ViewCommand<IMobileContactsSyncView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncView) = p0
            .showMarkDeviceAsContactsSourceDialog()
    }

    inner class ShowChangeContactsSourceDeviceDialogCommand
        : ViewCommand<IMobileContactsSyncView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncView) = p0
            .showChangeContactsSourceDeviceDialog()
    }

    inner class ShowPermissionsNotGrantedDialogCommand
        : ViewCommand<IMobileContactsSyncView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncView) = p0
            .showPermissionsNotGrantedDialog()
    }

    inner class ShowPermissionsCantBeRequestedDialogCommand
        : ViewCommand<IMobileContactsSyncView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncView) = p0
            .showPermissionsCantBeRequestedDialog()
    }

}
