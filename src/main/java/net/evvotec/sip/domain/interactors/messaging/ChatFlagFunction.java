package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Function;

import net.evvotec.sip.domain.model.messaging.Chat;

/**
 * Operation 0 sets the mute flag on the given chat and returns that same instance. Any other operation
 * returns obj OR value as a Boolean.
 */
public final class ChatFlagFunction implements Function {
    public final int operation;
    public final Boolean value;

    public ChatFlagFunction(Boolean value, int operation) {
        this.operation = operation;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                Chat chat = (Chat) obj;
                chat.setMuted(this.value);
                return chat;
            default:
                // The OR short-circuits: when obj is true, value is never unboxed. A null value
                // throws NullPointerException only when obj is false.
                return Boolean.valueOf(((Boolean) obj).booleanValue() || this.value.booleanValue());
        }
    }
}
