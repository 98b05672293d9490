/*
 * Keeps a replayable record of calls made on an IChatView and forwards each call to the views
 * attached at that moment. Each interface method has a nested ViewCommand subclass whose fields
 * capture the arguments and whose apply repeats the same call on a given view. The inherited
 * mViewCommands is the state shared by all methods: its strategy hooks decide which commands stay,
 * and MvpViewState uses what stays to bring a newly attached view up to date. The inherited mViews
 * holds the attached views; when it is null or empty a call is only recorded. Callers use this
 * object in place of the view, so the order of their calls is the order in which commands are
 * stored and replayed.
 */
package net.evvotec.sip.ui.mvp.views;

import android.content.Intent;
import android.text.Editable;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor;
import net.evvotec.sip.ui.dialogs.MessageClickOptionDialog;
import net.evvotec.sip.ui.mvp.model.chat.Attachment;
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageStatuses;
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress;
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem;
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus;

/**
 * Every override follows the same order. It builds a command, calls beforeApply on mViewCommands, forwards the call to
 * each IChatView in mViews, then calls afterApply on mViewCommands. When mViews is null or empty it returns before afterApply is called.
 * The strategy class given to each command's super constructor decides replay.
 * AddToEndSingleStrategy keeps only the newest command of that class. AddToEndStrategy keeps every
 * call. OneExecutionStateStrategy keeps a command until it has run once. SkipStrategy keeps
 * nothing.
 */
public class IChatView$$State extends MvpViewState<IChatView> implements IChatView {

    /**
     * Captures the message id, reaction options and item list for one dialog request. Under
     * OneExecutionStateStrategy it stays in mViewCommands only until afterApply, so a request made
     * while no view is attached is shown to the next view and is not repeated on later reattaches.
     */
    public class ShowMessageClickActionsDialogCommand extends ViewCommand<IChatView> {
        public final String messageId;
        public final MessageClickOptionDialog.ReactionsOptions reactionsOptions;
        /**
         * Raw List with no element type; the caller's list is stored by reference and handed on
         * unchanged, so later changes to that list are seen at replay.
         */
        public final List items;

        public ShowMessageClickActionsDialogCommand(String messageId, MessageClickOptionDialog.ReactionsOptions reactionsOptions, List items) {
            super("showMessageClickActionsDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
            this.reactionsOptions = reactionsOptions;
            this.items = items;
        }

        @Override
        public final void apply(IChatView view) {
            view.showMessageClickActionsDialog(messageId, reactionsOptions, items);
        }
    }

    /**
     * Example: with two views attached, each gets showMessageClickActionsDialog once, in mViews
     * iteration order, and afterApply then clears the command; with no view attached, the command
     * stays recorded until a view takes it.
     */
    @Override
    public final void showMessageClickActionsDialog(String messageId, MessageClickOptionDialog.ReactionsOptions reactionsOptions, List items) {
        ShowMessageClickActionsDialogCommand command = new ShowMessageClickActionsDialogCommand(messageId, reactionsOptions, items);
        ViewCommands commands = this.mViewCommands;
        // beforeApply is called before the views check. The command is therefore registered on mViewCommands even while
        // no view is attached. This is what lets a one-shot command wait for the next view.
        commands.beforeApply(command);
        Set views = this.mViews;
        // With no view in mViews the method returns here and afterApply is never called. A one-shot command
        // stays pending rather than being dropped.
        if (views == null || views.isEmpty()) {
            return;
        }
        // mViews is iterated in place, not over a copy, and each element is cast to IChatView.
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showMessageClickActionsDialog(messageId, reactionsOptions, items);
        }
        // afterApply runs only after every view has handled the call. For a one-shot command this is the
        // point where it stops being pending.
        commands.afterApply(command);
    }

    /**
     * Only the newest enabled flag survives. setChatScrollEnabled(false) followed by
     * setChatScrollEnabled(true) leaves a single command holding true, so a reattached view is
     * replayed just true and never sees the false.
     */
    public class SetChatScrollEnabledCommand extends ViewCommand<IChatView> {
        public final boolean enabled;

        public SetChatScrollEnabledCommand(boolean enabled) {
            super("setChatScrollEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatView view) {
            view.setChatScrollEnabled(enabled);
        }
    }

    /**
     * Unlike the one-shot commands, this command stays in mViewCommands after afterApply, so the
     * flag is replayed on every reattach until a newer call replaces it.
     */
    @Override
    public final void setChatScrollEnabled(boolean enabled) {
        SetChatScrollEnabledCommand command = new SetChatScrollEnabledCommand(enabled);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setChatScrollEnabled(enabled);
        }
        commands.afterApply(command);
    }

    /**
     * Carries no data, so every instance is equivalent. Because it is one-shot, an error raised
     * while no view is attached is shown once, when the next view attaches.
     */
    public class ShowNoProperAppErrorCommand extends ViewCommand<IChatView> {
        public ShowNoProperAppErrorCommand() {
            super("showNoProperAppError", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.showNoProperAppError();
        }
    }

    /**
     * Two calls made while detached record two separate instances. OneExecutionStateStrategy does
     * not merge them, so the next view receives the error twice, in call order.
     */
    @Override
    public final void showNoProperAppError() {
        ShowNoProperAppErrorCommand command = new ShowNoProperAppErrorCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showNoProperAppError();
        }
        commands.afterApply(command);
    }

    /**
     * No fields; kept as the newest of its own class. It is a different class from
     * SetItemSelectionCommand, so both can be in mViewCommands at once and replay in the order
     * they were last recorded.
     */
    public class ReleaseAllSelectionsCommand extends ViewCommand<IChatView> {
        public ReleaseAllSelectionsCommand() {
            super("releaseAllSelections", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.releaseAllSelections();
        }
    }

    /**
     * Example: setItemSelection("a"), releaseAllSelections(), setItemSelection("b") leaves
     * [release, select b], because the second selection removes the first. Replay therefore clears
     * all selections and then selects b.
     */
    @Override
    public final void releaseAllSelections() {
        ReleaseAllSelectionsCommand command = new ReleaseAllSelectionsCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).releaseAllSelections();
        }
        commands.afterApply(command);
    }

    /**
     * Never kept. A view that is not in mViews at call time never receives these items, and a reattach
     * does not restore them.
     */
    public class PrepareChatItemsAndKeepPositionCommand extends ViewCommand<IChatView> {
        public final List items;

        public PrepareChatItemsAndKeepPositionCommand(List items) {
            super("prepareChatItemsAndKeepPosition", SkipStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(IChatView view) {
            view.prepareChatItemsAndKeepPosition(items);
        }
    }

    /**
     * beforeApply and afterApply are still called, but SkipStrategy leaves mViewCommands as it
     * was, so the only effect is the direct forward to the views attached now.
     */
    @Override
    public final void prepareChatItemsAndKeepPosition(List items) {
        PrepareChatItemsAndKeepPositionCommand command = new PrepareChatItemsAndKeepPositionCommand(items);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).prepareChatItemsAndKeepPosition(items);
        }
        commands.afterApply(command);
    }

    /**
     * Newest visible flag only; repeated calls never grow mViewCommands beyond one entry of this
     * class.
     */
    public class SetSearchNavLayoutVisibleCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public SetSearchNavLayoutVisibleCommand(boolean visible) {
            super("setSearchNavLayoutVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.setSearchNavLayoutVisible(visible);
        }
    }

    @Override
    public final void setSearchNavLayoutVisible(boolean visible) {
        SetSearchNavLayoutVisibleCommand command = new SetSearchNavLayoutVisibleCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setSearchNavLayoutVisible(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Holds the caller's list by reference, not a copy. If the caller changes that list after the
     * call, a later replay delivers the changed contents.
     */
    public class SetUploadsCommand extends ViewCommand<IChatView> {
        public final List uploads;

        public SetUploadsCommand(List uploads) {
            super("setUploads", AddToEndSingleStrategy.class);
            this.uploads = uploads;
        }

        @Override
        public final void apply(IChatView view) {
            view.setUploads(uploads);
        }
    }

    /**
     * Only the last upload list survives for replay. An earlier list is removed by the next
     * setUploads even if it held different files, so each call must pass the complete list.
     */
    @Override
    public final void setUploads(List uploads) {
        SetUploadsCommand command = new SetUploadsCommand(uploads);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setUploads(uploads);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot: a chooser request is delivered once, either now to the attached views or to the
     * first view that attaches afterwards, and it is not redisplayed on later reattaches.
     */
    public class ShowAttachmentsChooserDialogCommand extends ViewCommand<IChatView> {
        public ShowAttachmentsChooserDialogCommand() {
            super("showAttachmentsChooserDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.showAttachmentsChooserDialog();
        }
    }

    @Override
    public final void showAttachmentsChooserDialog() {
        ShowAttachmentsChooserDialogCommand command = new ShowAttachmentsChooserDialogCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showAttachmentsChooserDialog();
        }
        commands.afterApply(command);
    }

    /**
     * Kept as the newest of its class and separate from ShowButtonSendCommand, so a reattached
     * view receives both the latest enabled flag and the latest visibility, each from its own
     * command.
     */
    public class SetButtonSendEnabledCommand extends ViewCommand<IChatView> {
        public final boolean enabled;

        public SetButtonSendEnabledCommand(boolean enabled) {
            super("setButtonSendEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatView view) {
            view.setButtonSendEnabled(enabled);
        }
    }

    @Override
    public final void setButtonSendEnabled(boolean enabled) {
        SetButtonSendEnabledCommand command = new SetButtonSendEnabledCommand(enabled);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setButtonSendEnabled(enabled);
        }
        commands.afterApply(command);
    }

    /**
     * Newest flag only. If setSearchInProgress(true) is the last call before a detach, true stays
     * recorded and the next view is replayed an in-progress search until
     * setSearchInProgress(false) replaces it.
     */
    public class SetSearchInProgressCommand extends ViewCommand<IChatView> {
        public final boolean inProgress;

        public SetSearchInProgressCommand(boolean inProgress) {
            super("setSearchInProgress", AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }

        @Override
        public final void apply(IChatView view) {
            view.setSearchInProgress(inProgress);
        }
    }

    @Override
    public final void setSearchInProgress(boolean inProgress) {
        SetSearchInProgressCommand command = new SetSearchInProgressCommand(inProgress);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setSearchInProgress(inProgress);
        }
        commands.afterApply(command);
    }

    /**
     * No data. It is one-shot, so it leaves mViewCommands as soon as afterApply runs after the
     * forward, or after its replay to the next view.
     */
    public class ShowCopyMessageCommand extends ViewCommand<IChatView> {
        public ShowCopyMessageCommand() {
            super("showCopyMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.showCopyMessage();
        }
    }

    @Override
    public final void showCopyMessage() {
        ShowCopyMessageCommand command = new ShowCopyMessageCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showCopyMessage();
        }
        commands.afterApply(command);
    }

    /**
     * One-shot and a different class from ShowMessageReactionClearErrorCommand, so each error kind
     * is recorded and cleared on its own; both can be pending together and replay in call order.
     */
    public class ShowMessageReactionSetErrorCommand extends ViewCommand<IChatView> {
        public ShowMessageReactionSetErrorCommand() {
            super("showMessageReactionSetError", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.showMessageReactionSetError();
        }
    }

    @Override
    public final void showMessageReactionSetError() {
        ShowMessageReactionSetErrorCommand command = new ShowMessageReactionSetErrorCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showMessageReactionSetError();
        }
        commands.afterApply(command);
    }

    /**
     * Newest visible flag only; the value replayed is whatever the last call passed, true or
     * false.
     */
    public class ShowScrollToBottomButtonCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public ShowScrollToBottomButtonCommand(boolean visible) {
            super("showScrollToBottomButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.showScrollToBottomButton(visible);
        }
    }

    @Override
    public final void showScrollToBottomButton(boolean visible) {
        ShowScrollToBottomButtonCommand command = new ShowScrollToBottomButtonCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showScrollToBottomButton(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Newest hasUnread flag only; a later call with the opposite value replaces the stored one, so
     * replay never shows a stale unread state from an earlier call.
     */
    public class ShowUserHasUnreadMessagesCommand extends ViewCommand<IChatView> {
        public final boolean hasUnread;

        public ShowUserHasUnreadMessagesCommand(boolean hasUnread) {
            super("showUserHasUnreadMessages", AddToEndSingleStrategy.class);
            this.hasUnread = hasUnread;
        }

        @Override
        public final void apply(IChatView view) {
            view.showUserHasUnreadMessages(hasUnread);
        }
    }

    @Override
    public final void showUserHasUnreadMessages(boolean hasUnread) {
        ShowUserHasUnreadMessagesCommand command = new ShowUserHasUnreadMessagesCommand(hasUnread);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showUserHasUnreadMessages(hasUnread);
        }
        commands.afterApply(command);
    }

    /**
     * Its own class under AddToEndSingleStrategy, independent of SetButtonSendEnabledCommand;
     * hiding the button does not remove a recorded enabled flag.
     */
    public class ShowButtonSendCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public ShowButtonSendCommand(boolean visible) {
            super("showButtonSend", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.showButtonSend(visible);
        }
    }

    @Override
    public final void showButtonSend(boolean visible) {
        ShowButtonSendCommand command = new ShowButtonSendCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showButtonSend(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Kept separately from SetChannelJoinedCommand. If both are recorded, replay runs them in the
     * order they were last recorded, so the later call decides what the view shows last.
     */
    public class ShowJoinChannelButtonCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public ShowJoinChannelButtonCommand(boolean visible) {
            super("showJoinChannelButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.showJoinChannelButton(visible);
        }
    }

    @Override
    public final void showJoinChannelButton(boolean visible) {
        ShowJoinChannelButtonCommand command = new ShowJoinChannelButtonCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showJoinChannelButton(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Its tag equals PrepareChatItemsCommand's, but it is a separate class and uses SkipStrategy,
     * so it is never stored and never removes or replaces that command. Its callbacks reach only
     * views attached at call time.
     */
    public class PrepareChatItems2Command extends ViewCommand<IChatView> {
        public final List items;
        public final boolean keepPosition;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PrepareChatItems2Command(List items, boolean keepPosition, Runnable onSuccess, Runnable onFailure) {
            super("prepareChatItems", SkipStrategy.class);
            this.items = items;
            this.keepPosition = keepPosition;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void apply(IChatView view) {
            IChatView chatView = view;
            Runnable onSuccess = this.onSuccess;
            Runnable onFailure = this.onFailure;
            chatView.prepareChatItems2(this.items, this.keepPosition, onSuccess, onFailure);
        }
    }

    /**
     * With no view attached nothing reaches any view: the command is not kept, so neither
     * onSuccess nor onFailure is handed to a view by this object.
     */
    @Override
    public final void prepareChatItems2(List items, boolean keepPosition, Runnable onSuccess, Runnable onFailure) {
        PrepareChatItems2Command command = new PrepareChatItems2Command(items, keepPosition, onSuccess, onFailure);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).prepareChatItems2(items, keepPosition, onSuccess, onFailure);
        }
        commands.afterApply(command);
    }

    /**
     * Kept as the newest item list, by reference, so a reattached view is replayed the list given
     * in the last prepareChatItems call.
     */
    public class PrepareChatItemsCommand extends ViewCommand<IChatView> {
        public final List items;

        public PrepareChatItemsCommand(List items) {
            super("prepareChatItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(IChatView view) {
            view.prepareChatItems(items);
        }
    }

    @Override
    public final void prepareChatItems(List items) {
        PrepareChatItemsCommand command = new PrepareChatItemsCommand(items);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).prepareChatItems(items);
        }
        commands.afterApply(command);
    }

    /**
     * Unlike PrepareChatItems2Command this one is kept, callbacks included, so onSuccess and
     * onFailure from the last call are passed again to each view that later replays it.
     */
    public class PrepareChatItems1Command extends ViewCommand<IChatView> {
        public final List items;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PrepareChatItems1Command(List items, Runnable onSuccess, Runnable onFailure) {
            super("prepareChatItems1", AddToEndSingleStrategy.class);
            this.items = items;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void apply(IChatView view) {
            view.prepareChatItems1(items, onSuccess, onFailure);
        }
    }

    /**
     * Example: two calls while detached keep only the second call's list and callbacks; the first
     * call's callbacks are never passed to any view.
     */
    @Override
    public final void prepareChatItems1(List items, Runnable onSuccess, Runnable onFailure) {
        PrepareChatItems1Command command = new PrepareChatItems1Command(items, onSuccess, onFailure);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).prepareChatItems1(items, onSuccess, onFailure);
        }
        commands.afterApply(command);
    }

    /**
     * AddToEndStrategy keeps every call, so mViewCommands grows by one entry per call and nothing
     * here ever trims these entries.
     */
    public class SetCurrentUserJidCommand extends ViewCommand<IChatView> {
        public final String jid;

        public SetCurrentUserJidCommand(String jid) {
            super("setCurrentUserJid", AddToEndStrategy.class);
            this.jid = jid;
        }

        @Override
        public final void apply(IChatView view) {
            view.setCurrentUserJid(jid);
        }
    }

    /**
     * Example: setCurrentUserJid("x") then setCurrentUserJid("y") stores two commands; a view
     * attached afterwards receives x and then y, ending on the newer jid.
     */
    @Override
    public final void setCurrentUserJid(String jid) {
        SetCurrentUserJidCommand command = new SetCurrentUserJidCommand(jid);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setCurrentUserJid(jid);
        }
        commands.afterApply(command);
    }

    /**
     * Only the newest selection is kept. setItemSelection("a") then setItemSelection("b") leaves
     * just b for replay; a is not replayed and not deselected by this object.
     */
    public class SetItemSelectionCommand extends ViewCommand<IChatView> {
        public final String itemId;

        public SetItemSelectionCommand(String itemId) {
            super("setItemSelection", AddToEndSingleStrategy.class);
            this.itemId = itemId;
        }

        @Override
        public final void apply(IChatView view) {
            view.setItemSelection(itemId);
        }
    }

    @Override
    public final void setItemSelection(String itemId) {
        SetItemSelectionCommand command = new SetItemSelectionCommand(itemId);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setItemSelection(itemId);
        }
        commands.afterApply(command);
    }

    /**
     * No fields, yet it is kept as the newest of its class rather than run once, so every reattach
     * replays the request, not just the first attach.
     */
    public class RequestVisibilityStateCommand extends ViewCommand<IChatView> {
        public RequestVisibilityStateCommand() {
            super("requestVisibilityState", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.requestVisibilityState();
        }
    }

    @Override
    public final void requestVisibilityState() {
        RequestVisibilityStateCommand command = new RequestVisibilityStateCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).requestVisibilityState();
        }
        commands.afterApply(command);
    }

    /**
     * One-shot: the scroll target is applied once, so a view attached later is not scrolled back
     * to this item.
     */
    public class ScrollToItemIfNotVisibleCommand extends ViewCommand<IChatView> {
        public final String itemId;
        public final boolean smooth;

        public ScrollToItemIfNotVisibleCommand(String itemId, boolean smooth) {
            super("scrollToItemIfNotVisible", OneExecutionStateStrategy.class);
            this.itemId = itemId;
            this.smooth = smooth;
        }

        @Override
        public final void apply(IChatView view) {
            view.scrollToItemIfNotVisible(itemId, smooth);
        }
    }

    /**
     * Several requests made while detached become separate one-shot entries and are all replayed
     * in call order, interleaved with any pending ScrollToBottomCommand.
     */
    @Override
    public final void scrollToItemIfNotVisible(String itemId, boolean smooth) {
        ScrollToItemIfNotVisibleCommand command = new ScrollToItemIfNotVisibleCommand(itemId, smooth);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).scrollToItemIfNotVisible(itemId, smooth);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot and keyed to one messageId; two requests for different messages while detached give
     * two pending dialogs, replayed in call order.
     */
    public class ShowDeleteConfirmationDialogCommand extends ViewCommand<IChatView> {
        public final String messageId;

        public ShowDeleteConfirmationDialogCommand(String messageId) {
            super("showDeleteConfirmationDialog", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public final void apply(IChatView view) {
            view.showDeleteConfirmationDialog(messageId);
        }
    }

    @Override
    public final void showDeleteConfirmationDialog(String messageId) {
        ShowDeleteConfirmationDialogCommand command = new ShowDeleteConfirmationDialogCommand(messageId);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showDeleteConfirmationDialog(messageId);
        }
        commands.afterApply(command);
    }

    /**
     * No data and one-shot; each call scrolls the attached views once, or the next view once if
     * none is attached.
     */
    public class ScrollToBottomCommand extends ViewCommand<IChatView> {
        public ScrollToBottomCommand() {
            super("scrollToBottom", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.scrollToBottom();
        }
    }

    @Override
    public final void scrollToBottom() {
        ScrollToBottomCommand command = new ScrollToBottomCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).scrollToBottom();
        }
        commands.afterApply(command);
    }

    /**
     * No fields, so every instance is alike; kept as the newest of its class and replayed on every
     * reattach.
     */
    public class SetChannelJoinedCommand extends ViewCommand<IChatView> {
        public SetChannelJoinedCommand() {
            super("setChannelJoined", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.setChannelJoined();
        }
    }

    @Override
    public final void setChannelJoined() {
        SetChannelJoinedCommand command = new SetChannelJoinedCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setChannelJoined();
        }
        commands.afterApply(command);
    }

    /**
     * ClearInputFieldCommand and SetInputTextCommand are different classes, so neither removes the
     * other. setInputText then clearInputField replays as set then clear; a later setInputText
     * moves the set entry to the end, so replay then ends with the text set.
     */
    public class ClearInputFieldCommand extends ViewCommand<IChatView> {
        public ClearInputFieldCommand() {
            super("clearInputField", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.clearInputField();
        }
    }

    @Override
    public final void clearInputField() {
        ClearInputFieldCommand command = new ClearInputFieldCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).clearInputField();
        }
        commands.afterApply(command);
    }

    /**
     * start and end are stored and passed through unchanged; nothing here checks them against the
     * length of text.
     */
    public class SetInputTextCommand extends ViewCommand<IChatView> {
        public final CharSequence text;
        public final int start;
        public final int end;

        public SetInputTextCommand(CharSequence text, int start, int end) {
            super("setInputText", AddToEndSingleStrategy.class);
            this.text = text;
            this.start = start;
            this.end = end;
        }

        @Override
        public final void apply(IChatView view) {
            view.setInputText(text, start, end);
        }
    }

    /**
     * text is kept by reference as a CharSequence; a mutable sequence changed after the call is
     * replayed with its changed contents.
     */
    @Override
    public final void setInputText(CharSequence text, int start, int end) {
        SetInputTextCommand command = new SetInputTextCommand(text, start, end);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setInputText(text, start, end);
        }
        commands.afterApply(command);
    }

    /**
     * Never kept, like PrepareChatItems2Command. Statuses and callbacks reach only views in mViews at
     * call time.
     */
    public class UpdateChatItemsCommand extends ViewCommand<IChatView> {
        public final List items;
        public final ChatMessageStatuses statuses;
        public final boolean animate;
        public final Runnable onSuccess;

        public final Runnable onFailure;

        public UpdateChatItemsCommand(List items, ChatMessageStatuses statuses, boolean animate, Runnable onSuccess, Runnable onFailure) {
            super("updateChatItems", SkipStrategy.class);
            this.items = items;
            this.statuses = statuses;
            this.animate = animate;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void apply(IChatView view) {
            view.updateChatItems(items, statuses, animate, onSuccess, onFailure);
        }
    }

    /**
     * An update sent while detached is lost here. A later reattach replays only kept commands,
     * such as the latest PrepareChatItemsCommand or PrepareChatItems1Command.
     */
    @Override
    public final void updateChatItems(List items, ChatMessageStatuses statuses, boolean animate, Runnable onSuccess, Runnable onFailure) {
        UpdateChatItemsCommand command = new UpdateChatItemsCommand(items, statuses, animate, onSuccess, onFailure);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateChatItems(items, statuses, animate, onSuccess, onFailure);
        }
        commands.afterApply(command);
    }

    /**
     * Only one attachment is kept, whichever it is: updating attachment A and then attachment B
     * leaves only B for replay, since the rule compares command classes, not attachments.
     */
    public class UpdateChatAttachmentCommand extends ViewCommand<IChatView> {
        public final Attachment attachment;

        public UpdateChatAttachmentCommand(Attachment attachment) {
            super("updateChatAttachment", AddToEndSingleStrategy.class);
            this.attachment = attachment;
        }

        @Override
        public final void apply(IChatView view) {
            view.updateChatAttachment(attachment);
        }
    }

    @Override
    public final void updateChatAttachment(Attachment attachment) {
        UpdateChatAttachmentCommand command = new UpdateChatAttachmentCommand(attachment);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateChatAttachment(attachment);
        }
        commands.afterApply(command);
    }

    /**
     * Holds the last search counters. Example: updateSearchResults(2, 5, true, true) replays
     * exactly those four values to a new view; no check here ties current to total.
     */
    public class UpdateSearchResultsCommand extends ViewCommand<IChatView> {
        public final int current;

        public final int total;
        public final boolean hasPrevious;
        public final boolean hasNext;

        public UpdateSearchResultsCommand(int current, int total, boolean hasPrevious, boolean hasNext) {
            super("updateSearchResults", AddToEndSingleStrategy.class);
            this.current = current;
            this.total = total;
            this.hasPrevious = hasPrevious;
            this.hasNext = hasNext;
        }

        @Override
        public final void apply(IChatView view) {
            IChatView chatView = view;
            boolean hasPrevious = this.hasPrevious;
            boolean hasNext = this.hasNext;
            chatView.updateSearchResults(current, total, hasPrevious, hasNext);
        }
    }

    @Override
    public final void updateSearchResults(int current, int total, boolean hasPrevious, boolean hasNext) {
        UpdateSearchResultsCommand command = new UpdateSearchResultsCommand(current, total, hasPrevious, hasNext);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateSearchResults(current, total, hasPrevious, hasNext);
        }
        commands.afterApply(command);
    }

    /**
     * The constructor takes selection before text, the reverse of updateTextSelection; apply puts
     * them back in interface order.
     */
    public class UpdateTextSelectionCommand extends ViewCommand<IChatView> {
        public final Set selection;
        public final String text;

        public UpdateTextSelectionCommand(Set selection, String text) {
            super("updateTextSelection", AddToEndSingleStrategy.class);
            this.selection = selection;
            this.text = text;
        }

        @Override
        public final void apply(IChatView view) {
            IChatView chatView = view;
            Set selection = this.selection;
            chatView.updateTextSelection(text, selection);
        }
    }

    /**
     * Arguments are swapped into the constructor's order here and swapped back in apply, so both
     * sites must change together if either order changes.
     */
    @Override
    public final void updateTextSelection(String text, Set selection) {
        UpdateTextSelectionCommand command = new UpdateTextSelectionCommand(selection, text);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateTextSelection(text, selection);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot, unlike most show calls here that carry a flag; the marker text is delivered once
     * and is not restored on reattach.
     */
    public class ShowCompanySmsMarkerCommand extends ViewCommand<IChatView> {
        public final String text;

        public ShowCompanySmsMarkerCommand(String text) {
            super("showCompanySmsMarker", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(IChatView view) {
            view.showCompanySmsMarker(text);
        }
    }

    @Override
    public final void showCompanySmsMarker(String text) {
        ShowCompanySmsMarkerCommand command = new ShowCompanySmsMarkerCommand(text);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showCompanySmsMarker(text);
        }
        commands.afterApply(command);
    }

    /**
     * Newest loading flag only. If true is the last value recorded, each reattached view is told
     * loading is still in progress.
     */
    public class UpdateFullHistoryLoadingCommand extends ViewCommand<IChatView> {
        public final boolean loading;

        public UpdateFullHistoryLoadingCommand(boolean loading) {
            super("updateFullHistoryLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(IChatView view) {
            view.updateFullHistoryLoading(loading);
        }
    }

    @Override
    public final void updateFullHistoryLoading(boolean loading) {
        UpdateFullHistoryLoadingCommand command = new UpdateFullHistoryLoadingCommand(loading);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateFullHistoryLoading(loading);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot although it carries a visibility flag, unlike SetSearchNavLayoutVisibleCommand. A
     * view attached after it has run once gets no editor visibility from this object.
     */
    public class SetInputEditorLayoutVisibleCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public SetInputEditorLayoutVisibleCommand(boolean visible) {
            super("setInputEditorLayoutVisible", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.setInputEditorLayoutVisible(visible);
        }
    }

    @Override
    public final void setInputEditorLayoutVisible(boolean visible) {
        SetInputEditorLayoutVisibleCommand command = new SetInputEditorLayoutVisibleCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setInputEditorLayoutVisible(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Separate class from ShowUploadButtonsCommand, so the enabled state and the visibility of the
     * upload buttons are each kept and replayed independently.
     */
    public class EnableUploadButtonsCommand extends ViewCommand<IChatView> {
        public final boolean enabled;

        public EnableUploadButtonsCommand(boolean enabled) {
            super("enableUploadButtons", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatView view) {
            view.enableUploadButtons(enabled);
        }
    }

    @Override
    public final void enableUploadButtons(boolean enabled) {
        EnableUploadButtonsCommand command = new EnableUploadButtonsCommand(enabled);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).enableUploadButtons(enabled);
        }
        commands.afterApply(command);
    }

    /**
     * Newest visibility flag only; it does not remove a recorded EnableUploadButtonsCommand.
     */
    public class ShowUploadButtonsCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public ShowUploadButtonsCommand(boolean visible) {
            super("showUploadButtons", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.showUploadButtons(visible);
        }
    }

    @Override
    public final void showUploadButtons(boolean visible) {
        ShowUploadButtonsCommand command = new ShowUploadButtonsCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showUploadButtons(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Holds the interactor and reply item by reference for replay. It is a separate class from
     * HideReplyCommand, so show, hide, show leaves [hide, show] and the reply is shown again on
     * reattach.
     */
    public class ShowReplyAndFocusInputCommand extends ViewCommand<IChatView> {
        public final IFilePreviewInteractor interactor;
        public final ReplyItem item;

        public ShowReplyAndFocusInputCommand(IFilePreviewInteractor interactor, ReplyItem item) {
            super("showReplyAndFocusInput", AddToEndSingleStrategy.class);
            this.interactor = interactor;
            this.item = item;
        }

        @Override
        public final void apply(IChatView view) {
            view.showReplyAndFocusInput(interactor, item);
        }
    }

    /**
     * The ifr and replyItem parameters become the command's interactor and item fields and are
     * forwarded in the same order.
     */
    @Override
    public final void showReplyAndFocusInput(IFilePreviewInteractor ifr, ReplyItem replyItem) {
        ShowReplyAndFocusInputCommand command = new ShowReplyAndFocusInputCommand(ifr, replyItem);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showReplyAndFocusInput(ifr, replyItem);
        }
        commands.afterApply(command);
    }

    /**
     * No fields; once recorded it is replayed on every reattach, since the interface has no call
     * that removes it from mViewCommands.
     */
    public class EnableReplySwipeCommand extends ViewCommand<IChatView> {
        public EnableReplySwipeCommand() {
            super("enableReplySwipe", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.enableReplySwipe();
        }
    }

    @Override
    public final void enableReplySwipe() {
        EnableReplySwipeCommand command = new EnableReplySwipeCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).enableReplySwipe();
        }
        commands.afterApply(command);
    }

    /**
     * Kept as the newest of its class; see ShowReplyAndFocusInputCommand for how the two
     * interleave on replay.
     */
    public class HideReplyCommand extends ViewCommand<IChatView> {
        public HideReplyCommand() {
            super("hideReply", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.hideReply();
        }
    }

    @Override
    public final void hideReply() {
        HideReplyCommand command = new HideReplyCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).hideReply();
        }
        commands.afterApply(command);
    }

    /**
     * Kept and replayed on every reattach, while ShowEditAndFocusInputCommand is one-shot; after
     * both have run, a reattached view is sent hideEdit only.
     */
    public class HideEditCommand extends ViewCommand<IChatView> {
        public HideEditCommand() {
            super("hideEdit", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.hideEdit();
        }
    }

    @Override
    public final void hideEdit() {
        HideEditCommand command = new HideEditCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).hideEdit();
        }
        commands.afterApply(command);
    }

    /**
     * A separate class from RemoveBytesFilterSizeCommand, each kept as its newest. set(100),
     * remove(), set(200) leaves [remove, set 200], so replay removes the filter and then sets 200.
     */
    public class SetBytesFilterSizeCommand extends ViewCommand<IChatView> {
        public final int size;

        public SetBytesFilterSizeCommand(int size) {
            super("setBytesFilterSize", AddToEndSingleStrategy.class);
            this.size = size;
        }

        @Override
        public final void apply(IChatView view) {
            view.setBytesFilterSize(size);
        }
    }

    @Override
    public final void setBytesFilterSize(int size) {
        SetBytesFilterSizeCommand command = new SetBytesFilterSizeCommand(size);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setBytesFilterSize(size);
        }
        commands.afterApply(command);
    }

    /**
     * No fields. A recorded removal stays in mViewCommands even after a later set, and it replays
     * before that set because the set entry was added after it.
     */
    public class RemoveBytesFilterSizeCommand extends ViewCommand<IChatView> {
        public RemoveBytesFilterSizeCommand() {
            super("removeBytesFilterSize", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.removeBytesFilterSize();
        }
    }

    @Override
    public final void removeBytesFilterSize() {
        RemoveBytesFilterSizeCommand command = new RemoveBytesFilterSizeCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).removeBytesFilterSize();
        }
        commands.afterApply(command);
    }

    /**
     * One-shot: the edit text is delivered once; a reattached view does not reopen the edit state
     * from this command.
     */
    public class ShowEditAndFocusInputCommand extends ViewCommand<IChatView> {
        public final String text;

        public ShowEditAndFocusInputCommand(String text) {
            super("showEditAndFocusInput", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(IChatView view) {
            view.showEditAndFocusInput(text);
        }
    }

    @Override
    public final void showEditAndFocusInput(String text) {
        ShowEditAndFocusInputCommand command = new ShowEditAndFocusInputCommand(text);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showEditAndFocusInput(text);
        }
        commands.afterApply(command);
    }

    /**
     * Newest visibility flag only, independent of SetUploadsCommand, so a reattached view receives
     * the layout flag and the last upload list separately.
     */
    public class ShowUploadsLayoutCommand extends ViewCommand<IChatView> {
        public final boolean visible;

        public ShowUploadsLayoutCommand(boolean visible) {
            super("showUploadsLayout", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatView view) {
            view.showUploadsLayout(visible);
        }
    }

    @Override
    public final void showUploadsLayout(boolean visible) {
        ShowUploadsLayoutCommand command = new ShowUploadsLayoutCommand(visible);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showUploadsLayout(visible);
        }
        commands.afterApply(command);
    }

    /**
     * Only one status is kept across all files: updating file A and then file B leaves only B's
     * status for replay, because the rule compares classes and ignores path and name.
     */
    public class UpdateUploadStatusCommand extends ViewCommand<IChatView> {
        public final String path;
        public final String name;
        public final UiLoadFileStatus status;

        public UpdateUploadStatusCommand(String path, String name, UiLoadFileStatus status) {
            super("updateUploadStatus", AddToEndSingleStrategy.class);
            this.path = path;
            this.name = name;
            this.status = status;
        }

        @Override
        public final void apply(IChatView view) {
            view.updateUploadStatus(path, name, status);
        }
    }

    /**
     * path and name are forwarded positionally as the interface's first two parameters.
     */
    @Override
    public final void updateUploadStatus(String path, String name, UiLoadFileStatus status) {
        UpdateUploadStatusCommand command = new UpdateUploadStatusCommand(path, name, status);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateUploadStatus(path, name, status);
        }
        commands.afterApply(command);
    }

    /**
     * Stores the Intent by reference. One-shot, so each call launches the picker once for the
     * views attached then, or once for the next view to attach.
     */
    public class ShowPickerActivityCommand extends ViewCommand<IChatView> {
        public final Intent intent;

        public ShowPickerActivityCommand(Intent intent) {
            super("showPickerActivity", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public final void apply(IChatView view) {
            view.showPickerActivity(intent);
        }
    }

    @Override
    public final void showPickerActivity(Intent intent) {
        ShowPickerActivityCommand command = new ShowPickerActivityCommand(intent);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showPickerActivity(intent);
        }
        commands.afterApply(command);
    }

    /**
     * Shares the tag "showPickerActivity" with ShowPickerActivityCommand but is a separate class;
     * both are one-shot and tracked per instance. Its constructor takes intent before requestCode,
     * the reverse of showPickerActivity1.
     */
    public class ShowPickerActivity1Command extends ViewCommand<IChatView> {
        public final Intent intent;
        public final int requestCode;

        public ShowPickerActivity1Command(Intent intent, int requestCode) {
            super("showPickerActivity", OneExecutionStateStrategy.class);
            this.intent = intent;
            this.requestCode = requestCode;
        }

        @Override
        public final void apply(IChatView view) {
            IChatView chatView = view;
            Intent intent = this.intent;
            chatView.showPickerActivity1(requestCode, intent);
        }
    }

    /**
     * Arguments go into the constructor as (intent, requestCode), and apply passes them back as
     * (requestCode, intent).
     */
    @Override
    public final void showPickerActivity1(int requestCode, Intent intent) {
        ShowPickerActivity1Command command = new ShowPickerActivity1Command(intent, requestCode);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showPickerActivity1(requestCode, intent);
        }
        commands.afterApply(command);
    }

    /**
     * Holds the Editable by reference; Editable is mutable, so a delayed delivery to a later view
     * sees its contents at delivery time, not at call time.
     */
    public class ShowEditMessageErrorCommand extends ViewCommand<IChatView> {
        public final Editable text;

        public ShowEditMessageErrorCommand(Editable text) {
            super("showEditMessageError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(IChatView view) {
            view.showEditMessageError(text);
        }
    }

    @Override
    public final void showEditMessageError(Editable text) {
        ShowEditMessageErrorCommand command = new ShowEditMessageErrorCommand(text);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showEditMessageError(text);
        }
        commands.afterApply(command);
    }

    /**
     * No data and one-shot; pending separately from ShowMessageReactionSetErrorCommand.
     */
    public class ShowMessageReactionClearErrorCommand extends ViewCommand<IChatView> {
        public ShowMessageReactionClearErrorCommand() {
            super("showMessageReactionClearError", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.showMessageReactionClearError();
        }
    }

    @Override
    public final void showMessageReactionClearError() {
        ShowMessageReactionClearErrorCommand command = new ShowMessageReactionClearErrorCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showMessageReactionClearError();
        }
        commands.afterApply(command);
    }

    /**
     * One-shot, carrying the id of the message whose deletion failed; each call is a separate
     * pending entry while no view is attached.
     */
    public class ShowDeleteMessageErrorCommand extends ViewCommand<IChatView> {
        public final String messageId;

        public ShowDeleteMessageErrorCommand(String messageId) {
            super("showDeleteMessageError", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public final void apply(IChatView view) {
            view.showDeleteMessageError(messageId);
        }
    }

    @Override
    public final void showDeleteMessageError(String messageId) {
        ShowDeleteMessageErrorCommand command = new ShowDeleteMessageErrorCommand(messageId);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showDeleteMessageError(messageId);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot, unlike SetButtonSendEnabledCommand: once it has run, a reattached view is not told
     * by this object whether the edit-apply button is enabled.
     */
    public class SetButtonEditApplyEnabledCommand extends ViewCommand<IChatView> {
        public final boolean enabled;

        public SetButtonEditApplyEnabledCommand(boolean enabled) {
            super("setButtonEditApplyEnabled", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatView view) {
            view.setButtonEditApplyEnabled(enabled);
        }
    }

    @Override
    public final void setButtonEditApplyEnabled(boolean enabled) {
        SetButtonEditApplyEnabledCommand command = new SetButtonEditApplyEnabledCommand(enabled);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setButtonEditApplyEnabled(enabled);
        }
        commands.afterApply(command);
    }

    /**
     * Newest enabled flag only, kept separately from SetInputFieldHintCommand, so both are
     * restored on reattach.
     */
    public class SetInputFieldEnabledCommand extends ViewCommand<IChatView> {
        public final boolean enabled;

        public SetInputFieldEnabledCommand(boolean enabled) {
            super("setInputFieldEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatView view) {
            view.setInputFieldEnabled(enabled);
        }
    }

    @Override
    public final void setInputFieldEnabled(boolean enabled) {
        SetInputFieldEnabledCommand command = new SetInputFieldEnabledCommand(enabled);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setInputFieldEnabled(enabled);
        }
        commands.afterApply(command);
    }

    /**
     * The int is passed through as given; newest value only, so a reattached view gets the last
     * hint set.
     */
    public class SetInputFieldHintCommand extends ViewCommand<IChatView> {
        public final int hint;

        public SetInputFieldHintCommand(int hint) {
            super("setInputFieldHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public final void apply(IChatView view) {
            view.setInputFieldHint(hint);
        }
    }

    @Override
    public final void setInputFieldHint(int hint) {
        SetInputFieldHintCommand command = new SetInputFieldHintCommand(hint);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).setInputFieldHint(hint);
        }
        commands.afterApply(command);
    }

    /**
     * AddToEndStrategy keeps every progress object: ten updates leave ten entries, and a view
     * attached afterwards receives all ten in order.
     */
    public class UpdateLoadingProgressCommand extends ViewCommand<IChatView> {
        public final LoadingProgress progress;

        public UpdateLoadingProgressCommand(LoadingProgress progress) {
            super("updateLoadingProgress", AddToEndStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(IChatView view) {
            view.updateLoadingProgress(progress);
        }
    }

    @Override
    public final void updateLoadingProgress(LoadingProgress progress) {
        UpdateLoadingProgressCommand command = new UpdateLoadingProgressCommand(progress);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).updateLoadingProgress(progress);
        }
        commands.afterApply(command);
    }

    /**
     * Kept as the newest, not one-shot, so the last error is replayed to every view that attaches
     * until another showItemHistoryLoadingError replaces it.
     */
    public class ShowItemHistoryLoadingErrorCommand extends ViewCommand<IChatView> {
        public final Throwable error;

        public ShowItemHistoryLoadingErrorCommand(Throwable error) {
            super("showItemHistoryLoadingError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public final void apply(IChatView view) {
            view.showItemHistoryLoadingError(error);
        }
    }

    @Override
    public final void showItemHistoryLoadingError(Throwable error) {
        ShowItemHistoryLoadingErrorCommand command = new ShowItemHistoryLoadingErrorCommand(error);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showItemHistoryLoadingError(error);
        }
        commands.afterApply(command);
    }

    /**
     * The constructor takes typing before users, the reverse of showUserTyping; apply restores
     * interface order. Newest call only, so one call's users list replaces the previous one
     * wholesale.
     */
    public class ShowUserTypingCommand extends ViewCommand<IChatView> {
        public final boolean typing;
        public final Collection users;

        public ShowUserTypingCommand(boolean typing, Collection users) {
            super("showUserTyping", AddToEndSingleStrategy.class);
            this.typing = typing;
            this.users = users;
        }

        @Override
        public final void apply(IChatView view) {
            IChatView chatView = view;
            boolean typing = this.typing;
            chatView.showUserTyping(users, typing);
        }
    }

    @Override
    public final void showUserTyping(Collection users, boolean typing) {
        ShowUserTypingCommand command = new ShowUserTypingCommand(typing, users);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showUserTyping(users, typing);
        }
        commands.afterApply(command);
    }

    /**
     * One-shot; the reason code is passed through unchecked and shown once per call.
     */
    public class ShowSearchStringWarningCommand extends ViewCommand<IChatView> {
        public final int reason;

        public ShowSearchStringWarningCommand(int reason) {
            super("showSearchStringWarning", OneExecutionStateStrategy.class);
            this.reason = reason;
        }

        @Override
        public final void apply(IChatView view) {
            view.showSearchStringWarning(reason);
        }
    }

    @Override
    public final void showSearchStringWarning(int reason) {
        ShowSearchStringWarningCommand command = new ShowSearchStringWarningCommand(reason);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showSearchStringWarning(reason);
        }
        commands.afterApply(command);
    }

    /**
     * messageCode holds the errCode argument. args is the varargs array itself, not a copy;
     * calling with no extra arguments stores an empty array, which apply passes on as the varargs
     * parameter.
     */
    public class ShowChatOperationErrorCommand extends ViewCommand<IChatView> {
        public final int messageCode;
        public final Object[] args;

        public ShowChatOperationErrorCommand(int errCode, Object[] args) {
            super("showChatOperationError", OneExecutionStateStrategy.class);
            this.messageCode = errCode;
            this.args = args;
        }

        @Override
        public final void apply(IChatView view) {
            view.showChatOperationError(messageCode, args);
        }
    }

    @Override
    public final void showChatOperationError(int errCode, Object... args) {
        ShowChatOperationErrorCommand command = new ShowChatOperationErrorCommand(errCode, args);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        // Same order as the other overrides. Views are called first and afterApply runs only when mViews is
        // non-empty.
        if (views != null && !views.isEmpty()) {
            // The cast to Set<IChatView> is unchecked; each element is still checked as an
            // IChatView when it is assigned to view.
            for (IChatView view : (Set<IChatView>) views) {
                view.showChatOperationError(errCode, args);
            }
            commands.afterApply(command);
        }
    }

    /**
     * A separate class from HideProgressDialogCommand, each kept as its newest. show, hide, show
     * leaves [hide, show], so replay ends with the dialog shown; show, hide leaves [show, hide]
     * and replay ends hidden.
     */
    public class ShowProgressDialogCommand extends ViewCommand<IChatView> {
        public final int messageRes;

        public ShowProgressDialogCommand(int messageRes) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public final void apply(IChatView view) {
            view.showProgressDialog(messageRes);
        }
    }

    @Override
    public final void showProgressDialog(int messageRes) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(messageRes);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showProgressDialog(messageRes);
        }
        commands.afterApply(command);
    }

    /**
     * No fields. Because it is kept and not one-shot, it is replayed on every reattach, after any
     * showProgressDialog recorded before it.
     */
    public class HideProgressDialogCommand extends ViewCommand<IChatView> {
        public HideProgressDialogCommand() {
            super("hideProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.hideProgressDialog();
        }
    }

    @Override
    public final void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).hideProgressDialog();
        }
        commands.afterApply(command);
    }

    /**
     * One-shot: a close requested while no view is attached is delivered to the next view that
     * attaches, and only to that one.
     */
    public class CloseChatCommand extends ViewCommand<IChatView> {
        public CloseChatCommand() {
            super("closeChat", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.closeChat();
        }
    }

    @Override
    public final void closeChat() {
        CloseChatCommand command = new CloseChatCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).closeChat();
        }
        commands.afterApply(command);
    }

    /**
     * A one-shot class separate from CloseChatCommand; when both are pending they replay in call
     * order.
     */
    public class GoBackCommand extends ViewCommand<IChatView> {
        public GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(IChatView view) {
            view.goBack();
        }
    }

    @Override
    public final void goBack() {
        GoBackCommand command = new GoBackCommand();
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).goBack();
        }
        commands.afterApply(command);
    }

    /**
     * errorCode holds the errCode passed to showFilesError; it is one-shot, so each error is
     * delivered once.
     */
    public class ShowFilesErrorCommand extends ViewCommand<IChatView> {

        public final int errorCode;

        public ShowFilesErrorCommand(int errorCode) {
            super("showFilesError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public final void apply(IChatView view) {
            view.showFilesError(errorCode);
        }
    }

    @Override
    public final void showFilesError(int errCode) {
        ShowFilesErrorCommand command = new ShowFilesErrorCommand(errCode);
        ViewCommands commands = this.mViewCommands;
        commands.beforeApply(command);
        Set views = this.mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = this.mViews.iterator();
        while (it.hasNext()) {
            ((IChatView) it.next()).showFilesError(errCode);
        }
        commands.afterApply(command);
    }
}
