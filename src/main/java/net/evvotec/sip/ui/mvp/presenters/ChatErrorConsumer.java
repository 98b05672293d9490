/*
 * Routes values from RxJava streams to ChatPresenter according to a fixed integer type. Most types
 * treat the value as a Throwable and log it through the presenter's logger. Other types refresh
 * the view, rebuild the upload list, update a message status, replace the chat member list, or
 * start a chat title request. Cases 0 through 28 each have an explicit branch, and any other type
 * falls to the default, which appends a list of chat items. All state lives on the presenter, and
 * the cast in each branch must match what the subscribed stream emits.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDelayWithObservable;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor;
import net.evvotec.sip.domain.model.messaging.ChatMode;
import net.evvotec.sip.domain.model.messaging.ChatWithContact;
import net.evvotec.sip.domain.model.messaging.attachments.MediaContentInfo;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList;
import net.evvotec.sip.ui.mvp.model.chat.MessageStatusItem;
import net.evvotec.sip.ui.mvp.model.chat.UiUploadFileRecord;
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;
import net.evvotec.sip.ui.mvp.views.IChatView;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sipdata.utils.log.AppFeature;

import app.crypto.CryptoHelpers;

public final class ChatErrorConsumer implements Consumer {

    /**
     * Branch selector, fixed at construction; values outside 0 to 28 reach the default branch
     * rather than failing.
     */
    public final int type;
    /**
     * Presenter whose fields and view state every branch reads or changes.
     */
    public final ChatPresenter presenter;

    public ChatErrorConsumer(ChatPresenter chatPresenter, int type) {
        this.type = type;
        this.presenter = chatPresenter;
    }

    // The type selects which of the presenter callbacks this instance runs.
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        ChatPresenter chatPresenter = this.presenter;
        // Each branch casts obj to the type its stream emits; a value of another type throws
        // ClassCastException inside accept, which the calling stream then receives.
        switch (type) {
            case 0:
                logError(obj, chatPresenter);
                return;
            case 1:
                logError(obj, chatPresenter);
                return;
            case 2:
                logError(obj, chatPresenter);
                return;
            case 3:
                logError(obj, chatPresenter);
                return;
            case 4: {
                Throwable error = (Throwable) obj;
                // Logs with a fixed message text instead of the plain error call used by logError.
                chatPresenter.logger.errorWithMessage(error, "resendErrorMessage() failed", null);
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                chatPresenter.logger.error(error, null);
                // After logging, the user is told the file could not be opened.
                chatPresenter.getViewState().showFilesError(R.string.error_file_open);
                return;
            }
            case 6:
                logError(obj, chatPresenter);
                return;
            case 7:
                // The value is ignored; the view drops the reply, empties the input field and
                // scrolls to the bottom, in that order.
                chatPresenter.getViewState().hideReply();
                chatPresenter.getViewState().clearInputField();
                chatPresenter.getViewState().scrollToBottom();
                return;
            case 8:
                logError(obj, chatPresenter);
                return;
            case 9:
                logError(obj, chatPresenter);
                return;
            case 10: {
                List list = (List) obj;
                // An empty list hides the upload layout; a non-empty one shows it and replaces its
                // contents with UI records.
                if (!list.isEmpty()) {
                    chatPresenter.getViewState().showUploadsLayout(true);
                    IChatView chatView = chatPresenter.getViewState();
                    ArrayList arrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        UploadFileRecord uploadFileRecord = (UploadFileRecord) it.next();
                        // The order of the source list is kept.
                        MediaContentInfo mediaContentInfo = uploadFileRecord.getMediaContentInfo();
                        // Each UI record copies the original URI, local path, name and size, takes
                        // the mime type only when media info exists (null otherwise), and maps the
                        // load status through AttachmentsMapper.
                        arrayList.add(new UiUploadFileRecord(uploadFileRecord.getOriginalUri(), uploadFileRecord.getLocalFilePath(), mediaContentInfo != null ? mediaContentInfo.getMimeType() : null, uploadFileRecord.getFileName(), uploadFileRecord.getFileSize(), AttachmentsMapper.Companion.toUiLoadFileStatus(uploadFileRecord.getLoadFileStatus())));
                    }
                    chatView.setUploads(arrayList);
                } else {
                    chatPresenter.getViewState().showUploadsLayout(false);
                }
                // Runs for both empty and non-empty lists, so the input state is recomputed from
                // the current uploads each time.
                chatPresenter.updateInputState(list, false);
                return;
            }
            case 11:
                logError(obj, chatPresenter);
                return;
            case 12:
                logError(obj, chatPresenter);
                return;
            case 13:
                logError(obj, chatPresenter);
                return;
            case 14: {
                ChatItemsList chatItems = chatPresenter.chatItems;
                // The status is updated in the shared ChatItemsList before its items are handed to
                // the view, so the refresh shows the new status.
                chatItems.statuses.updateStatus((MessageStatusItem) obj);
                chatPresenter.cancelTypingTimer();
                chatPresenter.getViewState().prepareChatItems(chatItems.items);
                return;
            }
            case 15: {
                Throwable error = (Throwable) obj;
                // Logs under the message-status feature tag instead of null; nothing is shown to
                // the user.
                chatPresenter.logger.error(error, AppFeature.User.Messaging.MessageStatus.INSTANCE);
                return;
            }
            case 16:
                // Value ignored; switches loading on, and case 17 switches it back off on failure.
                chatPresenter.updateLoading(true);
                return;
            case 17: {
                Throwable error = (Throwable) obj;
                chatPresenter.logger.error(error, null);
                chatPresenter.getViewState().showChatOperationError(R.string.navigation_to_message_error);
                // Clears the loading state after showing the navigation error.
                chatPresenter.updateLoading(false);
                return;
            }
            case 18:
                logError(obj, chatPresenter);
                return;
            case 19:
                // Value ignored; switches loading on, and case 20 switches it back off on failure.
                chatPresenter.updateLoading(true);
                return;
            case 20: {
                Throwable error = (Throwable) obj;
                chatPresenter.logger.error(error, AppFeature.User.Messaging.Search.INSTANCE);
                chatPresenter.getViewState().showChatOperationError(R.string.search_in_chat_failed);
                // Clears the loading state after showing the search error.
                chatPresenter.updateLoading(false);
                return;
            }
            case 21:
                // The value is ignored. chat.getName() is read for the message, so chat must be set
                // before this runs.
                chatPresenter.logger.info("[User removed from chat. closeChat. chatJid:" + chatPresenter.chatIdValue + "]", null);
                chatPresenter.getViewState().showChatOperationError(R.string.current_user_was_removed_from_channel, chatPresenter.chat.getName());
                chatPresenter.getViewState().closeChat();
                return;
            case 22:
                logError(obj, chatPresenter);
                return;
            case 23: {
                Throwable error = (Throwable) obj;
                // Logs, shows the join failure and hides the progress dialog; the loading state is
                // not touched here.
                chatPresenter.logger.error(error, null);
                chatPresenter.getViewState().showChatOperationError(R.string.join_channel_failed);
                chatPresenter.getViewState().hideProgressDialog();
                return;
            }
            case 24: {
                String query = (String) obj;
                // Disposes the previous title request first, so only the newest query's result can
                // reach the presenter; the new observer is stored at the end for the next run of
                // this branch to dispose.
                RxExtensions.dispose((Disposable) chatPresenter.unsentMessagesDisposable);
                IChatInteractor iChatInteractor = chatPresenter.chatInteractor;
                ChatMode mode = chatPresenter.chat.getMode();
                // Reads the chat's current mode, so chat must be set before this branch runs.
                Single single = iChatInteractor.createChatTitle(chatPresenter.chatIdValue, mode, query);
                // Results are delivered on the Android main thread, where the view is updated.
                SingleObserveOn observeOn = CryptoHelpers.observeOnSingle(single, single, AndroidSchedulers.mainThread());
                // Runs presenter callback type 8 when the request is subscribed.
                ChatPresenterCallback onSubscribe = new ChatPresenterCallback(chatPresenter, 8);
                SingleDoOnSubscribe doOnSubscribe = new SingleDoOnSubscribe<>(observeOn, onSubscribe);
                // Observable.just emits the query as soon as it is subscribed, so the delay below
                // ends at once and the request starts right after subscribe.
                Observable observable = Observable.just(query);
                if (observable == null) {
                    throw new NullPointerException("other is null");
                }
                // Subscription to the title request is held back until this observable emits its
                // first item or completes.
                Single delayed = new SingleDelayWithObservable<>(doOnSubscribe, observable);
                // Success goes to ChatHistoryConsumer type 4, which takes its default branch: it
                // casts the result to a Pair of MessageHistoryResult and Boolean and stores them
                // with this query as the search state.
                ChatHistoryConsumer onSuccess = new ChatHistoryConsumer(chatPresenter, query, 4);
                // Errors go to ChatPresenterConsumer type 9.
                ChatPresenterConsumer onError = new ChatPresenterConsumer(chatPresenter, 9);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                delayed.subscribe(observer);
                // Registered with the presenter and also kept in unsentMessagesDisposable, so the
                // next query can dispose it.
                chatPresenter.addDisposable(observer);
                chatPresenter.unsentMessagesDisposable = observer;
                return;
            }
            case 25:
                logError(obj, chatPresenter);
                return;
            case 26:
                // The new member list, which mentions are matched against, replaces the previous one.
                chatPresenter.chatMembers = UiChatContactsMapper.Companion.toUiChatContacts(((ChatWithContact) obj).getParticipants());
                return;
            case 27:
                logError(obj, chatPresenter);
                return;
            case 28:
                // Adds the emitted chat items to the segments with the flag set to true.
                chatPresenter.chatItemSegments.addChatItems((List) obj, true);
                return;
            default: {
                // Reached for any type outside 0 to 28: appends the list, marks messages seen,
                // stops the typing timer and refreshes the view while keeping the scroll position.
                List list = (List) obj;
                ChatItemsList chatItems = chatPresenter.chatItems;
                chatItems.addItems(list);
                chatPresenter.markMessagesSeen();
                chatPresenter.cancelTypingTimer();
                chatPresenter.getViewState().prepareChatItemsAndKeepPosition(chatItems.items);
                return;
            }
        }
    }

    /**
     * Shared by the logging-only types; casts the value to Throwable and logs it with no feature
     * tag.
     */
    private static void logError(Object obj, ChatPresenter chatPresenter) {
        Throwable error = (Throwable) obj;
        chatPresenter.logger.error(error, null);
    }
}
