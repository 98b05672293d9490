package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `IMobileContactsSyncSettingsView$$State` : MvpViewState<IMobileContactsSyncSettingsView>(),
    IMobileContactsSyncSettingsView {

    /**
     * f.b runs before the attached-view check, so it happens even when no view is attached; f.a
     * follows only after the views were called.
     */
    override fun showPermissionsNotGrantedDialog() {
        val command = ShowPermissionsNotGrantedDialogCommand()
        f.b(command)
        // s is read once into t, so the null check and the loop see the same value.
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsNotGrantedDialog()
            }
            // Reached only after every view in t was called, so an exception thrown by a view
            // skips f.a.
            f.a(command)
        }
    }

    override fun setSyncStatusVisible(visible: Boolean) {
        val command = SetSyncStatusVisibleCommand(visible)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setSyncStatusVisible(visible)
            }
            f.a(command)
        }
    }

    override fun setActionBtnEnabled(enabled: Boolean) {
        val command = SetActionBtnEnabledCommand(enabled)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnEnabled(enabled)
            }
            f.a(command)
        }
    }

    /**
     * As in every method here, the view call and f.a happen only when t holds at least one view;
     * otherwise only f.b runs.
     */
    override fun showReleaseLastContactsSourceConfirmationDialog() {
        val command = ShowReleaseLastContactsSourceConfirmationDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showReleaseLastContactsSourceConfirmationDialog()
            }
            f.a(command)
        }
    }

    override fun setActionBtnVisible(visible: Boolean) {
        val command = SetActionBtnVisibleCommand(visible)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnVisible(visible)
            }
            f.a(command)
        }
    }

    override fun setSyncStatusText(text: String?) {
        val command = SetSyncStatusTextCommand(text)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setSyncStatusText(text)
            }
            f.a(command)
        }
    }

    override fun setActionBtnText(id: Int) {
        val command = SetActionBtnTextCommand(id)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnText(id)
            }
            f.a(command)
        }
    }

    override fun updateLoadingView(progress: Int, visible: Boolean) {
        // Arguments go in as (visible, progress) to match the command constructor, not this
        // method's (progress, visible) order.
        val command = UpdateLoadingViewCommand(visible, progress)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.updateLoadingView(progress, visible)
            }
            f.a(command)
        }
    }

    override fun setContactsSourceOptionVisible(visible: Boolean) {
        val command = SetContactsSourceOptionVisibleCommand(visible)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setContactsSourceOptionVisible(visible)
            }
            f.a(command)
        }
    }

    override fun setContactsSourceOptionState(state: Boolean) {
        val command = SetContactsSourceOptionStateCommand(state)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setContactsSourceOptionState(state)
            }
            f.a(command)
        }
    }

    override fun showChangeContactsSourceConfirmationDialog() {
        val command = ShowChangeContactsSourceConfirmationDialogCommand()
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showChangeContactsSourceConfirmationDialog()
            }
            f.a(command)
        }
    }

    override fun setFeatureStatusText(stringId: Int) {
        val command = SetFeatureStatusTextCommand(stringId)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setFeatureStatusText(stringId)
            }
            f.a(command)
        }
    }

    override fun showLoadingView(visible: Boolean) {
        val command = ShowLoadingViewCommand(visible)
        f.b(command)
        var t = s
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showLoadingView(visible)
            }
            f.a(command)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the latest instance of each command class for replay. For
     * example, showLoadingView(true) then showLoadingView(false) leaves only the false command.
     */
    inner class ShowLoadingViewCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .showLoadingView(visible)
    }

    /**
     * Fields are declared visible, progress; a() hands them back in the interface order progress,
     * visible.
     */
    inner class UpdateLoadingViewCommand(
        val visible: Boolean,
        val progress: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .updateLoadingView(progress, visible)
    }

    inner class SetContactsSourceOptionVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setContactsSourceOptionVisible(visible)
    }

    inner class SetContactsSourceOptionStateCommand(
        val state: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setContactsSourceOptionState(state)
    }

    inner class SetSyncStatusVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setSyncStatusVisible(visible)
    }

    /**
     * text may be null and is passed through unchanged, including on replay.
     */
    inner class SetSyncStatusTextCommand(
        val text: String?
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setSyncStatusText(text)
    }

    /**
     * The field is named textId while the interface parameter is stringId; it holds the same Int.
     */
    inner class SetFeatureStatusTextCommand(
        val textId: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setFeatureStatusText(textId)
    }

    inner class SetActionBtnVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnVisible(visible)
    }

    inner class SetActionBtnEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnEnabled(enabled)
    }

    inner class SetActionBtnTextCommand(
        val textId: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>(AddToEndSingleStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnText(textId)
    }

    /**
     * Dialog commands use OneExecutionStateStrategy, overriding the interface default, so a dialog
     * is shown once and is not shown again when a view attaches later.
     */
    inner class ShowChangeContactsSourceConfirmationDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .showChangeContactsSourceConfirmationDialog()
    }

    inner class ShowReleaseLastContactsSourceConfirmationDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .showReleaseLastContactsSourceConfirmationDialog()
    }

    inner class ShowPermissionsNotGrantedDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>(OneExecutionStateStrategy::class.java) {
        override fun a(p0: IMobileContactsSyncSettingsView) = p0
            .showPermissionsNotGrantedDialog()
    }
}
