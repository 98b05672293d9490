/*
 * Orders UiChatContact objects by string comparison. Kinds 0 and 1 compare display names, and any
 * other kind compares sortName. A null name counts as empty, so contacts without a name sort
 * before all named ones.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.Comparator;

import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;

public final class ContactNameComparator implements Comparator {
    public final int kind;

    public ContactNameComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        // Missing values compare as empty strings
        String other = "";
        switch (i) {
            case 0: {
                UiChatContact uiChatContact = (UiChatContact) obj;
                UiChatContact otherContact = (UiChatContact) obj2;
                String name = uiChatContact.displayName;
                if (name == null) {
                    name = "";
                }
                String otherName = otherContact.displayName;
                if (otherName != null) {
                    other = otherName;
                }
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zoe"
                // sorts before "adam". Comparing "" with "Bob" gives a negative result.
                return name.compareTo(other);
            }
            case 1: {
                UiChatContact uiChatContact = (UiChatContact) obj;
                UiChatContact otherContact = (UiChatContact) obj2;
                String name = uiChatContact.displayName;
                if (name == null) {
                    name = "";
                }
                String otherName = otherContact.displayName;
                if (otherName != null) {
                    other = otherName;
                }
                return name.compareTo(other);
            }
            default: {
                // This branch ignores displayName and orders by sortName alone, with the same
                // null-as-empty rule.
                String name = ((UiChatContact) obj).sortName;
                if (name == null) {
                    name = "";
                }
                String otherName = ((UiChatContact) obj2).sortName;
                if (otherName != null) {
                    other = otherName;
                }
                return name.compareTo(other);
            }
        }
    }
}
