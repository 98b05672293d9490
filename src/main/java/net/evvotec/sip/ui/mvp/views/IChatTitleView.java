/*
 * Declares the calls a presenter makes on a chat title screen: progress, name, subtitle and icon
 * updates, menu item visibility and state, search layout control, an error message, a delete
 * confirmation dialog and closing the chat. IChatTitleView$$State implements each one as a
 * recorded command.
 */
package net.evvotec.sip.ui.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * The annotation's strategy is only a default for code generation. Every command in
 * IChatTitleView$$State names its own, so a method added here needs a matching command class and
 * override there.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface IChatTitleView extends MvpView {

    void showProgress(int message);

    void hideProgress();

    void updateChatName(CharSequence name);

    void updateChatSubtitle(CharSequence name);

    /**
     * The second parameter is called clearPrevious here; IChatTitleView$$State stores it as
     * subtitleFlag and returns it in this same position.
     */
    void updateChatSubtitleWithFlag(CharSequence subtitle, boolean clearPrevious);

    void updateChatIcon(String iconUrl);

    void updateChatIconById(int iconId);

    void closeChat();

    void showChatOperationError(int errorMessage, Object... errorMessageParams);

    void showJoinChannelButton(boolean show);

    void showGroupChatMenuItems(boolean isOwner, boolean canClearAndLeave);

    void showMuteMenuItem(boolean show);

    void updateMuteChatMenuItem(boolean mute);

    /**
     * Callers must keep this order of five booleans; the state class copies it unchanged into its
     * command and its replay.
     */
    void showContactMenuItems(boolean canRemove, boolean block, boolean unblock, boolean invite, boolean mute);

    void showPinMenuItem(boolean show);

    void updatePinChatMenuItem(boolean pinned);

    void hideChatMenuItems();

    void showDeleteChatConfirmationDialog();

    void addSearchStringLengthFilter(int maxLength);

    void clearSearchLayout();

    void showSearchLayout();

    void hideSearchLayout();

    void showSearchMenuItem(boolean show);

    void setMenuChannelMode(boolean channelMode);

    void setChatTitleClickListenersEnabled(boolean enable);

    void invalidateOptionsMenu();

    void showChatTypeMark(boolean show);

    void updateChatTypeMark(int res);
}
