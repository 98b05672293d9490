/*
 * Records every call made on the chat settings view as a command object and forwards it to each
 * attached view, so a view that attaches later can be brought up to date by replaying the recorded
 * commands. Each public method builds its command, lets the command queue apply that command's
 * strategy through beforeApply, calls the same method on every attached view, then calls
 * afterApply. Five commands use AddToEndSingleStrategy, which keeps only the newest value of each
 * kind. The confirmation dialog command uses OneExecutionStateStrategy, so it is shown once rather
 * than on every replay.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Iterator;
import java.util.Set;

public class IChatSettingsView$$State extends MvpViewState<IChatSettingsView> implements IChatSettingsView {
    @Override
    public final void setNotificationsEnabled(boolean enabled) {
        SetNotificationsEnabledCommand setNotificationsEnabledCommand = new SetNotificationsEnabledCommand(enabled);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        // The command is queued before any view is touched, so a call made while no view is
        // attached is still recorded and reaches the next view that attaches.
        viewCommands.beforeApply(setNotificationsEnabledCommand);
        // mViews and mViewCommands are inherited from MvpViewState, and the view set may be null
        // or empty when nothing is attached.
        Set<IChatSettingsView> set = this.mViews;
        // With no attached view, both the loop and afterApply are skipped, and the command stays
        // queued under its strategy's rules.
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).setNotificationsEnabled(enabled);
            }
            // afterApply runs once per call, after every attached view has received the value, not
            // once per view.
            viewCommands.afterApply(setNotificationsEnabledCommand);
        }
    }

    @Override
    public final void setGroupNotificationsClickable(boolean clickable) {
        SetGroupNotificationsClickableCommand setGroupNotificationsClickableCommand = new SetGroupNotificationsClickableCommand(clickable);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        viewCommands.beforeApply(setGroupNotificationsClickableCommand);
        Set<IChatSettingsView> set = this.mViews;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).setGroupNotificationsClickable(clickable);
            }
            viewCommands.afterApply(setGroupNotificationsClickableCommand);
        }
    }

    @Override
    public final void setGroupNotificationsEnabled(boolean enabled) {
        SetGroupNotificationsEnabledCommand setGroupNotificationsEnabledCommand = new SetGroupNotificationsEnabledCommand(enabled);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        viewCommands.beforeApply(setGroupNotificationsEnabledCommand);
        Set<IChatSettingsView> set = this.mViews;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).setGroupNotificationsEnabled(enabled);
            }
            viewCommands.afterApply(setGroupNotificationsEnabledCommand);
        }
    }

    @Override
    public final void setAttachmentsShown(boolean shown) {
        SetAttachmentsShownCommand setAttachmentsShownCommand = new SetAttachmentsShownCommand(shown);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        viewCommands.beforeApply(setAttachmentsShownCommand);
        Set<IChatSettingsView> set = this.mViews;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).setAttachmentsShown(shown);
            }
            viewCommands.afterApply(setAttachmentsShownCommand);
        }
    }

    @Override
    public final void showClearAttachmentsConfirmation(String message) {
        ShowClearAttachmentsConfirmationCommand showClearAttachmentsConfirmationCommand = new ShowClearAttachmentsConfirmationCommand(message);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        // For this one-execution command the queue drops it in afterApply once the views have
        // shown it. If no view is attached, afterApply is skipped, so the dialog stays pending
        // until a view attaches.
        viewCommands.beforeApply(showClearAttachmentsConfirmationCommand);
        Set<IChatSettingsView> set = this.mViews;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).showClearAttachmentsConfirmation(message);
            }
            viewCommands.afterApply(showClearAttachmentsConfirmationCommand);
        }
    }

    @Override
    public final void setClearAttachmentsDescription(String description) {
        SetClearAttachmentsDescriptionCommand setClearAttachmentsDescriptionCommand = new SetClearAttachmentsDescriptionCommand(description);
        ViewCommands<IChatSettingsView> viewCommands = this.mViewCommands;
        viewCommands.beforeApply(setClearAttachmentsDescriptionCommand);
        Set<IChatSettingsView> set = this.mViews;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((IChatSettingsView) it.next()).setClearAttachmentsDescription(description);
            }
            viewCommands.afterApply(setClearAttachmentsDescriptionCommand);
        }
    }

    /**
     * Holds the description text so the queue can replay it; apply is what the queue calls when it
     * restores a newly attached view.
     */
    public class SetClearAttachmentsDescriptionCommand extends ViewCommand<IChatSettingsView> {
        public final String description;

        public SetClearAttachmentsDescriptionCommand(String description) {
            // The first argument tags the command with its view method; AddToEndSingleStrategy
            // removes any earlier command of this kind, so a replay sets only the newest
            // description.
            super("setClearAttachmentsDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.setClearAttachmentsDescription(this.description);
        }
    }

    public class ShowClearAttachmentsConfirmationCommand extends ViewCommand<IChatSettingsView> {
        public final String message;

        public ShowClearAttachmentsConfirmationCommand(String message) {
            // OneExecutionStateStrategy keeps this command only until it has been applied once, so
            // a recreated view does not show the dialog a second time.
            super("showClearAttachmentsConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.showClearAttachmentsConfirmation(this.message);
        }
    }

    public class SetAttachmentsShownCommand extends ViewCommand<IChatSettingsView> {
        public final boolean shown;

        public SetAttachmentsShownCommand(boolean shown) {
            // If setAttachmentsShown(true) and then setAttachmentsShown(false) are called with no
            // view attached, only the false command remains, and a view attaching later receives
            // false alone.
            super("setAttachmentsShown", AddToEndSingleStrategy.class);
            this.shown = shown;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.setAttachmentsShown(this.shown);
        }
    }

    public class SetGroupNotificationsEnabledCommand extends ViewCommand<IChatSettingsView> {
        public final boolean enabled;

        public SetGroupNotificationsEnabledCommand(boolean enabled) {
            // The last value wins, so a replay applies only the most recent group notification
            // state.
            super("setGroupNotificationsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.setGroupNotificationsEnabled(this.enabled);
        }
    }

    public class SetGroupNotificationsClickableCommand extends ViewCommand<IChatSettingsView> {
        public final boolean clickable;

        public SetGroupNotificationsClickableCommand(boolean clickable) {
            // Replaying restores only the latest clickable state, not the sequence of changes.
            super("setGroupNotificationsClickable", AddToEndSingleStrategy.class);
            this.clickable = clickable;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.setGroupNotificationsClickable(this.clickable);
        }
    }

    public class SetNotificationsEnabledCommand extends ViewCommand<IChatSettingsView> {
        public final boolean enabled;

        public SetNotificationsEnabledCommand(boolean enabled) {
            // As with the other setters, a replay restores just the last notification value passed
            // in.
            super("setNotificationsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatSettingsView iChatSettingsView) {
            iChatSettingsView.setNotificationsEnabled(this.enabled);
        }
    }
}
