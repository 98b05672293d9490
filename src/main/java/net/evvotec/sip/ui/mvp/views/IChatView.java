/*
 * Declares the operations a chat screen offers to the code that drives it: loading and updating
 * chat items, input, reply and edit state, upload and search widgets, and one-off dialogs, errors
 * and navigation. IChatView$$State implements each method by storing a command and forwarding it
 * to the attached views. A call may therefore reach a view at once, on a later attach, or not at
 * all, depending on that command's strategy.
 */
package net.evvotec.sip.ui.mvp.views;

import android.content.Intent;
import android.text.Editable;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import java.util.Collection;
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
 * Makes AddToEndSingleStrategy the default for the whole interface, keeping the newest call of
 * each method for replay. IChatView$$State names a strategy for each command, and several of them
 * differ from this default.
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface IChatView extends MvpView {
    void prepareChatItems(List items);

    void prepareChatItems1(List items, Runnable onSuccess, Runnable onFailure);

    /**
     * IChatView$$State keeps every call, so an implementation receives all recorded progress
     * values again, in order, on each reattach.
     */
    void updateLoadingProgress(LoadingProgress progress);

    void updateChatAttachment(Attachment attachment);

    void updateUploadStatus(String fileName, String uri, UiLoadFileStatus status);

    void setUploads(List items);

    void setInputText(CharSequence charSequence, int start, int end);

    void clearInputField();

    void showReplyAndFocusInput(IFilePreviewInteractor ifr, ReplyItem replyItem);

    void hideReply();

    void hideEdit();

    void setBytesFilterSize(int size);

    void removeBytesFilterSize();

    void showPickerActivity(Intent intent);

    void showPickerActivity1(int requestCode, Intent intent);

    void showEditMessageError(Editable text);

    void showCopyMessage();

    void showMessageReactionSetError();

    void showMessageReactionClearError();

    void showDeleteMessageError(String messageId);

    void setButtonEditApplyEnabled(boolean enabled);

    void updateFullHistoryLoading(boolean loading);

    void setChannelJoined();

    void showItemHistoryLoadingError(Throwable t);

    void showFilesError(int errCode);

    /**
     * refreshChat is the value IChatView$$State stores as keepPosition. That object never keeps
     * this call, so an implementation gets it only if attached at call time.
     */
    void prepareChatItems2(List items, boolean refreshChat, Runnable onSuccess, Runnable onFailure);

    void updateChatItems(List items, ChatMessageStatuses statuses, boolean forceUpdate, Runnable onSuccess, Runnable onFailure);

    void prepareChatItemsAndKeepPosition(List items);

    void showJoinChannelButton(boolean isVisible);

    void showButtonSend(boolean isVisible);

    void showUploadsLayout(boolean isVisible);

    void showUploadButtons(boolean isVisible);

    void setInputEditorLayoutVisible(boolean isVisible);

    void setSearchNavLayoutVisible(boolean isVisible);

    void setInputFieldHint(int stringResId);

    void setButtonSendEnabled(boolean isEnabled);

    void setInputFieldEnabled(boolean isEnabled);

    void setSearchInProgress(boolean inProgress);

    void enableUploadButtons(boolean isEnabled);

    void enableReplySwipe();

    void showScrollToBottomButton(boolean isVisible);

    void showUserHasUnreadMessages(boolean hasUnread);

    /**
     * sipUris come first and isTyping second; ShowUserTypingCommand stores them in the reverse
     * order but calls back in this order.
     */
    void showUserTyping(Collection sipUris, boolean isTyping);

    void updateSearchResults(int currentItem, int itemsCount, boolean canScrollUp, boolean canScrollDown);

    void updateTextSelection(String uri, Set positions);

    void scrollToBottom();

    void releaseAllSelections();

    void setCurrentUserJid(String jid);

    void setItemSelection(String uri);

    void requestVisibilityState();

    void scrollToItemIfNotVisible(String uri, boolean isImportant);

    void setChatScrollEnabled(boolean isEnabled);

    void showNoProperAppError();

    void showDeleteConfirmationDialog(String messageUri);

    /**
     * args is a varargs array; IChatView$$State holds that same array for delivery to a view that
     * attaches later.
     */
    void showChatOperationError(int errCode, Object... args);

    void showSearchStringWarning(int reason);

    void showAttachmentsChooserDialog();

    void closeChat();

    void goBack();

    void showProgressDialog(int messageResId);

    void hideProgressDialog();

    void showCompanySmsMarker(String companyNumber);

    void showMessageClickActionsDialog(String messageUri, MessageClickOptionDialog.ReactionsOptions reactionsOption, List options);

    void showEditAndFocusInput(String text);
}
