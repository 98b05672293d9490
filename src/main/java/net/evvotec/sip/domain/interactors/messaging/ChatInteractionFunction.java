/*
 * Maps one input to a result by operation code, with the string value as the shared parameter:
 * code 0 reduces a list to one chat interaction wrapped in an Observable, 1 builds a JID from
 * value and the input string, 2 joins "sms" and value with a dot, and any other code returns value
 * without reading the input.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.utils.TextUtil;

public final class ChatInteractionFunction implements Function {
    public final int operation;
    public final String value;

    public ChatInteractionFunction(String value, int operation) {
        this.operation = operation;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                {
                    ChatInteraction chatInteraction = (ChatInteraction) ((List) obj).stream()
                            .filter(new MentionFilter(this.value, 2))
                            .reduce(new LastChatInteractionOperator()).orElse(null);
                    // When no item passes MentionFilter mode 2, including an empty list, the
                    // reduce gives an empty Optional and Unavailable.INSTANCE is emitted instead,
                    // so subscribers still get one item.
                    return chatInteraction != null ? Observable.just(chatInteraction) : Observable.just(ChatInteraction.Unavailable.INSTANCE);
                }
            case 1:
                return JidUtils.buildJid(this.value, (String) obj);
            case 2:
                return TextUtil.join(".", java.util.Arrays.asList("sms", this.value));
            default:
                return this.value;
        }
    }
}
