/*
 * Tests a UiChatContact against a stored value. Kind 0 checks that the lower-cased display name
 * starts with a query string. Any other kind checks that the name equals a Span's text.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.Locale;
import java.util.function.Predicate;

import net.evvotec.delta.presentation.spans.Span;
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;

public final class ContactMatchPredicate implements Predicate {
    public final int kind;
    public final Object value;

    public ContactMatchPredicate(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The query is not lower-cased here, so "ann" matches "Anna" but "Ann" never
                // matches anything.
                return ((UiChatContact) obj).displayName.toLowerCase(Locale.ROOT).startsWith((String) this.value);
            default:
                // Span text without its leading mention character
                return ((UiChatContact) obj).displayName.equals(((Span) this.value).text.toString().substring(1).trim());
        }
    }
}
