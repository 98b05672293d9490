/*
 * Keeps a replayable log of the calls made on the new-channel participants view and forwards each
 * call to whatever views are attached. Every interface method wraps its arguments in the matching
 * nested command, hands it to mViewCommands.beforeApply so its strategy can place it in the queue,
 * calls the same method on each view in mViews and then calls afterApply. When a view attaches
 * later, the MvpViewState base replays the queued commands through their apply methods, so the
 * view receives the state the presenter last set. The command queue in mViewCommands and the view
 * set mViews are the state every method shares, and beforeApply has to run before the views are
 * touched so the queue is updated even when no view is attached.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Collection;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

// Each call is recorded as a command for later replay, then forwarded to the attached views.
public class INewChannelParticipantsView$$State extends MvpViewState<INewChannelParticipantsView> implements INewChannelParticipantsView {

    /**
     * Replay record for setSearchContacts; it stores the caller's collection reference as is, so
     * later changes made to that collection are what a replayed apply shows.
     */
    public class SetSearchContactsCommand extends ViewCommand<INewChannelParticipantsView> {
        public final Collection contacts;

        public SetSearchContactsCommand(Collection contacts) {
            // The single-entry strategy evicts any earlier command of this same class before
            // appending, so after search(a), search(b), clearSearch() the queue holds search(b)
            // then clearSearch, and a reattaching view sees exactly that order.
            super("setSearchContacts", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            // Used only on replay; live calls go straight to the views from setSearchContacts
            // below.
            mvpView.setSearchContacts(this.contacts);
        }
    }

    /**
     * Like the other list commands, this keeps just the latest collection marked as disabled, so
     * on replay a second call replaces the first rather than adding to it.
     */
    public class MarkContactsAsDisabledCommand extends ViewCommand<INewChannelParticipantsView> {
        public final Collection contacts;

        public MarkContactsAsDisabledCommand(Collection collection) {
            super("markContactsAsDisabled", AddToEndSingleStrategy.class);
            this.contacts = collection;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.markContactsAsDisabled(this.contacts);
        }
    }

    /**
     * Replay of markContactsAsSelected keeps only the last collection passed, for the same reason
     * as the disabled list.
     */
    public class MarkContactsAsSelectedCommand extends ViewCommand<INewChannelParticipantsView> {
        public final Collection contacts;

        public MarkContactsAsSelectedCommand(Collection contacts) {
            super("markContactsAsSelected", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.markContactsAsSelected(this.contacts);
        }
    }

    public class UpdateContactSelectionCommand extends ViewCommand<INewChannelParticipantsView> {
        public final String contactName;
        public final boolean selected;

        public UpdateContactSelectionCommand(String contactName, boolean selected) {
            // Eviction is by command class, not by contactName: updateContactSelection("a", true)
            // then ("b", false) leaves only ("b", false) queued, so a reattaching view is sent
            // only the change for b.
            super("updateContactSelection", AddToEndSingleStrategy.class);
            this.contactName = contactName;
            this.selected = selected;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.updateContactSelection(this.contactName, this.selected);
        }
    }

    public class SetProvisionalContactsCommand extends ViewCommand<INewChannelParticipantsView> {
        public final Collection contacts;

        /**
         * Takes the typed collection from setProvisionalContacts and keeps it in a raw Collection
         * field that apply hands back unchanged.
         */
        public SetProvisionalContactsCommand(Collection<UiChannelContact> collection) {
            super("setProvisionalContacts", AddToEndSingleStrategy.class);
            this.contacts = collection;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.setProvisionalContacts(this.contacts);
        }
    }

    public class AddContactToProvisionalListCommand extends ViewCommand<INewChannelParticipantsView> {
        public final UiChannelContact contact;

        public AddContactToProvisionalListCommand(UiChannelContact contact) {
            // Each add evicts the previous add command, so only the most recently added contact is
            // replayed; the full list comes back only through a queued
            // SetProvisionalContactsCommand.
            super("addContactToProvisionalList", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.addContactToProvisionalList(this.contact);
        }
    }

    public class RemoveContactFromProvisionalListCommand extends ViewCommand<INewChannelParticipantsView> {
        public final String contactName;

        public RemoveContactFromProvisionalListCommand(String contactName) {
            // Likewise only the latest removal is kept; removals and additions are different
            // classes, so both can sit in the queue and replay in the order they were last issued.
            super("removeContactFromProvisionalList", AddToEndSingleStrategy.class);
            this.contactName = contactName;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.removeContactFromProvisionalList(this.contactName);
        }
    }

    public class SetProvisionalContactsListVisibleCommand extends ViewCommand<INewChannelParticipantsView> {
        public final boolean visible;

        public SetProvisionalContactsListVisibleCommand(boolean visible) {
            // True and false share this class, so whichever visibility was set last is the one
            // replayed.
            super("setProvisionalContactsListVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.setProvisionalContactsListVisible(this.visible);
        }
    }

    public class SetActivityTitleCommand extends ViewCommand<INewChannelParticipantsView> {
        public final int titleResId;

        public SetActivityTitleCommand(int titleResId) {
            super("setActivityTitle", AddToEndSingleStrategy.class);
            // The int is passed to setActivityTitle untouched; a second title call replaces the
            // first in the queue.
            this.titleResId = titleResId;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.setActivityTitle(this.titleResId);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<INewChannelParticipantsView> {
        public final int messageResId;

        public ShowProgressDialogCommand(int messageResId) {
            // Show and hide are separate classes, so neither evicts the other:
            // showProgressDialog(x), hideProgressDialog(), showProgressDialog(y) leaves hide then
            // show(y) queued, and replay ends with show(y) applied last.
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }

    public class HideProgressDialogCommand extends ViewCommand<INewChannelParticipantsView> {
        public HideProgressDialogCommand() {
            // Stays queued alongside any show command; its position relative to that command
            // decides the final replayed state, as in the example on ShowProgressDialogCommand.
            super("hideProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    public class ClearSearchCommand extends ViewCommand<INewChannelParticipantsView> {
        public ClearSearchCommand() {
            // Carries no data; only its position in the queue relative to SetSearchContactsCommand
            // matters on replay.
            super("clearSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.clearSearch();
        }
    }

    public class ShowErrorCommand extends ViewCommand<INewChannelParticipantsView> {
        public final int errorResId;

        public ShowErrorCommand(int errorResId) {
            // OneExecutionStateStrategy appends the command and removes it in afterApply; if no
            // view is attached, showError skips afterApply, so the error waits in the queue, is
            // applied to the next view that attaches and is then removed.
            super("showError", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            mvpView.showError(this.errorResId);
        }
    }

    public class ShowError1Command extends ViewCommand<INewChannelParticipantsView> {
        public final int errorResId;
        public final Object[] args;

        public ShowError1Command(int errorResId, Object[] args) {
            // Tagged showErrorWithArgs, and it keeps the varargs array as received, so changes a
            // caller makes to an array it passed in alter what a delayed delivery shows.
            super("showErrorWithArgs", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
            this.args = args;
        }

        @Override
        public final void apply(INewChannelParticipantsView mvpView) {
            // The stored array is passed as the varargs array itself, not wrapped in another
            // array, so the view receives the same elements.
            mvpView.showErrorWithArgs(this.errorResId, this.args);
        }
    }

    @Override
    public final void setSearchContacts(Collection collection) {
        SetSearchContactsCommand setSearchContactsCommand = new SetSearchContactsCommand(collection);
        // Queued before the view check so the command exists for replay even when no view is
        // attached yet.
        this.mViewCommands.beforeApply(setSearchContactsCommand);
        // mViews may be null or empty; then no view is called and afterApply is skipped, which
        // leaves the command queued for the next attach.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.setSearchContacts(collection);
            }
            // afterApply lets the strategy react to delivery; the single-entry strategy leaves the
            // command queued so it can be replayed.
            this.mViewCommands.afterApply(setSearchContactsCommand);
        }
    }

    @Override
    public final void markContactsAsDisabled(Collection collection) {
        MarkContactsAsDisabledCommand markContactsAsDisabledCommand = new MarkContactsAsDisabledCommand(collection);
        // Same record-then-forward order as setSearchContacts; the raw collection is forwarded
        // untouched to each view.
        this.mViewCommands.beforeApply(markContactsAsDisabledCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.markContactsAsDisabled(collection);
            }
            this.mViewCommands.afterApply(markContactsAsDisabledCommand);
        }
    }

    @Override
    public final void markContactsAsSelected(Collection collection) {
        MarkContactsAsSelectedCommand markContactsAsSelectedCommand = new MarkContactsAsSelectedCommand(collection);
        this.mViewCommands.beforeApply(markContactsAsSelectedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.markContactsAsSelected(collection);
            }
            this.mViewCommands.afterApply(markContactsAsSelectedCommand);
        }
    }

    @Override
    public final void updateContactSelection(String contactName, boolean selectionState) {
        UpdateContactSelectionCommand updateContactSelectionCommand = new UpdateContactSelectionCommand(contactName, selectionState);
        // The queue keeps only this latest selection change, whichever contact it names, while
        // every attached view is updated now.
        this.mViewCommands.beforeApply(updateContactSelectionCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.updateContactSelection(contactName, selectionState);
            }
            this.mViewCommands.afterApply(updateContactSelectionCommand);
        }
    }

    @Override
    public final void setProvisionalContacts(Collection<UiChannelContact> collection) {
        SetProvisionalContactsCommand setProvisionalContactsCommand = new SetProvisionalContactsCommand(collection);
        // An empty collection is stored and forwarded like any other, replacing whatever
        // provisional list was queued before.
        this.mViewCommands.beforeApply(setProvisionalContactsCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.setProvisionalContacts(collection);
            }
            this.mViewCommands.afterApply(setProvisionalContactsCommand);
        }
    }

    @Override
    public final void addContactToProvisionalList(UiChannelContact uiChannelContact) {
        AddContactToProvisionalListCommand addContactToProvisionalListCommand = new AddContactToProvisionalListCommand(uiChannelContact);
        // Each attached view gets the contact now, but the queue keeps only this latest add.
        this.mViewCommands.beforeApply(addContactToProvisionalListCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.addContactToProvisionalList(uiChannelContact);
            }
            this.mViewCommands.afterApply(addContactToProvisionalListCommand);
        }
    }

    @Override
    public final void removeContactFromProvisionalList(String contactName) {
        RemoveContactFromProvisionalListCommand removeContactFromProvisionalListCommand = new RemoveContactFromProvisionalListCommand(contactName);
        // Removal is forwarded by name only; queued add and set commands that include that contact
        // are not touched.
        this.mViewCommands.beforeApply(removeContactFromProvisionalListCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.removeContactFromProvisionalList(contactName);
            }
            this.mViewCommands.afterApply(removeContactFromProvisionalListCommand);
        }
    }

    @Override
    public final void setProvisionalContactsListVisible(boolean visibility) {
        SetProvisionalContactsListVisibleCommand setProvisionalContactsListVisibleCommand = new SetProvisionalContactsListVisibleCommand(visibility);
        // Replaces any earlier visibility command in the queue before the views are told.
        this.mViewCommands.beforeApply(setProvisionalContactsListVisibleCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.setProvisionalContactsListVisible(visibility);
            }
            this.mViewCommands.afterApply(setProvisionalContactsListVisibleCommand);
        }
    }

    @Override
    public final void setActivityTitle(int titleId) {
        SetActivityTitleCommand setActivityTitleCommand = new SetActivityTitleCommand(titleId);
        this.mViewCommands.beforeApply(setActivityTitleCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.setActivityTitle(titleId);
            }
            this.mViewCommands.afterApply(setActivityTitleCommand);
        }
    }

    @Override
    public final void showProgressDialog(int messageId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageId);
        // Queued without removing an earlier hide command, so both may be replayed in the order
        // last issued.
        this.mViewCommands.beforeApply(showProgressDialogCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.showProgressDialog(messageId);
            }
            this.mViewCommands.afterApply(showProgressDialogCommand);
        }
    }

    @Override
    public final void clearSearch() {
        ClearSearchCommand clearSearchCommand = new ClearSearchCommand();
        // Clearing does not remove the queued SetSearchContactsCommand; on replay the two run in
        // the order they were last issued.
        this.mViewCommands.beforeApply(clearSearchCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.clearSearch();
            }
            this.mViewCommands.afterApply(clearSearchCommand);
        }
    }

    @Override
    public final void showError(int errorResId) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorResId);
        // The command is queued first; if views are attached, afterApply then removes it, so an
        // error is not replayed to views that already saw it.
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.showError(errorResId);
            }
            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    @Override
    public final void showErrorWithArgs(int errorResId, Object... args) {
        ShowError1Command showError1Command = new ShowError1Command(errorResId, args);
        // Behaves like showError: delivered once to attached views, or held until the next view
        // attaches when none is present.
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.showErrorWithArgs(errorResId, args);
            }
            this.mViewCommands.afterApply(showError1Command);
        }
    }

    @Override
    public final void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        // Evicts only an earlier hide command; a queued show stays, which is why queue order
        // decides the replayed dialog state.
        this.mViewCommands.beforeApply(hideProgressDialogCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (INewChannelParticipantsView iNewChannelParticipantsView : this.mViews) {
                iNewChannelParticipantsView.hideProgressDialog();
            }
            this.mViewCommands.afterApply(hideProgressDialogCommand);
        }
    }
}
