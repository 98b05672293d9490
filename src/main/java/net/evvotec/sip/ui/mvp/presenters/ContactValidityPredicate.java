/*
 * Filter predicate whose kind decides what passes. Kinds 0, 1 and 3 accept a UiChatContact with a
 * non-null name. Kinds 2 and 4 accept any non-null Mention or Contact. Every other kind accepts a
 * string only if JidUtils.isValidJid approves it.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.Objects;
import java.util.function.Predicate;

import net.evvotec.sip.data.model.messaging.db.Mention;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;
import net.evvotec.sip.utils.messaging.JidUtils;

public final class ContactValidityPredicate implements Predicate {
    public final int kind;

    public ContactValidityPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // A null contact throws NullPointerException here, whereas kinds 2 and 4 simply
                // reject null.
                if (((UiChatContact) obj).getName() != null) {
                    return true;
                }
                return false;
            case 1:
                if (((UiChatContact) obj).getName() != null) {
                    return true;
                }
                return false;
            case 2:
                return Objects.nonNull((Mention) obj);
            case 3:
                if (((UiChatContact) obj).getName() != null) {
                    return true;
                }
                return false;
            case 4:
                return Objects.nonNull((Contact) obj);
            default:
                // A null string goes straight to JidUtils.isValidJid.
                return JidUtils.isValidJid((String) obj);
        }
    }
}
