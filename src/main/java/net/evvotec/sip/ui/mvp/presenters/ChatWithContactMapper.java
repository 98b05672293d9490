/*
 * Maps stream values by type: types 0 and 1 take the chat out of a ChatWithContact, and any other
 * type unwraps an Optional to its String, or to null when it is empty.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Function;

import java.util.Optional;

import net.evvotec.sip.domain.model.messaging.ChatWithContact;

public final class ChatWithContactMapper implements Function {

    public final int type;

    public ChatWithContactMapper(int type) {
        this.type = type;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return ((ChatWithContact) obj).getChat();
            case 1:
                return ((ChatWithContact) obj).getChat();
            default:
                return (String) ((Optional) obj).orElse(null);
        }
    }
}
