/*
 * Records and relays each IChatTitleView call made on it. Every interface method builds an inner
 * command that captures its arguments and hands it to the inherited mViewCommands queue. It then
 * calls the same method on each view in the inherited mViews set when that set has any, and
 * reports the command as applied. Each command carries a tag string and a strategy class for
 * mViewCommands, and its final apply method repeats the original call with the stored arguments on
 * whatever view it is given. Two commands use OneExecutionStateStrategy; all the others use
 * AddToEndSingleStrategy.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Iterator;
import java.util.Set;

/**
 * Turns each IChatTitleView call into a command object and forwards the call to the views in mViews.
 * Each command's apply method replays the same call with its stored arguments.
 */
public class IChatTitleView$$State extends MvpViewState<IChatTitleView> implements IChatTitleView {

    /**
     * Captures a showProgress call. Like every command here it is a non-static inner class, so
     * each instance also holds a reference to the IChatTitleView$$State that built it.
     */
    public class ShowProgressCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * Final and set once in the constructor, so every replay sends the int captured at call
         * time; no range check is made, so zero or any other value is stored as given.
         */
        public final int progressResId;

        public ShowProgressCommand(int progressResId) {
            // The first super argument is the command's tag, here equal to the interface method
            // name, and the second is the strategy class that mViewCommands consults for it.
            super("showProgress", AddToEndSingleStrategy.class);
            this.progressResId = progressResId;
        }

        /**
         * Final, so a subclass cannot override it; its only effect is one call on the view passed
         * in, with nothing returned or checked.
         */
        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showProgress(progressResId);
        }
    }

    /**
     * Has no fields, so any two instances replay the identical hideProgress call. Being its own
     * class, it is a separate command from ShowProgressCommand, not a variant of it.
     */
    public class HideProgressCommand extends ViewCommand<IChatTitleView>
    {
        public HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            // Calls hideProgress with no argument, so it does not name a particular showProgress
            // id; what is hidden is up to the view.
            mvpView.hideProgress();
        }
    }

    /**
     * Captures updateChatName; the name is stored as the same CharSequence reference the caller
     * passed, not a copy.
     */
    public class UpdateChatNameCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * If a caller passes a StringBuilder holding "Team", then appends " A" before a replay,
         * apply sends "Team A"; final stops reassignment of the field, not changes to the text it
         * points at.
         */
        public final CharSequence chatName;

        public UpdateChatNameCommand(CharSequence chatName) {
            super("updateChatName", AddToEndSingleStrategy.class);
            this.chatName = chatName;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            // A null name is stored and passed to the view as null; nothing here checks it.
            mvpView.updateChatName(chatName);
        }
    }

    /**
     * Captures updateChatSubtitle, the one-argument form; the two-argument form has its own class,
     * UpdateChatSubtitle1Command, so the two never share a command.
     */
    public class UpdateChatSubtitleCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * Stored by reference like chatName, so a mutable CharSequence changed later is replayed
         * in its changed state.
         */
        public final CharSequence chatSubtitle;

        public UpdateChatSubtitleCommand(CharSequence chatSubtitle) {
            super("updateChatSubtitle", AddToEndSingleStrategy.class);
            this.chatSubtitle = chatSubtitle;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateChatSubtitle(chatSubtitle);
        }
    }

    /**
     * Captures updateChatSubtitleWithFlag despite its name; the tag passed in the constructor is
     * that method's name.
     */
    public class UpdateChatSubtitle1Command extends ViewCommand<IChatTitleView>
    {
        public final CharSequence chatSubtitle;
        /**
         * Goes to the view as the second argument, the position the interface calls clearPrevious;
         * apply keeps subtitle first and flag second, so ("online", true) replays as
         * updateChatSubtitleWithFlag("online", true).
         */
        public final boolean subtitleFlag;

        public UpdateChatSubtitle1Command(CharSequence chatSubtitle, boolean subtitleFlag) {
            super("updateChatSubtitleWithFlag", AddToEndSingleStrategy.class);
            this.chatSubtitle = chatSubtitle;
            this.subtitleFlag = subtitleFlag;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateChatSubtitleWithFlag(chatSubtitle, subtitleFlag);
        }
    }

    public class UpdateChatIconCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * Stored without any check, so an empty string or null is replayed to the view unchanged.
         */
        public final String iconUrl;

        public UpdateChatIconCommand(String iconUrl) {
            super("updateChatIcon", AddToEndSingleStrategy.class);
            this.iconUrl = iconUrl;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateChatIcon(iconUrl);
        }
    }

    /**
     * Captures updateChatIconById, the int form; setting the icon by String and by int goes
     * through two different command classes.
     */
    public class UpdateChatIcon1Command extends ViewCommand<IChatTitleView>
    {
        /**
         * An int id passed through untouched; the command does no lookup or validation on it.
         */
        public final int iconResId;

        public UpdateChatIcon1Command(int iconResId) {
            super("updateChatIconById", AddToEndSingleStrategy.class);
            this.iconResId = iconResId;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateChatIconById(iconResId);
        }
    }

    /**
     * Carries no state: closeChat takes no arguments, so every instance replays the same call.
     */
    public class CloseChatCommand extends ViewCommand<IChatTitleView>
    {
        public CloseChatCommand() {
            super("closeChat", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.closeChat();
        }
    }

    /**
     * Captures showChatOperationError; it is one of only two commands built with
     * OneExecutionStateStrategy, the other being ShowDeleteChatConfirmationDialogCommand.
     */
    public class ShowChatOperationErrorCommand extends ViewCommand<IChatTitleView>
    {
        public final int errorResId;
        /**
         * The varargs array itself, kept by reference. Final stops reassignment but not writes to
         * its elements, so a caller that passes its own array and edits it later changes what
         * apply sends. A call with only the id gives an empty array.
         */
        public final Object[] errorArgs;

        /**
         * errorArgs is null when a caller passes null explicitly instead of a list of values; it
         * is then stored and replayed as null.
         */
        public ShowChatOperationErrorCommand(int errorResId, Object[] errorArgs) {
            super("showChatOperationError", OneExecutionStateStrategy.class);
            this.errorResId = errorResId;
            this.errorArgs = errorArgs;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            // Passing the Object[] into the varargs parameter hands over the array as is, so a
            // stored {"x", 3} arrives as two arguments, not one nested array.
            mvpView.showChatOperationError(errorResId, errorArgs);
        }
    }

    /**
     * Captures showJoinChannelButton; false is stored and replayed as an explicit call, not
     * treated as no command.
     */
    public class ShowJoinChannelButtonCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean visible;

        public ShowJoinChannelButtonCommand(boolean visible) {
            super("showJoinChannelButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showJoinChannelButton(visible);
        }
    }

    public class ShowGroupChatMenuItemsCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * The two flags go back to the view in the order isOwner, canClearAndLeave; for example
         * (false, true) replays exactly as false, true, so swapping the fields in apply would
         * silently swap what the view receives.
         */
        public final boolean isOwner;
        public final boolean canClearAndLeave;

        public ShowGroupChatMenuItemsCommand(boolean isOwner, boolean canClearAndLeave) {
            super("showGroupChatMenuItems", AddToEndSingleStrategy.class);
            this.isOwner = isOwner;
            this.canClearAndLeave = canClearAndLeave;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showGroupChatMenuItems(isOwner, canClearAndLeave);
        }
    }

    /**
     * Captures showMuteMenuItem; whether the item shows is a separate command class from the muted
     * state handled by UpdateMuteChatMenuItemCommand.
     */
    public class ShowMuteMenuItemCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean visible;

        public ShowMuteMenuItemCommand(boolean visible) {
            super("showMuteMenuItem", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showMuteMenuItem(visible);
        }
    }

    /**
     * Captures updateMuteChatMenuItem; the muted flag is independent of ShowMuteMenuItemCommand,
     * so each of the two has its own command.
     */
    public class UpdateMuteChatMenuItemCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean muted;

        public UpdateMuteChatMenuItemCommand(boolean muted) {
            super("updateMuteChatMenuItem", AddToEndSingleStrategy.class);
            this.muted = muted;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateMuteChatMenuItem(muted);
        }
    }

    /**
     * Captures showContactMenuItems with five flags that share one type, so the compiler cannot
     * catch a swap between them.
     */
    public class ShowContactMenuItemsCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean canRemove;
        public final boolean block;
        public final boolean unblock;
        public final boolean invite;
        public final boolean mute;

        /**
         * The parameters, fields and the apply call must all use the order canRemove, block,
         * unblock, invite, mute. A call (true, false, true, false, false) stores canRemove=true,
         * block=false, unblock=true, invite=false, mute=false and replays those five values in
         * that order.
         */
        public ShowContactMenuItemsCommand(boolean canRemove, boolean block, boolean unblock, boolean invite, boolean mute) {
            super("showContactMenuItems", AddToEndSingleStrategy.class);
            this.canRemove = canRemove;
            this.block = block;
            this.unblock = unblock;
            this.invite = invite;
            this.mute = mute;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showContactMenuItems(canRemove, block, unblock, invite, mute);
        }
    }

    /**
     * Captures showPinMenuItem, the visibility of the pin item, separate from the pinned state in
     * UpdatePinChatMenuItemCommand.
     */
    public class ShowPinMenuItemCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean visible;

        public ShowPinMenuItemCommand(boolean visible) {
            super("showPinMenuItem", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showPinMenuItem(visible);
        }
    }

    /**
     * Captures updatePinChatMenuItem; the boolean is replayed exactly as given, true and false
     * alike.
     */
    public class UpdatePinChatMenuItemCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean pinned;

        public UpdatePinChatMenuItemCommand(boolean pinned) {
            super("updatePinChatMenuItem", AddToEndSingleStrategy.class);
            this.pinned = pinned;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updatePinChatMenuItem(pinned);
        }
    }

    /**
     * Captures hideChatMenuItems, a no-argument call; it has its own class, apart from the
     * commands that show menu items with flags.
     */
    public class HideChatMenuItemsCommand extends ViewCommand<IChatTitleView>
    {
        public HideChatMenuItemsCommand() {
            super("hideChatMenuItems", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.hideChatMenuItems();
        }
    }

    /**
     * The other OneExecutionStateStrategy command besides ShowChatOperationErrorCommand; it
     * carries no data, so each instance makes the same call.
     */
    public class ShowDeleteChatConfirmationDialogCommand extends ViewCommand<IChatTitleView>
    {
        public ShowDeleteChatConfirmationDialogCommand() {
            super("showDeleteChatConfirmationDialog", OneExecutionStateStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showDeleteChatConfirmationDialog();
        }
    }

    public class AddSearchStringLengthFilterCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * No range check is made here, so 0 or a negative length reaches the view unchanged; a
         * call with 50 replays addSearchStringLengthFilter(50).
         */
        public final int maxLength;

        public AddSearchStringLengthFilterCommand(int maxLength) {
            super("addSearchStringLengthFilter", AddToEndSingleStrategy.class);
            this.maxLength = maxLength;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.addSearchStringLengthFilter(maxLength);
        }
    }

    /**
     * Clearing, showing and hiding the search layout each have their own no-argument command
     * class, so they are three distinct commands to mViewCommands.
     */
    public class ClearSearchLayoutCommand extends ViewCommand<IChatTitleView>
    {
        public ClearSearchLayoutCommand() {
            super("clearSearchLayout", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.clearSearchLayout();
        }
    }

    /**
     * Shows the search layout; paired with HideSearchLayoutCommand, each a no-argument class with
     * its own tag.
     */
    public class ShowSearchLayoutCommand extends ViewCommand<IChatTitleView>
    {
        public ShowSearchLayoutCommand() {
            super("showSearchLayout", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showSearchLayout();
        }
    }

    /**
     * Hides the search layout; clearSearchLayout is a different call with a different command.
     */
    public class HideSearchLayoutCommand extends ViewCommand<IChatTitleView>
    {
        public HideSearchLayoutCommand() {
            super("hideSearchLayout", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.hideSearchLayout();
        }
    }

    /**
     * Captures showSearchMenuItem; this concerns the menu entry, while ShowSearchLayoutCommand and
     * HideSearchLayoutCommand cover the layout.
     */
    public class ShowSearchMenuItemCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean visible;

        public ShowSearchMenuItemCommand(boolean visible) {
            super("showSearchMenuItem", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showSearchMenuItem(visible);
        }
    }

    /**
     * Captures setMenuChannelMode; the flag is replayed unchanged.
     */
    public class SetMenuChannelModeCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean channelMode;

        public SetMenuChannelModeCommand(boolean channelMode) {
            super("setMenuChannelMode", AddToEndSingleStrategy.class);
            this.channelMode = channelMode;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.setMenuChannelMode(channelMode);
        }
    }

    /**
     * Captures setChatTitleClickListenersEnabled; enabled false is replayed as a real call, just
     * as true is.
     */
    public class SetChatTitleClickListenersEnabledCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean enabled;

        public SetChatTitleClickListenersEnabledCommand(boolean enabled) {
            super("setChatTitleClickListenersEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.setChatTitleClickListenersEnabled(enabled);
        }
    }

    /**
     * Captures invalidateOptionsMenu, which takes no arguments, so every instance replays the same
     * call.
     */
    public class InvalidateOptionsMenuCommand extends ViewCommand<IChatTitleView>
    {
        public InvalidateOptionsMenuCommand() {
            super("invalidateOptionsMenu", AddToEndSingleStrategy.class); }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.invalidateOptionsMenu();
        }
    }

    /**
     * Captures showChatTypeMark; whether the mark shows is kept apart from the int value set
     * through UpdateChatTypeMarkCommand.
     */
    public class ShowChatTypeMarkCommand extends ViewCommand<IChatTitleView>
    {
        public final boolean visible;

        public ShowChatTypeMarkCommand(boolean visible) {
            super("showChatTypeMark", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.showChatTypeMark(visible);
        }
    }

    public class UpdateChatTypeMarkCommand extends ViewCommand<IChatTitleView>
    {
        /**
         * The interface and the state method name this value res; the command stores the same int
         * under chatTypeMark and passes it back unchanged.
         */
        public final int chatTypeMark;

        public UpdateChatTypeMarkCommand(int chatTypeMark) {
            super("updateChatTypeMark", AddToEndSingleStrategy.class);
            this.chatTypeMark = chatTypeMark;
        }

        @Override
        public final void apply(IChatTitleView mvpView)
        {
            mvpView.updateChatTypeMark(chatTypeMark);
        }
    }

    /**
     * Every override below follows this order. It builds the command, hands it to mViewCommands.beforeApply, then calls
     * each view in mViews, then passes the same command to mViewCommands.afterApply.
     */
    @Override
    public final void showGroupChatMenuItems(boolean isOwner, boolean canClearAndLeave)
    {
        // Built once, so beforeApply and afterApply receive one and the same object.
        ShowGroupChatMenuItemsCommand localCommand = new ShowGroupChatMenuItemsCommand(isOwner, canClearAndLeave);
        // The fields are copied to locals and read once per call; if mViews is reassigned while
        // views run, this call keeps looping over the set it first read.
        ViewCommands localViewCommands = mViewCommands;
        // mViewCommands.beforeApply gets the command before the view check. It gets it even when mViews is null or empty.
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        // When mViews is null or empty, no view is called and mViewCommands.afterApply is never reached.
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            // An element of mViews that is not an IChatTitleView makes the cast throw. Views earlier in
            // the iteration have already been updated, and mViewCommands.afterApply is skipped.
            Iterator localIterator = localViews.iterator();
            // Views are called in the order the mViews Set iterator yields, each with the same two
            // flags the command stored.
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showGroupChatMenuItems(isOwner, canClearAndLeave);
            }
            // Runs only after every view in mViews has handled the call. It must stay after the loop,
            // not before it.
            localViewCommands.afterApply(localCommand);
        }
    }

    /**
     * Same order as showGroupChatMenuItems: mViewCommands.beforeApply first, views only when mViews has any, mViewCommands.afterApply last.
     */
    @Override
    public final void showProgress(int progressResId)
    {
        // progressResId goes both into the command and straight to each view, so the live call and
        // the stored command carry the same int.
        ShowProgressCommand localCommand = new ShowProgressCommand(progressResId);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showProgress(progressResId);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    /**
     * Kept separately from showProgress, so both calls go through mViewCommands.beforeApply even with no view attached.
     */
    @Override
    public final void hideProgress()
    {
        // There are no arguments to capture, yet a command is still built and passed through
        // mViewCommands like any other call.
        HideProgressCommand localCommand = new HideProgressCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).hideProgress();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatName(CharSequence chatName)
    {
        // Views receive chatName itself, the same reference the command keeps.
        UpdateChatNameCommand localCommand = new UpdateChatNameCommand(chatName);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatName(chatName);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatSubtitle(CharSequence chatSubtitle)
    {
        // Only the one-argument subtitle call; the flag variant is updateChatSubtitleWithFlag
        // below.
        UpdateChatSubtitleCommand localCommand = new UpdateChatSubtitleCommand(chatSubtitle);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatSubtitle(chatSubtitle);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatSubtitleWithFlag(CharSequence chatSubtitle, boolean subtitleFlag)
    {
        // The class is UpdateChatSubtitle1Command, but its tag matches this method's name.
        UpdateChatSubtitle1Command localCommand = new UpdateChatSubtitle1Command(chatSubtitle, subtitleFlag);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatSubtitleWithFlag(chatSubtitle, subtitleFlag);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatIcon(String iconUrl)
    {
        // iconUrl is forwarded unchecked; a null reaches the command and every view as null.
        UpdateChatIconCommand localCommand = new UpdateChatIconCommand(iconUrl);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatIcon(iconUrl);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatIconById(int iconResId)
    {
        // Uses UpdateChatIcon1Command, the int-based counterpart of UpdateChatIconCommand.
        UpdateChatIcon1Command localCommand = new UpdateChatIcon1Command(iconResId);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatIconById(iconResId);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    /**
     * The command goes to mViewCommands.beforeApply even if no view is attached, so closing is not lost when mViews is empty.
     */
    @Override
    public final void closeChat()
    {
        CloseChatCommand localCommand = new CloseChatCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        // If mViews is null or empty, no view is closed during this call; only beforeApply has
        // seen the command.
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).closeChat();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showChatOperationError(int errorResId, Object... errorArgs)
    {
        // The command and the live views get the same errorArgs array object.
        ShowChatOperationErrorCommand localCommand = new ShowChatOperationErrorCommand(errorResId, errorArgs);
        ViewCommands localViewCommands = mViewCommands;
        // This is handed to mViewCommands.beforeApply like the rest; only its strategy class differs.
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showChatOperationError(errorResId, errorArgs);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showJoinChannelButton(boolean visible)
    {
        // Same flow for a single flag: the command stores visible and each view gets it directly.
        ShowJoinChannelButtonCommand localCommand = new ShowJoinChannelButtonCommand(visible);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showJoinChannelButton(visible);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showMuteMenuItem(boolean visible)
    {
        // Sets only whether the mute item shows; its muted state goes through
        // updateMuteChatMenuItem.
        ShowMuteMenuItemCommand localCommand = new ShowMuteMenuItemCommand(visible);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showMuteMenuItem(visible);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateMuteChatMenuItem(boolean muted)
    {
        // The primitive muted is copied into the command, so the stored value cannot change after
        // this call.
        UpdateMuteChatMenuItemCommand localCommand = new UpdateMuteChatMenuItemCommand(muted);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateMuteChatMenuItem(muted);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showContactMenuItems(boolean canRemove, boolean block, boolean unblock, boolean invite, boolean mute)
    {
        // The same five-argument order appears three times here, in the constructor call, the loop
        // and the interface; the compiler accepts any swap among them.
        ShowContactMenuItemsCommand localCommand = new ShowContactMenuItemsCommand(canRemove, block, unblock, invite, mute);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showContactMenuItems(canRemove, block, unblock, invite, mute);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showPinMenuItem(boolean visible)
    {
        // Pin visibility only; the pinned state is sent through updatePinChatMenuItem.
        ShowPinMenuItemCommand localCommand = new ShowPinMenuItemCommand(visible);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showPinMenuItem(visible);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updatePinChatMenuItem(boolean pinned)
    {
        // pinned goes into the command and to each view as the same boolean.
        UpdatePinChatMenuItemCommand localCommand = new UpdatePinChatMenuItemCommand(pinned);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updatePinChatMenuItem(pinned);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void hideChatMenuItems()
    {
        // No flags are involved; this hide call and the show calls above are distinct commands.
        HideChatMenuItemsCommand localCommand = new HideChatMenuItemsCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).hideChatMenuItems();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showDeleteChatConfirmationDialog()
    {
        // Builds the second OneExecutionStateStrategy command; the beforeApply and afterApply
        // calls are in the same places as for every other method.
        ShowDeleteChatConfirmationDialogCommand localCommand = new ShowDeleteChatConfirmationDialogCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showDeleteChatConfirmationDialog();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void addSearchStringLengthFilter(int maxLength)
    {
        // maxLength is forwarded as given, with no check on its range.
        AddSearchStringLengthFilterCommand localCommand = new AddSearchStringLengthFilterCommand(maxLength);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).addSearchStringLengthFilter(maxLength);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void clearSearchLayout()
    {
        // Clears rather than hides; showSearchLayout and hideSearchLayout are separate calls with
        // their own commands.
        ClearSearchLayoutCommand localCommand = new ClearSearchLayoutCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).clearSearchLayout();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showSearchLayout()
    {
        // Show and hide are separate methods, each building its own command; nothing here checks
        // whether the layout is already shown.
        ShowSearchLayoutCommand localCommand = new ShowSearchLayoutCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showSearchLayout();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void hideSearchLayout()
    {
        // Each view in mViews is asked to hide the search layout; with none, only beforeApply sees
        // the command.
        HideSearchLayoutCommand localCommand = new HideSearchLayoutCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).hideSearchLayout();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showSearchMenuItem(boolean visible)
    {
        // This is the search menu entry, not the search layout.
        ShowSearchMenuItemCommand localCommand = new ShowSearchMenuItemCommand(visible);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showSearchMenuItem(visible);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void setMenuChannelMode(boolean channelMode)
    {
        // channelMode goes to the command and to each view unchanged.
        SetMenuChannelModeCommand localCommand = new SetMenuChannelModeCommand(channelMode);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).setMenuChannelMode(channelMode);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void setChatTitleClickListenersEnabled(boolean enabled)
    {
        // Both true and false produce a command and a call to each view; false is not skipped.
        SetChatTitleClickListenersEnabledCommand localCommand = new SetChatTitleClickListenersEnabledCommand(enabled);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).setChatTitleClickListenersEnabled(enabled);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void invalidateOptionsMenu()
    {
        // Takes nothing, yet still runs the full beforeApply, view loop, afterApply sequence.
        InvalidateOptionsMenuCommand localCommand = new InvalidateOptionsMenuCommand();
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).invalidateOptionsMenu();
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void showChatTypeMark(boolean visible)
    {
        // Visibility of the chat type mark; the value itself is set by updateChatTypeMark.
        ShowChatTypeMarkCommand localCommand = new ShowChatTypeMarkCommand(visible);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).showChatTypeMark(visible);
            }
            localViewCommands.afterApply(localCommand);
        }
    }

    @Override
    public final void updateChatTypeMark(int res)
    {
        // res becomes the command's chatTypeMark field; a call with res 7 stores 7, and each view
        // also gets 7.
        UpdateChatTypeMarkCommand localCommand = new UpdateChatTypeMarkCommand(res);
        ViewCommands localViewCommands = mViewCommands;
        localViewCommands.beforeApply(localCommand);
        Set localViews = mViews;
        if ((localViews != null) && (!localViews.isEmpty()))
        {
            Iterator localIterator = localViews.iterator();
            while (localIterator.hasNext()) {
                ((IChatTitleView) localIterator.next()).updateChatTypeMark(res);
            }
            localViewCommands.afterApply(localCommand);
        }
    }
}
