/*
 * Collects ChatPresenter completion steps behind one RxJava 2 Action, with kind selecting the
 * step. The steps include updating typing and selection state in the view, clearing the reply
 * target, observing chat state, loading history or details, and applying search results. The rest
 * cover finishing a channel join, logging a mark-as-read and reloading the chat. Each instance
 * holds only the presenter and its kind.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Action;

import java.util.HashSet;

import net.evvotec.sip.ui.mvp.views.IChatView;

public final class ChatPresenterAction implements Action {
    public final int kind;
    public final ChatPresenter presenter;

    public ChatPresenterAction(ChatPresenter chatPresenter, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        ChatPresenter chatPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                ((IChatView) chatPresenter.e).showUserTyping(null, true);
                return;
            case 1:
                ((IChatView) chatPresenter.e).showUserTyping(null, true);
                return;
            case 2:
                chatPresenter.mReplyToMessageId = null;
                return;
            case 3:
                chatPresenter.observeChatState();
                return;
            case 4:
                // With no chat loaded yet, only the history subscription starts; otherwise the
                // chat's details are loaded.
                if (chatPresenter.mChat == null) {
                    chatPresenter.subscribeToHistory();
                    return;
                } else {
                    chatPresenter.loadChatDetails();
                    return;
                }
            case 5:
                IChatView chatView = (IChatView) chatPresenter.e;
                // The search results are copied into a HashSet and passed to the view with the
                // query before the search state is reset with false.
                HashSet selection = ChatPresenter.toHashSet(chatPresenter.mSearchResults);
                chatView.updateTextSelection(chatPresenter.mSearchQuery, selection);
                chatPresenter.updateSearchState(false);
                return;
            case 6:
                // The joining flag is cleared first and the chat is initialised next. Only after
                // that does the view mark the channel as joined and hide the progress dialog.
                chatPresenter.mJoiningChannel = false;
                chatPresenter.initChat();
                ((IChatView) chatPresenter.e).setChannelJoined();
                ((IChatView) chatPresenter.e).hideProgressDialog();
                return;
            case 7:
                ((IChatView) chatPresenter.e).setItemSelection(null);
                return;
            case 8:
                chatPresenter.mLogger.info("mChatInteractor.markChatAsRead() completed", null);
                return;
            default:
                chatPresenter.reloadChat();
                return;
        }
    }
}
