/*
 * Stands between the caller of IChatPropertiesView and the views it drives, wrapping each call in
 * a ViewCommand subclass that holds the arguments, a tag string and a Moxy state strategy. Every
 * method shares two inherited fields: mViewCommands, the command queue consulted before and after
 * each live call, and mViews, the views that receive the call at once. AddToEndSingleStrategy
 * keeps only the newest command of each class queued, so a view attached later is brought up to
 * the latest state. OneExecutionStateStrategy commands are meant to reach views once and then
 * leave the queue. The apply methods serve the library's replay of queued commands, while the
 * public methods call views directly.
 */
package net.evvotec.sip.ui.mvp.views;

import android.net.Uri;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Collection;
import java.util.Set;

import net.evvotec.sip.ui.mvp.model.chat.UIChannelTypeVisibility;

/**
 * Records each view call as a command and forwards it to the attached views.
 */
public class IChatPropertiesView$$State extends MvpViewState<IChatPropertiesView> implements IChatPropertiesView {

    /**
     * OneExecutionStateStrategy: once the live call has reached the views, afterApply removes this
     * command from the queue, so a view attached afterwards does not receive the call a second
     * time. With no view attached afterApply is never reached, so the command stays queued and
     * goes to the next view the library replays to.
     */
    public class CallPhoneNumberCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Held in the command because apply can run on replay, after callPhoneNumber has returned.
         */
        public final String phoneNumber;

        public CallPhoneNumberCommand(String phoneNumber) {
            super("callPhoneNumber", OneExecutionStateStrategy.class);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            // Replay path only; the live path in callPhoneNumber bypasses this method and passes
            // its own argument.
            view.callPhoneNumber(this.phoneNumber);
        }
    }

    /**
     * AddToEndSingleStrategy compares command classes, and this class differs from
     * ShowProgressDialogCommand, so a hide does not remove a queued show. Example with no view
     * attached: show then hide leaves the queue as [show, hide], replayed in that order; a second
     * show removes the first and appends, giving [hide, show], so a view attached then sees the
     * dialog.
     */
    public class HideProgressDialogCommand extends ViewCommand<IChatPropertiesView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.hideProgressDialog();
        }
    }

    /**
     * One-shot like CallPhoneNumberCommand; the participant string is passed through unchanged,
     * null included.
     */
    public class NotifyParticipantRemovedCommand extends ViewCommand<IChatPropertiesView> {

        public final String participant;

        public NotifyParticipantRemovedCommand(String participant) {
            super("notifyParticipantRemoved", OneExecutionStateStrategy.class);
            this.participant = participant;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.notifyParticipantRemoved(this.participant);
        }
    }

    public class SetAddParticipantsEnabledCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Example: setAddParticipantsEnabled(true) then setAddParticipantsEnabled(false) leaves
         * only the false command queued, so a view attached later receives false alone.
         */
        public final boolean enabled;

        public SetAddParticipantsEnabledCommand(boolean enabled) {
            super("setAddParticipantsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setAddParticipantsEnabled(this.enabled);
        }
    }

    /**
     * Leave permission is queued independently of SetChannelEditableCommand and
     * SetChannelMutableCommand, since each is its own class and only same-class commands replace
     * one another.
     */
    public class SetCanLeaveChannelCommand extends ViewCommand<IChatPropertiesView> {

        public final boolean canLeave;

        public SetCanLeaveChannelCommand(boolean canLeave) {
            super("setCanLeaveChannel", AddToEndSingleStrategy.class);
            this.canLeave = canLeave;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setCanLeaveChannel(this.canLeave);
        }
    }

    public class SetChannelDescriptionCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Stored as given; no null or empty check happens here, so the view decides how to show a
         * missing description.
         */
        public final String description;

        public SetChannelDescriptionCommand(String description) {
            super("setChannelDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelDescription(this.description);
        }
    }

    public class SetChannelEditableCommand extends ViewCommand<IChatPropertiesView> {

        public final boolean editable;

        public SetChannelEditableCommand(boolean editable) {
            // Editable state is a single boolean, so a false after a true replaces it rather than
            // stacking; replay never sees both values.
            super("setChannelEditable", AddToEndSingleStrategy.class);
            this.editable = editable;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelEditable(this.editable);
        }
    }

    /**
     * The tag follows the interface method setChannelMuted rather than the class name; since
     * AddToEndSingleStrategy matches by class, the tag does not decide which queued command is
     * replaced.
     */
    public class SetChannelIsMutedCommand extends ViewCommand<IChatPropertiesView> {

        public final boolean muted;

        public SetChannelIsMutedCommand(boolean muted) {
            super("setChannelMuted", AddToEndSingleStrategy.class);
            this.muted = muted;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelMuted(this.muted);
        }
    }

    /**
     * Carries no data, so any number of calls leave at most one identical command queued.
     */
    public class SetChannelLogoDrawableCommand extends ViewCommand<IChatPropertiesView> {
        public SetChannelLogoDrawableCommand() {
            super("setChannelLogoDrawable", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelLogoDrawable();
        }
    }

    public class SetChannelLogoDrawableEnabledCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Kept apart from the SetChannelLogoDrawableCommand entry, so both are replayed, the flag
         * at its latest value.
         */
        public final boolean enabled;

        public SetChannelLogoDrawableEnabledCommand(boolean enabled) {
            super("setChannelLogoDrawableEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelLogoDrawableEnabled(this.enabled);
        }
    }

    public class SetChannelLogoNameCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Distinct class from SetChannelNameCommand even though both carry a field called name, so
         * a logo name and a channel name never replace each other in the queue.
         */
        public final String name;

        public SetChannelLogoNameCommand(String name) {
            super("setChannelLogoName", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelLogoName(this.name);
        }
    }

    public class SetChannelMutableCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * As with the other boolean setters, only the newest mutable flag stays queued.
         */
        public final boolean mutable;

        public SetChannelMutableCommand(boolean mutable) {
            super("setChannelMutable", AddToEndSingleStrategy.class);
            this.mutable = mutable;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelMutable(this.mutable);
        }
    }

    public class SetChannelNameCommand extends ViewCommand<IChatPropertiesView> {

        public final String name;

        /**
         * Each call builds a new command even when the name equals the one already queued; the
         * strategy then removes the older instance.
         */
        public SetChannelNameCommand(String name) {
            super("setChannelName", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelName(this.name);
        }
    }

    public class SetChannelTypeVisibilityCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * The reference is stored, not a copy, so replay hands views the same
         * UIChannelTypeVisibility object that was passed in.
         */
        public final UIChannelTypeVisibility visibility;

        public SetChannelTypeVisibilityCommand(UIChannelTypeVisibility visibility) {
            super("setChannelTypeVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setChannelTypeVisibility(this.visibility);
        }
    }

    public class SetMemberCountTitleStringResCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * An int passed through unchanged; it is queued apart from UpdateParticipantsCountCommand,
         * so a reattached view gets both the latest title value and the latest count.
         */
        public final int stringRes;

        public SetMemberCountTitleStringResCommand(int stringRes) {
            super("setMemberCountTitleStringRes", AddToEndSingleStrategy.class);
            this.stringRes = stringRes;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setMemberCountTitleStringRes(this.stringRes);
        }
    }

    public class SetParticipantsCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Raw Collection held by reference: elements added to or removed from that collection
         * after the call are what a later replay passes to views.
         */
        public final Collection participants;
        /**
         * Holds the value that arrives as currentUserJid.
         */
        public final String str;

        public SetParticipantsCommand(Collection participants, String str) {
            super("setParticipants", AddToEndSingleStrategy.class);
            this.participants = participants;
            this.str = str;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setParticipants(this.str, this.participants);
        }
    }

    public class SetPhoneNumberCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Queued with AddToEndSingleStrategy, unlike CallPhoneNumberCommand, so replay restores
         * this value but never repeats callPhoneNumber.
         */
        public final String phoneNumber;

        public SetPhoneNumberCommand(String phoneNumber) {
            super("setPhoneNumber", AddToEndSingleStrategy.class);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setPhoneNumber(this.phoneNumber);
        }
    }

    public class SetRemoveParticipantsEnabledCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Add and remove permissions are separate classes, so setting one leaves the other's
         * queued value untouched.
         */
        public final boolean enabled;

        public SetRemoveParticipantsEnabledCommand(boolean enabled) {
            super("setRemoveParticipantsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.setRemoveParticipantsEnabled(this.enabled);
        }
    }

    /**
     * One-shot; str and flag are forwarded in constructor order, matching the interface's
     * (message, flag).
     */
    public class ShowCallsDisabledDialogCommand extends ViewCommand<IChatPropertiesView> {

        public final String str;
        public final boolean flag;

        public ShowCallsDisabledDialogCommand(String str, boolean flag) {
            super("showCallsDisabledDialog", OneExecutionStateStrategy.class);
            this.str = str;
            this.flag = flag;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showCallsDisabledDialog(this.str, this.flag);
        }
    }

    /**
     * Formatted variant of ShowErrorCommand with its own class and the tag showErrorFormatted;
     * both error variants are one-shot.
     */
    public class ShowError1Command extends ViewCommand<IChatPropertiesView> {

        public final int messageRes;
        /**
         * The array reference is kept as passed. A plain varargs call gets a fresh array from the
         * compiler, empty when no arguments follow messageRes; a caller that passes its own array
         * shares it with this command.
         */
        public final Object[] formatArgs;

        public ShowError1Command(int messageRes, Object[] formatArgs) {
            super("showErrorFormatted", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
            this.formatArgs = formatArgs;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            // Forwards the stored array itself, so replay passes the same Object[] to
            // showErrorFormatted rather than a new varargs array.
            view.showErrorFormatted(this.messageRes, this.formatArgs);
        }
    }

    public class ShowErrorCommand extends ViewCommand<IChatPropertiesView> {

        public final int messageRes;

        public ShowErrorCommand(int messageRes) {
            super("showError", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showError(this.messageRes);
        }
    }

    /**
     * One-shot, so the confirmation dialog is not raised again for a view that attaches after it
     * was shown.
     */
    public class ShowLeaveChannelConfirmationDialogCommand extends ViewCommand<IChatPropertiesView> {
        public ShowLeaveChannelConfirmationDialogCommand() {
            super("showLeaveChannelConfirmationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showLeaveChannelConfirmationDialog();
        }
    }

    /**
     * AddToEndSingleStrategy matches by class, not by participant. Example: (A, true) then (B,
     * true) with no view attached leaves only (B, true) queued, so a view attached later shows
     * removal progress for B alone.
     */
    public class ShowParticipantRemovingProgressCommand extends ViewCommand<IChatPropertiesView> {

        public final String participant;
        public final boolean show;

        public ShowParticipantRemovingProgressCommand(String participant, boolean show) {
            super("showParticipantRemovingProgress", AddToEndSingleStrategy.class);
            this.participant = participant;
            this.show = show;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showParticipantRemovingProgress(this.participant, this.show);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * Example: showProgressDialog(R1) then showProgressDialog(R2) keeps only the R2 command
         * queued, so replay calls showProgressDialog once, with R2.
         */
        public final int messageRes;

        public ShowProgressDialogCommand(int messageRes) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showProgressDialog(this.messageRes);
        }
    }

    /**
     * One-shot formatted toast; formatArgs follows the same array rules as in ShowError1Command.
     */
    public class ShowToast1Command extends ViewCommand<IChatPropertiesView> {

        public final int messageRes;
        public final Object[] formatArgs;

        public ShowToast1Command(int messageRes, Object[] formatArgs) {
            super("showToastFormatted", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
            this.formatArgs = formatArgs;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showToastFormatted(this.messageRes, this.formatArgs);
        }
    }

    /**
     * One-shot, so a toast already shown is not repeated for a view that attaches later.
     */
    public class ShowToastCommand extends ViewCommand<IChatPropertiesView> {

        public final int messageRes;

        public ShowToastCommand(int messageRes) {
            super("showToast", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.showToast(this.messageRes);
        }
    }

    public class StartShowContactActivityCommand extends ViewCommand<IChatPropertiesView> {

        /**
         * The Uri reference is stored and forwarded unchanged; the command is one-shot, so
         * startShowContactActivity is not repeated on every reattach.
         */
        public final Uri uri;

        public StartShowContactActivityCommand(Uri uri) {
            super("startShowContactActivity", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.startShowContactActivity(this.uri);
        }
    }

    /**
     * Example: updateParticipantsCount(3) then updateParticipantsCount(5) leaves only the 5
     * command queued, so replay calls updateParticipantsCount(5) once.
     */
    public class UpdateParticipantsCountCommand extends ViewCommand<IChatPropertiesView> {

        public final int count;

        public UpdateParticipantsCountCommand(int count) {
            super("updateParticipantsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public final void apply(IChatPropertiesView view) {
            view.updateParticipantsCount(this.count);
        }
    }

    /**
     * Every method below follows the same sequence: build the command, pass it to mViewCommands.beforeApply, stop if no
     * view is in mViews, call each view directly, then pass the command to mViewCommands.afterApply.
     */
    @Override
    public final void callPhoneNumber(String phoneNumber) {
        CallPhoneNumberCommand callPhoneNumberCommand = new CallPhoneNumberCommand(phoneNumber);
        // This happens before the view check, so the command reaches mViewCommands.beforeApply even when no view is
        // attached.
        this.mViewCommands.beforeApply(callPhoneNumberCommand);
        // Read once into a local, so the null check and the loop use the same set reference.
        Set<IChatPropertiesView> set = this.mViews;
        // Null or empty: return early. mViewCommands.afterApply is then never reached for this command.
        if (set == null || set.isEmpty()) {
            return;
        }
        // Views are called with the method's own arguments, not through the command's apply method.
        for (IChatPropertiesView view : set) {
            // If a view throws here, the exception leaves the method before afterApply, the same
            // outcome as the empty-set return.
            view.callPhoneNumber(phoneNumber);
        }
        // For OneExecutionStateStrategy this step takes the command back out of the queue;
        // AddToEndSingleStrategy leaves the queue as beforeApply set it.
        this.mViewCommands.afterApply(callPhoneNumberCommand);
    }

    @Override
    public final void hideProgressDialog() {
        // Runs even while no progress dialog is queued or shown; the command is still appended,
        // and a view attached later receives the hide on replay.
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        this.mViewCommands.beforeApply(hideProgressDialogCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.hideProgressDialog();
        }
        this.mViewCommands.afterApply(hideProgressDialogCommand);
    }

    /**
     * Same sequence as callPhoneNumber. With no views attached, nothing is shown and only mViewCommands.beforeApply sees
     * the command.
     */
    @Override
    public final void notifyParticipantRemoved(String participant) {
        NotifyParticipantRemovedCommand notifyParticipantRemovedCommand = new NotifyParticipantRemovedCommand(participant);
        this.mViewCommands.beforeApply(notifyParticipantRemovedCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.notifyParticipantRemoved(participant);
        }
        this.mViewCommands.afterApply(notifyParticipantRemovedCommand);
    }

    @Override
    public final void setAddParticipantsEnabled(boolean enabled) {
        SetAddParticipantsEnabledCommand setAddParticipantsEnabledCommand = new SetAddParticipantsEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setAddParticipantsEnabledCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setAddParticipantsEnabled(enabled);
        }
        this.mViewCommands.afterApply(setAddParticipantsEnabledCommand);
    }

    @Override
    public final void setCanLeaveChannel(boolean canLeave) {
        SetCanLeaveChannelCommand setCanLeaveChannelCommand = new SetCanLeaveChannelCommand(canLeave);
        this.mViewCommands.beforeApply(setCanLeaveChannelCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Passes canLeave unchanged; no check ties it to setChannelEditable, so the two flags
            // can be set in any order.
            view.setCanLeaveChannel(canLeave);
        }
        this.mViewCommands.afterApply(setCanLeaveChannelCommand);
    }

    @Override
    public final void setChannelDescription(String description) {
        SetChannelDescriptionCommand setChannelDescriptionCommand = new SetChannelDescriptionCommand(description);
        this.mViewCommands.beforeApply(setChannelDescriptionCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelDescription(description);
        }
        this.mViewCommands.afterApply(setChannelDescriptionCommand);
    }

    @Override
    public final void setChannelEditable(boolean editable) {
        SetChannelEditableCommand setChannelEditableCommand = new SetChannelEditableCommand(editable);
        this.mViewCommands.beforeApply(setChannelEditableCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelEditable(editable);
        }
        this.mViewCommands.afterApply(setChannelEditableCommand);
    }

    @Override
    public final void setChannelLogoDrawable() {
        SetChannelLogoDrawableCommand setChannelLogoDrawableCommand = new SetChannelLogoDrawableCommand();
        this.mViewCommands.beforeApply(setChannelLogoDrawableCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelLogoDrawable();
        }
        this.mViewCommands.afterApply(setChannelLogoDrawableCommand);
    }

    @Override
    public final void setChannelLogoDrawableEnabled(boolean enabled) {
        // Only enablement travels here; the drawable itself is set through setChannelLogoDrawable,
        // which takes no argument.
        SetChannelLogoDrawableEnabledCommand setChannelLogoDrawableEnabledCommand = new SetChannelLogoDrawableEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setChannelLogoDrawableEnabledCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelLogoDrawableEnabled(enabled);
        }
        this.mViewCommands.afterApply(setChannelLogoDrawableEnabledCommand);
    }

    @Override
    public final void setChannelLogoName(String name) {
        // Passes name to setChannelLogoName only; the channel name itself is set through
        // setChannelName and its own command.
        SetChannelLogoNameCommand setChannelLogoNameCommand = new SetChannelLogoNameCommand(name);
        this.mViewCommands.beforeApply(setChannelLogoNameCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelLogoName(name);
        }
        this.mViewCommands.afterApply(setChannelLogoNameCommand);
    }

    @Override
    public final void setChannelMutable(boolean mutable) {
        SetChannelMutableCommand setChannelMutableCommand = new SetChannelMutableCommand(mutable);
        this.mViewCommands.beforeApply(setChannelMutableCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelMutable(mutable);
        }
        this.mViewCommands.afterApply(setChannelMutableCommand);
    }

    @Override
    public final void setChannelMuted(boolean muted) {
        // Calls setChannelMuted on views through a command named SetChannelIsMutedCommand; only
        // the class name differs, the tag and view method match.
        SetChannelIsMutedCommand setChannelIsMutedCommand = new SetChannelIsMutedCommand(muted);
        this.mViewCommands.beforeApply(setChannelIsMutedCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelMuted(muted);
        }
        this.mViewCommands.afterApply(setChannelIsMutedCommand);
    }

    @Override
    public final void setChannelName(String name) {
        SetChannelNameCommand setChannelNameCommand = new SetChannelNameCommand(name);
        this.mViewCommands.beforeApply(setChannelNameCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setChannelName(name);
        }
        this.mViewCommands.afterApply(setChannelNameCommand);
    }

    @Override
    public final void setChannelTypeVisibility(UIChannelTypeVisibility visibility) {
        SetChannelTypeVisibilityCommand setChannelTypeVisibilityCommand = new SetChannelTypeVisibilityCommand(visibility);
        this.mViewCommands.beforeApply(setChannelTypeVisibilityCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Visibility is forwarded as the same object reference that the queued command holds.
            view.setChannelTypeVisibility(visibility);
        }
        this.mViewCommands.afterApply(setChannelTypeVisibilityCommand);
    }

    @Override
    public final void setMemberCountTitleStringRes(int stringRes) {
        SetMemberCountTitleStringResCommand setMemberCountTitleStringResCommand = new SetMemberCountTitleStringResCommand(stringRes);
        this.mViewCommands.beforeApply(setMemberCountTitleStringResCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // The same int goes to every view; no lookup or conversion happens here.
            view.setMemberCountTitleStringRes(stringRes);
        }
        this.mViewCommands.afterApply(setMemberCountTitleStringResCommand);
    }

    @Override
    public final void setParticipants(String currentUserJid, Collection participants) {
        // The command takes (participants, currentUserJid), the reverse of this method's parameters.
        SetParticipantsCommand setParticipantsCommand = new SetParticipantsCommand(participants, currentUserJid);
        // The command is queued with both arguments before the empty-view check, so the latest
        // participants collection and current user value survive for replay.
        this.mViewCommands.beforeApply(setParticipantsCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Live path forwards in the interface's order directly, independent of the command's
            // field order.
            view.setParticipants(currentUserJid, participants);
        }
        this.mViewCommands.afterApply(setParticipantsCommand);
    }

    @Override
    public final void setPhoneNumber(String phoneNumber) {
        SetPhoneNumberCommand setPhoneNumberCommand = new SetPhoneNumberCommand(phoneNumber);
        this.mViewCommands.beforeApply(setPhoneNumberCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setPhoneNumber(phoneNumber);
        }
        this.mViewCommands.afterApply(setPhoneNumberCommand);
    }

    @Override
    public final void setRemoveParticipantsEnabled(boolean enabled) {
        SetRemoveParticipantsEnabledCommand setRemoveParticipantsEnabledCommand = new SetRemoveParticipantsEnabledCommand(enabled);
        this.mViewCommands.beforeApply(setRemoveParticipantsEnabledCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.setRemoveParticipantsEnabled(enabled);
        }
        this.mViewCommands.afterApply(setRemoveParticipantsEnabledCommand);
    }

    @Override
    public final void showCallsDisabledDialog(String message, boolean flag) {
        // Parameter message becomes the command's str field; both names refer to the same value.
        ShowCallsDisabledDialogCommand showCallsDisabledDialogCommand = new ShowCallsDisabledDialogCommand(message, flag);
        this.mViewCommands.beforeApply(showCallsDisabledDialogCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Flag is forwarded unchanged alongside message; the dialog is one-shot, so a view
            // attached later will not see it once all current views have been called.
            view.showCallsDisabledDialog(message, flag);
        }
        this.mViewCommands.afterApply(showCallsDisabledDialogCommand);
    }

    @Override
    public final void showError(int messageRes) {
        // Uses ShowErrorCommand; the formatted overload below uses ShowError1Command, so the two
        // calls are separate commands with separate tags.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(messageRes);
        this.mViewCommands.beforeApply(showErrorCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.showError(messageRes);
        }
        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showErrorFormatted(int messageRes, Object... formatArgs) {
        ShowError1Command showError1Command = new ShowError1Command(messageRes, formatArgs);
        this.mViewCommands.beforeApply(showError1Command);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // formatArgs is forwarded as the same array, not expanded into new arguments, so each
            // view receives the array instance the command holds.
            view.showErrorFormatted(messageRes, formatArgs);
        }
        this.mViewCommands.afterApply(showError1Command);
    }

    @Override
    public final void showLeaveChannelConfirmationDialog() {
        ShowLeaveChannelConfirmationDialogCommand showLeaveChannelConfirmationDialogCommand = new ShowLeaveChannelConfirmationDialogCommand();
        this.mViewCommands.beforeApply(showLeaveChannelConfirmationDialogCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Each attached view gets the confirmation call; with two views attached, both show
            // the dialog.
            view.showLeaveChannelConfirmationDialog();
        }
        this.mViewCommands.afterApply(showLeaveChannelConfirmationDialogCommand);
    }

    @Override
    public final void showParticipantRemovingProgress(String participant, boolean show) {
        // With no view attached, (participant, false) replaces a queued (participant, true), so a
        // view attached afterwards is told to hide the progress.
        ShowParticipantRemovingProgressCommand showParticipantRemovingProgressCommand = new ShowParticipantRemovingProgressCommand(participant, show);
        this.mViewCommands.beforeApply(showParticipantRemovingProgressCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.showParticipantRemovingProgress(participant, show);
        }
        this.mViewCommands.afterApply(showParticipantRemovingProgressCommand);
    }

    @Override
    public final void showProgressDialog(int messageRes) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageRes);
        this.mViewCommands.beforeApply(showProgressDialogCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Does not hide any earlier dialog itself; a matching hideProgressDialog call is left
            // to the caller.
            view.showProgressDialog(messageRes);
        }
        this.mViewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showToast(int messageRes) {
        ShowToastCommand showToastCommand = new ShowToastCommand(messageRes);
        this.mViewCommands.beforeApply(showToastCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.showToast(messageRes);
        }
        this.mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public final void showToastFormatted(int messageRes, Object... formatArgs) {
        ShowToast1Command showToast1Command = new ShowToast1Command(messageRes, formatArgs);
        this.mViewCommands.beforeApply(showToast1Command);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Same array forwarding as showErrorFormatted: every view in the loop gets the
            // identical formatArgs array.
            view.showToastFormatted(messageRes, formatArgs);
        }
        this.mViewCommands.afterApply(showToast1Command);
    }

    @Override
    public final void startShowContactActivity(Uri uri) {
        StartShowContactActivityCommand startShowContactActivityCommand = new StartShowContactActivityCommand(uri);
        this.mViewCommands.beforeApply(startShowContactActivityCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            // Every view receives the same Uri instance, so with several views attached
            // startShowContactActivity runs once per view.
            view.startShowContactActivity(uri);
        }
        this.mViewCommands.afterApply(startShowContactActivityCommand);
    }

    @Override
    public final void updateParticipantsCount(int count) {
        // Count is a plain int with no range check here; zero or negative values reach views and
        // the queue unchanged.
        UpdateParticipantsCountCommand updateParticipantsCountCommand = new UpdateParticipantsCountCommand(count);
        this.mViewCommands.beforeApply(updateParticipantsCountCommand);
        Set<IChatPropertiesView> set = this.mViews;
        if (set == null || set.isEmpty()) {
            return;
        }
        for (IChatPropertiesView view : set) {
            view.updateParticipantsCount(count);
        }
        this.mViewCommands.afterApply(updateParticipantsCountCommand);
    }
}
