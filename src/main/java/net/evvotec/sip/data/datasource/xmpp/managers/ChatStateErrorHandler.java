/*
 * Routes errors from the chat-state timers to the ChatStateManager logger, choosing the log call
 * by an integer mode.
 */
package net.evvotec.sip.data.datasource.xmpp.managers;

import rx.functions.Action1;

public final class ChatStateErrorHandler implements Action1<Throwable> {

    public final int mode;

    public final ChatStateManager manager;

    @Override
    public final void call(Throwable th) {
        int mode = this.mode;
        ChatStateManager chatStateManager = this.manager;
        // Mode 0 comes from the composing resend timer in ChatStateManager and is logged with a
        // label. Mode 1 comes from the incoming-composing timeout in ChatStateStanzaListener, and
        // any mode other than 0 is logged without a message.
        switch (mode) {
            case 0:
                chatStateManager.logger.errorWithMessage(th, "[Composing timer failed]", null);
                return;
            default:
                chatStateManager.logger.error(th, null);
                return;
        }
    }

    public ChatStateErrorHandler(ChatStateManager chatStateManager, int mode) {
        this.mode = mode;
        this.manager = chatStateManager;
    }
}
