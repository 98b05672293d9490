/*
 * Records each call made on the participant-editing view as a command object, so the screen's last
 * known state can be replayed onto views that attach later. Each interface method builds its
 * matching inner command and hands it to the shared mViewCommands queue through beforeApply. It
 * then forwards the call to every view in mViews and calls afterApply. The strategy class named in
 * each command's constructor decides what the queue keeps: AddToEndSingleStrategy keeps only the
 * newest command per tag, while OneExecutionStateStrategy commands are held only until they have
 * been delivered once. The tag string passed to super is what links a new command to earlier ones
 * of the same kind.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Collection;
import java.util.Iterator;

import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;

/**
 * Extends MvpViewState, which supplies the mViewCommands queue and the mViews collection of
 * attached views, and implements the view interface so a presenter can call this object wherever
 * it would call a real view.
 */
public class IEditChannelParticipantsView$$State extends MvpViewState<IEditChannelParticipantsView> implements IEditChannelParticipantsView {

    /**
     * Its tag differs from the tag of showProgressDialog, so a show command and a hide command can
     * both stay queued. For example, show, hide, show leaves the queue as hide then show, because
     * the second show replaces the first at the end. A view attached afterward therefore ends with
     * the dialog shown.
     */
    public class HideProgressDialogCommand extends ViewCommand<IEditChannelParticipantsView> {

        public HideProgressDialogCommand() {
            super("hideProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    /**
     * Only the latest value survives in the queue: calling setSaveBtnEnabled(true) and then
     * setSaveBtnEnabled(false) leaves one command with enabled false, so a reattached view gets a
     * disabled button.
     */
    public class SetSaveBtnEnabledCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final boolean enabled;

        public SetSaveBtnEnabledCommand(boolean enabled) {
            super("setSaveBtnEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.setSaveBtnEnabled(enabled);
        }
    }

    /**
     * All removals share one tag whatever their contactId, so removing "a" and then "b" keeps only
     * the removal of "b" in the queue for replay.
     */
    public class RemoveContactFromProvisionalListCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final String contactId;

        public RemoveContactFromProvisionalListCommand(String contactId) {
            super("removeContactFromProvisionalList", AddToEndSingleStrategy.class);
            this.contactId = contactId;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.removeContactFromProvisionalList(contactId);
        }
    }

    /**
     * The tag ignores contactId, so selecting "a" and then "b" keeps only the command for "b", and
     * a view that attaches later replays only the most recent selection change.
     */
    public class UpdateContactSelectionCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final String contactId;
        public final boolean selected;

        public UpdateContactSelectionCommand(String contactId, boolean selected) {
            super("updateContactSelection", AddToEndSingleStrategy.class);
            this.contactId = contactId;
            this.selected = selected;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.updateContactSelection(contactId, selected);
        }
    }

    /**
     * Carries the format arguments together with the resource id under its own tag,
     * showErrorWithArgs, which is distinct from the showError tag. Under OneExecutionStateStrategy
     * the message reaches views once and is not shown again when a view reattaches after delivery.
     * The args array is stored by reference.
     */
    public class ShowError1Command extends ViewCommand<IEditChannelParticipantsView> {
        public final Object[] args;
        public final int errorResId;

        public ShowError1Command(int errorResId, Object[] args) {
            super("showErrorWithArgs", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
            this.args = args;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.showErrorWithArgs(errorResId, args);
        }
    }

    /**
     * One-shot error: once it has been delivered to an attached view, a view attaching later does
     * not see it again.
     */
    public class ShowErrorCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final int errorResId;

        public ShowErrorCommand(int errorResId) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.showError(errorResId);
        }
    }

    /**
     * Keeps only the most recent title resource, so a view recreated after a title change gets the
     * latest title on replay.
     */
    public class SetActivityTitleCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final int titleResId;

        public SetActivityTitleCommand(int titleResId) {
            super("setActivityTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.setActivityTitle(titleResId);
        }
    }

    /**
     * Stores the caller's collection reference itself, not a copy, so changes made to that
     * collection after the call show up when the command is replayed. The raw Collection type
     * matches the parameter of the override below.
     */
    public class SetSearchContactsCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final Collection contacts;
        public SetSearchContactsCommand(Collection contacts) {
            super("setSearchContacts", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.setSearchContacts(contacts);
        }
    }

    /**
     * Toast variant with format arguments. It is one-shot like ShowToastCommand but uses its own
     * tag, so it neither replaces a plain toast nor is replaced by one.
     */
    public class ShowToast1Command extends ViewCommand<IEditChannelParticipantsView> {
        public final Object[] args;
        public final int messageResId;

        public ShowToast1Command(int messageResId, Object[] args) {
            super("showToastWithArgs", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
            this.args = args;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.showToastWithArgs(messageResId, args);
        }
    }

    /**
     * Plain toast under the tag showToast. Like the error commands, it leaves the queue once it
     * has been delivered.
     */
    public class ShowToastCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final int messageResId;

        public ShowToastCommand(int messageResId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.showToast(messageResId);
        }
    }

    /**
     * Queued under AddToEndSingleStrategy, so a view attached later also receives closeKeyboard
     * during replay, in its place among the other kept commands.
     */
    public class CloseKeyboardCommand extends ViewCommand<IEditChannelParticipantsView> {

        public CloseKeyboardCommand() {
            super("closeKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.closeKeyboard();
        }
    }

    /**
     * One tag covers all additions: adding contact A and then contact B leaves only the addition
     * of B queued. The UiChannelContact is held by reference.
     */
    public class AddContactToProvisionalListCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final UiChannelContact contact;

        public AddContactToProvisionalListCommand(UiChannelContact contact) {
            super("addContactToProvisionalList", AddToEndSingleStrategy.class);
            this.contact = contact;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.addContactToProvisionalList(contact);
        }
    }

    /**
     * Replays only the latest visibility. For example, true followed by false leaves a single
     * command with visible false.
     */
    public class SetProvisionalContactsListVisibleCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final boolean visible;

        public SetProvisionalContactsListVisibleCommand(boolean visible) {
            super("setProvisionalContactsListVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.setProvisionalContactsListVisible(visible);
        }
    }

    /**
     * Stores the text resource passed to showProgressDialog as titleResId. A second show replaces
     * the first in the queue, so only the newer id is replayed.
     */
    public class ShowProgressDialogCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final int titleResId;

        public ShowProgressDialogCommand(int titleResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.showProgressDialog(titleResId);
        }
    }

    public class ClearSearchCommand extends ViewCommand<IEditChannelParticipantsView> {
        public ClearSearchCommand() {
            super("clearSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.clearSearch();
        }
    }

    /**
     * Held by reference like the search contacts. Its tag is separate from the add and remove
     * tags, so a full list and single-contact changes can sit in the queue together. They replay
     * in the order of their latest calls: set, add, set leaves add then set.
     */
    public class SetProvisionalContactsCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final Collection contacts;

        public SetProvisionalContactsCommand(Collection contacts) {
            super("setProvisionalContacts", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.setProvisionalContacts(contacts);
        }
    }

    /**
     * The disabled and selected markers use different tags, so the latest call of each is kept
     * independently. The collection is stored as given.
     */
    public class MarkContactsAsDisabledCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final Collection contacts;

        public MarkContactsAsDisabledCommand(Collection contacts) {
            super("markContactsAsDisabled", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.markContactsAsDisabled(contacts);
        }
    }

    /**
     * Like the disabled marker, this stores the collection without copying it, and only the newest
     * call survives in the queue.
     */
    public class MarkContactsAsSelectedCommand extends ViewCommand<IEditChannelParticipantsView> {
        public final Collection contacts;

        public MarkContactsAsSelectedCommand(Collection contacts) {
            super("markContactsAsSelected", AddToEndSingleStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public final void apply(IEditChannelParticipantsView mvpView) {
            mvpView.markContactsAsSelected(contacts);
        }
    }

    /**
     * Every override below follows the same order: the command goes to beforeApply first, the attached views
     * are called, and afterApply is called only if at least one view was attached. Change them all
     * together.
     */
    @Override
    public final void clearSearch() {
        ClearSearchCommand command = new ClearSearchCommand();
        // Reads the queue into a local before use. beforeApply hands the command to its strategy,
        // which for this tag drops any earlier clearSearch command and appends this one before any
        // view is called.
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        // A null or empty mViews skips both the loop and the call to afterApply, so the command has only been
        // passed to beforeApply.
        if (mViews != null && !mViews.isEmpty()) {
            // Each element is cast through MvpView to the view interface, so every attached view
            // gets the same call in iteration order.
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).clearSearch();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void closeKeyboard() {
        CloseKeyboardCommand command = new CloseKeyboardCommand();
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).closeKeyboard();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).hideProgressDialog();
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showProgressDialog(int textId) {
        // The textId argument becomes the command's titleResId, so replay uses the same resource
        // id.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(textId);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).showProgressDialog(textId);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showError(int errorMessageRes) {
        ShowErrorCommand command = new ShowErrorCommand(errorMessageRes);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).showError(errorMessageRes);
            }
            // When no view is attached, this line is skipped and the error stays queued; it is
            // shown once when the next view attaches. After a delivery, afterApply under
            // OneExecutionStateStrategy removes it so it is not replayed again.
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showToast(int textId) {
        ShowToastCommand command = new ShowToastCommand(textId);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).showToast(textId);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showToastWithArgs(int textId, Object... args) {
        // The varargs array goes unchanged to the command and to each view. A call with no format
        // arguments yields an empty array, so the stored args is then empty rather than null.
        ShowToast1Command command = new ShowToast1Command(textId, args);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).showToastWithArgs(textId, args);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setSearchContacts(Collection value) {
        // The same collection instance goes to the command and to every view, so the views and the
        // queued command all share one instance.
        SetSearchContactsCommand command = new SetSearchContactsCommand(value);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).setSearchContacts(value);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void markContactsAsDisabled(Collection value) {
        MarkContactsAsDisabledCommand command = new MarkContactsAsDisabledCommand(value);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).markContactsAsDisabled(value);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void markContactsAsSelected(Collection contacts) {
        MarkContactsAsSelectedCommand command = new MarkContactsAsSelectedCommand(contacts);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).markContactsAsSelected(contacts);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setProvisionalContacts(Collection value) {
        SetProvisionalContactsCommand command = new SetProvisionalContactsCommand(value);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).setProvisionalContacts(value);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void removeContactFromProvisionalList(String jid) {
        // jid is stored as the command's contactId. Because the tag ignores it, only the latest
        // removal stays queued for views that attach later.
        RemoveContactFromProvisionalListCommand command = new RemoveContactFromProvisionalListCommand(jid);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).removeContactFromProvisionalList(jid);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setActivityTitle(int textRes) {
        SetActivityTitleCommand command = new SetActivityTitleCommand(textRes);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).setActivityTitle(textRes);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setProvisionalContactsListVisible(boolean visible) {
        SetProvisionalContactsListVisibleCommand command = new SetProvisionalContactsListVisibleCommand(visible);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).setProvisionalContactsListVisible(visible);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void setSaveBtnEnabled(boolean value) {
        SetSaveBtnEnabledCommand command = new SetSaveBtnEnabledCommand(value);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).setSaveBtnEnabled(value);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showErrorWithArgs(int errorMessageRes, Object... arg) {
        // Delivered once, like showError. The arg array is forwarded unchanged to the command and
        // to each view.
        ShowError1Command command = new ShowError1Command(errorMessageRes, arg);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).showErrorWithArgs(errorMessageRes, arg);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void addContactToProvisionalList(UiChannelContact contact) {
        AddContactToProvisionalListCommand command = new AddContactToProvisionalListCommand(contact);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).addContactToProvisionalList(contact);
            }
            viewCommands.afterApply(command);
        }
    }

    @Override
    public final void updateContactSelection(String jid, boolean value) {
        // jid becomes contactId, and only this latest selection change is kept for views that
        // attach later.
        UpdateContactSelectionCommand command = new UpdateContactSelectionCommand(jid, value);
        ViewCommands viewCommands = mViewCommands;
        viewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator it = this.mViews.iterator();
            while (it.hasNext()) {
                ((IEditChannelParticipantsView) ((MvpView) it.next())).updateContactSelection(jid, value);
            }
            viewCommands.afterApply(command);
        }
    }
}
