/*
 * Maps an object to one identifying value chosen by mode. Mode 0 reads a BlockedPhoneNumber's
 * phone number, 1 a UiChatContact's jid, 2 a UiContact's display name, and any other mode a
 * reflection Field's name.
 */
package net.evvotec.sip.domain.interactors.main;

import java.lang.reflect.Field;
import java.util.function.Function;

import net.evvotec.sip.domain.model.block.BlockedPhoneNumber;
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;
import net.evvotec.sip.ui.mvp.model.contact.UiContact;

public final class FieldValueExtractor implements Function {

    public final int mode;

    public FieldValueExtractor(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((BlockedPhoneNumber) obj).getPhoneNumber();
            case 1:
                return ((UiChatContact) obj).getJid();
            case 2:
                return ((UiContact) obj).getDisplayName();
            // Every mode except 0 to 2 reaches this branch, so the argument must then be a Field
            // or the cast throws.
            default:
                return ((Field) obj).getName();
        }
    }
}
