/*
 * Moxy view state for the contacts-sync settings screen. Each interface method builds a command
 * object holding its arguments and hands it to mViewCommands.beforeApply. It then calls the same
 * method on every attached view and finishes with mViewCommands.afterApply. The inner command
 * classes are what the queue stores, and their apply replays the stored arguments onto a view. The
 * tag string and strategy class given to ViewCommand decide how the queue treats repeats.
 * Setter-style commands use AddToEndSingleStrategy, while the three dialog commands use
 * OneExecutionStateStrategy so a dialog is not kept as lasting screen state.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each command and forwards it to the currently attached views.
class `IMobileContactsSyncSettingsView$$State` : MvpViewState<IMobileContactsSyncSettingsView>(),
    IMobileContactsSyncSettingsView {

    /**
     * mViewCommands.beforeApply runs before the attached-view check, so it happens even when no view is attached; mViewCommands.afterApply
     * follows only after the views were called.
     */
    override fun showPermissionsNotGrantedDialog() {
        // A fresh command is built on each call, and the same instance goes to both beforeApply
        // and afterApply, so both calls see one object.
        val command = ShowPermissionsNotGrantedDialogCommand()
        mViewCommands.beforeApply(command)
        // mViews is read once into t, so the null check and the loop see the same value.
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showPermissionsNotGrantedDialog()
            }
            // Reached only after every view in t was called, so an exception thrown by a view
            // skips mViewCommands.afterApply.
            mViewCommands.afterApply(command)
        }
    }

    override fun setSyncStatusVisible(visible: Boolean) {
        // With AddToEndSingleStrategy, a later call drops the earlier queued
        // SetSyncStatusVisibleCommand. So after setSyncStatusVisible(true) then
        // setSyncStatusVisible(false), only the false command is kept for replay.
        val command = SetSyncStatusVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setSyncStatusVisible(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * enabled is captured in the command, so a view attached later receives the last value passed
     * here.
     */
    override fun setActionBtnEnabled(enabled: Boolean) {
        val command = SetActionBtnEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnEnabled(enabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * As in every method here, the view call and mViewCommands.afterApply happen only when t holds at least one view;
     * otherwise only mViewCommands.beforeApply runs.
     */
    override fun showReleaseLastContactsSourceConfirmationDialog() {
        val command = ShowReleaseLastContactsSourceConfirmationDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showReleaseLastContactsSourceConfirmationDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Visibility, enabled state and label are queued as separate command classes, so replay
     * restores all three rather than only the latest of them.
     */
    override fun setActionBtnVisible(visible: Boolean) {
        val command = SetActionBtnVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnVisible(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * A null text is stored and replayed as is; no default text is substituted here.
     */
    override fun setSyncStatusText(text: String?) {
        val command = SetSyncStatusTextCommand(text)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setSyncStatusText(text)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * id is forwarded unchanged, and the command keeps it in a field named textId.
     */
    override fun setActionBtnText(id: Int) {
        val command = SetActionBtnTextCommand(id)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setActionBtnText(id)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateLoadingView(progress: Int, visible: Boolean) {
        // The arguments are swapped here because UpdateLoadingViewCommand declares visible before
        // progress. For example, updateLoadingView(40, true) builds UpdateLoadingViewCommand(true,
        // 40), whose apply calls updateLoadingView(40, true) again.
        val command = UpdateLoadingViewCommand(visible, progress)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.updateLoadingView(progress, visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Option visibility and option state (setContactsSourceOptionState) are separate commands, so
     * replay restores each one independently.
     */
    override fun setContactsSourceOptionVisible(visible: Boolean) {
        val command = SetContactsSourceOptionVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setContactsSourceOptionVisible(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setContactsSourceOptionState(state: Boolean) {
        val command = SetContactsSourceOptionStateCommand(state)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setContactsSourceOptionState(state)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Unlike the setters, this dialog command uses OneExecutionStateStrategy, so it is not kept as
     * lasting state once views have shown it.
     */
    override fun showChangeContactsSourceConfirmationDialog() {
        val command = ShowChangeContactsSourceConfirmationDialogCommand()
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showChangeContactsSourceConfirmationDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * stringId goes into the field textId of SetFeatureStatusTextCommand, and apply passes it back
     * unchanged.
     */
    override fun setFeatureStatusText(stringId: Int) {
        val command = SetFeatureStatusTextCommand(stringId)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.setFeatureStatusText(stringId)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * ShowLoadingViewCommand and UpdateLoadingViewCommand are different classes, so
     * showLoadingView(false) does not remove a queued updateLoadingView command. Both are replayed
     * in queue order.
     */
    override fun showLoadingView(visible: Boolean) {
        val command = ShowLoadingViewCommand(visible)
        mViewCommands.beforeApply(command)
        var t = mViews
        if (t != null && !t.isEmpty()) {
            for (v in t) {
                v.showLoadingView(visible)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The first ViewCommand argument is the tag, which matches the interface method name. The
     * second picks the strategy for this command class.
     */
    inner class ShowLoadingViewCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("showLoadingView", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the stored visible flag. The expression body returns whatever showLoadingView
         * returns, which is Unit.
         */
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .showLoadingView(visible)
    }

    /**
     * The fields keep the constructor's order, visible then progress, which is why
     * updateLoadingView passes them swapped.
     */
    inner class UpdateLoadingViewCommand(
        val visible: Boolean,
        val progress: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>("updateLoadingView", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .updateLoadingView(progress, visible)
    }

    inner class SetContactsSourceOptionVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setContactsSourceOptionVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setContactsSourceOptionVisible(visible)
    }

    inner class SetContactsSourceOptionStateCommand(
        val state: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setContactsSourceOptionState", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setContactsSourceOptionState(state)
    }

    inner class SetSyncStatusVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setSyncStatusVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setSyncStatusVisible(visible)
    }

    /**
     * text stays nullable, so a null status can be queued and replayed.
     */
    inner class SetSyncStatusTextCommand(
        val text: String?
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setSyncStatusText", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setSyncStatusText(text)
    }

    inner class SetFeatureStatusTextCommand(
        val textId: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setFeatureStatusText", AddToEndSingleStrategy::class.java) {
        /**
         * apply passes textId where the interface names the parameter stringId.
         */
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setFeatureStatusText(textId)
    }

    inner class SetActionBtnVisibleCommand(
        val visible: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setActionBtnVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnVisible(visible)
    }

    inner class SetActionBtnEnabledCommand(
        val enabled: Boolean
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setActionBtnEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnEnabled(enabled)
    }

    inner class SetActionBtnTextCommand(
        val textId: Int
    ) : ViewCommand<IMobileContactsSyncSettingsView>("setActionBtnText", AddToEndSingleStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .setActionBtnText(textId)
    }

    /**
     * Overrides the interface-level AddToEndSingleStrategy for this dialog only.
     */
    inner class ShowChangeContactsSourceConfirmationDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>("showChangeContactsSourceConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .showChangeContactsSourceConfirmationDialog()
    }

    /**
     * This command carries no arguments, so every instance replays the same dialog.
     */
    inner class ShowReleaseLastContactsSourceConfirmationDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>("showReleaseLastContactsSourceConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .showReleaseLastContactsSourceConfirmationDialog()
    }

    /**
     * Uses the same strategy as the other two dialogs; repeated calls each create their own
     * instance.
     */
    inner class ShowPermissionsNotGrantedDialogCommand
        : ViewCommand<IMobileContactsSyncSettingsView>("showPermissionsNotGrantedDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(p0: IMobileContactsSyncSettingsView) = p0
            .showPermissionsNotGrantedDialog()
    }
}
