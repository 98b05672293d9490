/*
 * Moxy view state for the contacts-sync screen. Each of the four dialog methods wraps its call in
 * an argument-free command and passes it to mViewCommands.beforeApply. It then calls every
 * attached view, followed by mViewCommands.afterApply. All command classes use
 * OneExecutionStateStrategy, matching the interface annotation, so none is kept as screen state
 * once shown.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `IMobileContactsSyncView$$State` : MvpViewState<IMobileContactsSyncView>(), IMobileContactsSyncView {

    /**
     * mViewCommands.beforeApply is called even with no attached view; mViewCommands.afterApply only after every view in t was called, so a
     * throwing view skips it.
     */
    override fun showPermissionsNotGrantedDialog() {
        val command = ShowPermissionsNotGrantedDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsNotGrantedDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Nothing reaches a view when t is null or empty; only mViewCommands.beforeApply runs.
     */
    override fun showChangeContactsSourceDeviceDialog() {
        val command = ShowChangeContactsSourceDeviceDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showChangeContactsSourceDeviceDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Follows the same flow as the two methods above. The command carries no data, so each call
     * differs only by instance.
     */
    override fun showPermissionsCantBeRequestedDialog() {
        val command = ShowPermissionsCantBeRequestedDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsCantBeRequestedDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * With two attached views, both get the dialog before afterApply runs once.
     */
    override fun showMarkDeviceAsContactsSourceDialog() {
        val command = ShowMarkDeviceAsContactsSourceDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showMarkDeviceAsContactsSourceDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The tag passed to ViewCommand equals the name of the interface method that apply calls.
     */
    inner class ShowMarkDeviceAsContactsSourceDialogCommand
        : ViewCommand<IMobileContactsSyncView>("showMarkDeviceAsContactsSourceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncView) = p0
            .showMarkDeviceAsContactsSourceDialog()
    }

    /**
     * Each command class maps to exactly one view method and stores no fields.
     */
    inner class ShowChangeContactsSourceDeviceDialogCommand
        : ViewCommand<IMobileContactsSyncView>("showChangeContactsSourceDeviceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncView) = p0
            .showChangeContactsSourceDeviceDialog()
    }

    /**
     * This is separate from the settings screen's command of the same name, because it is typed to
     * IMobileContactsSyncView.
     */
    inner class ShowPermissionsNotGrantedDialogCommand
        : ViewCommand<IMobileContactsSyncView>("showPermissionsNotGrantedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncView) = p0
            .showPermissionsNotGrantedDialog()
    }

    /**
     * apply forwards with no arguments. Besides the tag, the strategy class is the only setting.
     */
    inner class ShowPermissionsCantBeRequestedDialogCommand
        : ViewCommand<IMobileContactsSyncView>("showPermissionsCantBeRequestedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncView) = p0
            .showPermissionsCantBeRequestedDialog()
    }

}
