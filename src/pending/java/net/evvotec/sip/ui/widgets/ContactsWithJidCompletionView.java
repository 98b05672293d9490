/*
 * Limits the token field to contacts whose isJid() is true and never turns typed free text into a
 * token, because isValidToken always returns false.
 */
package net.evvotec.sip.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import net.evvotec.sip.ui.contacts.Contact;

public class ContactsWithJidCompletionView extends ContactsCompletionView {
    public ContactsWithJidCompletionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean isValidToken(String str) {
        return false;
    }

    public ContactsWithJidCompletionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean c(Object obj) {
        // True only for objects whose isJid() is true. An object that is not a Contact throws
        // ClassCastException here.
        return ((Contact) obj).isJid();
    }

    @Override
    protected Object defaultObject(String str) {
        // Free text is never turned into a token; the checks only notify the listener
        isAtTokenLimit(getObjects().size());
        rejectInvalidToken(str);
        return null;
    }
}
