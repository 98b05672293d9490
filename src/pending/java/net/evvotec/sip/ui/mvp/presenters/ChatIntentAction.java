/*
 * Runs one of three ChatPresenter steps as an RxJava 1 Action0. Kind 0 clears a share intent, kind
 * 1 logs the chat JID being loaded, and every other kind starts observing chat state.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.content.Intent;

import rx.functions.Action0;

public final class ChatIntentAction implements Action0 {
    public final int kind;
    public final ChatPresenter presenter;

    public ChatIntentAction(ChatPresenter chatPresenter, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
    }

    @Override // rx.functions.Action0
    public final void call() {
        ChatPresenter chatPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                // Clears a consumed share intent so it is not handled again
                Intent intent = chatPresenter.mIntent;
                // Each part that carries shared content is reset: the action, the clip data, the
                // data URI and the EXTRA_STREAM extra. A null intent and intents with any other
                // action are left as they are.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.SEND")) {
                    intent.setAction(null);
                    intent.setClipData(null);
                    intent.setData(null);
                    intent.removeExtra("android.intent.extra.STREAM");
                    return;
                }
                return;
            case 1:
                chatPresenter.mLogger.info("[try to load chat, chatJid:" + chatPresenter.mChatJid + "]", null);
                return;
            default:
                chatPresenter.observeChatState();
                return;
        }
    }
}
