/*
 * Records and relays the calls a presenter makes on the new-message view: progress dialog, search
 * contacts, the SMS flag and errors. Each method wraps its arguments in the matching nested
 * command, queues it with mViewCommands.beforeApply, calls the same method on every view in mViews
 * and then runs afterApply, but only when at least one view is attached. Views that attach later
 * receive the queued commands through their apply methods, which restores progress, contacts and
 * the SMS flag, while error commands are removed after their first delivery.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Collection;

// Each call is recorded as a command for later replay, then forwarded to the attached views.
public class INewMessageView$$State extends MvpViewState<INewMessageView> implements INewMessageView {
    @Override
    public final void hideProgressDialog() {
        // Evicts only an earlier hide; a queued ShowProgressDialogCommand stays, so replay runs
        // show and hide in the order they were last issued.
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.mViewCommands.beforeApply(hideProgressDialogCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.hideProgressDialog();
            }
            this.mViewCommands.afterApply(hideProgressDialogCommand);
        }
    }

    @Override
    public final void setSearchContacts(Collection collection) {
        SetSearchContactsCommand setSearchContactsCommand = new SetSearchContactsCommand(collection);
        // Queued before the view check so a view attaching later still gets the latest contact
        // list.
        this.mViewCommands.beforeApply(setSearchContactsCommand);
        // With mViews null or empty no view is called and afterApply is skipped; the command
        // remains queued either way under its single-entry strategy.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.setSearchContacts(collection);
            }
            this.mViewCommands.afterApply(setSearchContactsCommand);
        }
    }

    @Override
    public final void setSmsEnabled(Boolean enabled) {
        // The boxed Boolean is stored and forwarded unchanged, so a null value reaches views both
        // now and on replay.
        SetSmsEnabledCommand setSmsEnabledCommand = new SetSmsEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setSmsEnabledCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.setSmsEnabled(enabled);
            }
            this.mViewCommands.afterApply(setSmsEnabledCommand);
        }
    }

    @Override
    public final void showError(int errorResId) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorResId);
        // If no view is attached, afterApply is skipped and the one-shot error stays queued until
        // the next view attaches, after which it is removed.
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.showError(errorResId);
            }
            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showErrorWithArgs(int errorResId, Object... args) {
        ShowError1Command showError1Command = new ShowError1Command(errorResId, args);
        // Uses the same one-shot handling as showError, and the args array is stored by reference.
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.showErrorWithArgs(errorResId, args);
            }
            this.mViewCommands.afterApply(showError1Command);
        }
    }

    @Override
    public final void showProgressDialog(int messageResId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageResId);
        // A second progress call evicts the first from the queue, so only the latest message id is
        // replayed.
        this.mViewCommands.beforeApply(showProgressDialogCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewMessageView iNewMessageView : this.mViews) {
                iNewMessageView.showProgressDialog(messageResId);
            }
            this.mViewCommands.afterApply(showProgressDialogCommand);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<INewMessageView> {
        public HideProgressDialogCommand() {
            // Single-entry by class: a new hide replaces an older hide, never a show.
            super("hideProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    public class SetSearchContactsCommand extends ViewCommand<INewMessageView> {
        public final Collection contacts;

        public SetSearchContactsCommand(Collection collection) {
            super("setSearchContacts", AddToEndSingleStrategy.class);
            // Stores the caller's collection reference, not a copy.
            this.contacts = collection;
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.setSearchContacts(this.contacts);
        }
    }

    public class SetSmsEnabledCommand extends ViewCommand<INewMessageView> {
        public final Boolean enabled;

        public SetSmsEnabledCommand(Boolean enabled) {
            // Replaces any earlier SMS flag in the queue, so only the last value set is replayed.
            super("setSmsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.setSmsEnabled(this.enabled);
        }
    }

    public class ShowErrorCommand extends ViewCommand<INewMessageView> {
        public final int errorResId;

        public ShowErrorCommand(int errorResId) {
            // Under OneExecutionStateStrategy this command is dropped from the queue once
            // afterApply runs for it.
            super("showError", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.showError(this.errorResId);
        }
    }

    public class ShowError1Command extends ViewCommand<INewMessageView> {
        public final int errorResId;
        public final Object[] args;

        public ShowError1Command(int errorResId, Object[] args) {
            // Tagged showErrorWithArgs; the varargs array is kept as received and handed back by
            // apply as the varargs array itself.
            super("showErrorWithArgs", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
            this.args = args;
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.showErrorWithArgs(this.errorResId, this.args);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<INewMessageView> {
        public final int messageResId;

        public ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public final void apply(INewMessageView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }
}
