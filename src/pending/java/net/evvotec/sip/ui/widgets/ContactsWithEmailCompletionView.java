/*
 * Adds contacts by typing free text: the text becomes a token only if it is under the limit and
 * passes the email check, and then the same string is used for both EmailContact arguments.
 */
package net.evvotec.sip.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import net.evvotec.calendar.EmailValidator;
import net.evvotec.sip.ui.contacts.EmailContact;

public class ContactsWithEmailCompletionView extends ContactsCompletionView {
    public ContactsWithEmailCompletionView(Context context) {
        super(context);
    }

    @Override
    protected boolean isValidToken(String str) {
        return EmailValidator.isValidEmail(str);
    }

    public ContactsWithEmailCompletionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContactsWithEmailCompletionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected Object defaultObject(String str) {
        // The || stops early, so at the limit the email check and its onInvalidToken callback are
        // skipped. Returning null means no token is created.
        if (isAtTokenLimit(getObjects().size()) || rejectInvalidToken(str)) {
            return null;
        }
        return new EmailContact(str, str);
    }
}
