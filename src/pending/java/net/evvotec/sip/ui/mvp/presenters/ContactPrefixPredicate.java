package net.evvotec.sip.ui.mvp.presenters;

import java.util.function.Predicate;

import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;

public final class ContactPrefixPredicate implements Predicate {
    public final String text;
    public final int offset;

    public ContactPrefixPredicate(String str, int i) {
        this.text = str;
        this.offset = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        String str = this.text;
        // Matches the contact name right after the character at the offset
        return str.startsWith(((UiChatContact) obj).displayName, this.offset + 1);
    }
}
