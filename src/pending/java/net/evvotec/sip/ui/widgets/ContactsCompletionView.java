/*
 * Provides a base contact-token field on top of TokenCompleteTextView. It adds a Listener that
 * hears when input is refused and keeps its own token limit. Subclasses decide through
 * isValidToken which typed text may become a token. rejectInvalidToken and isAtTokenLimit both
 * return their verdict and notify the Listener whenever they refuse, so every call can fire a
 * callback. Each token is drawn as an inflated TextView showing the contact's name with a delete
 * icon.
 */
package net.evvotec.sip.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heapanalytics.android.internal.HeapInternal;
import com.tokenautocomplete.TokenCompleteTextView;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.contacts.Contact;
import net.evvotec.sipdata.utils.logging.LogLevel;
import net.evvotec.sipdata.utils.logging.Logger;
import net.evvotec.sipdata.utils.logging.LoggerFactory;
import net.evvotec.sipdata.utils.logging.tags.ui.LoggerTags;

public abstract class ContactsCompletionView<T extends Contact> extends TokenCompleteTextView {
    /**
     * Logs the name of each contact as its token view is built.
     */
    private final Logger logger = LoggerFactory.factory.createLogger(LogLevel.DEBUG, LoggerTags.CONTACTS_VIEW);

    private ContactsCompletionView.Listener listener;

    /**
     * Zero or less means no limit, and isAtTokenLimit then always returns false.
     */
    private int tokenLimit = -1;

    public ContactsCompletionView(Context context) {
        super(context);
        this.configureAutofill();
    }

    public ContactsCompletionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.configureAutofill();
    }

    public ContactsCompletionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.configureAutofill();
    }

    @SuppressLint("WrongConstant")
    private void configureAutofill() {
        // 8 is View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, so autofill skips this field
        // and its children. The version check avoids the call below API 26, where the method does
        // not exist.
        if (Build.VERSION.SDK_INT >= 26) {
            this.setImportantForAutofill(8);
        }
    }

    protected abstract boolean isValidToken(String str);

    @Override
    public void a(Object obj, CharSequence charSequence) {
        // Example with tokenLimit 3: once three objects are present the check returns true and the
        // object is dropped, although the library was given a limit of 4.
        Contact contact = (Contact) obj;
        // An object is dropped when the count of getObjects() has already reached the limit. The check
        // itself notifies the listener.
        if (!isAtTokenLimit(getObjects().size())) {
            super.a((T) contact, charSequence);
        }
    }

    @Override
    public void setTokenLimit(int i) {
        this.tokenLimit = i;
        // One extra slot so that reaching the limit can be reported to the listener
        if (i > 0) {
            i++;
        }
        super.setTokenLimit(i);
    }

    /**
     * Returns true when a positive limit exists and the count i has reached it. With limit 2, i =
     * 1 gives false and i = 2 gives true and calls onTokenLimitReached.
     */
    protected boolean isAtTokenLimit(int i) {
        int i2 = this.tokenLimit;
        if (i2 <= 0 || i < i2) {
            return false;
        }
        ContactsCompletionView.Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onTokenLimitReached();
        }
        return true;
    }

    public void setListener(ContactsCompletionView.Listener listener2) {
        this.listener = listener2;
    }

    /**
     * Returns the inverse of isValidToken, and calls onInvalidToken only when it rejects.
     */
    protected boolean rejectInvalidToken(String str) {
        if (isValidToken(str)) {
            return false;
        }
        ContactsCompletionView.Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onInvalidToken();
        }
        return true;
    }

    @Override
    protected View getViewForObject(Object obj) {
        Contact contact = (Contact) obj;
        Logger logger2 = this.logger;
        StringBuilder message = new StringBuilder("[name:");
        message.append(contact.getName());
        message.append("]");
        TextView textView = null;
        logger2.log(message.toString(), (Throwable) null);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        if (layoutInflater != null) {
            textView = (TextView) layoutInflater.inflate(R.layout.contact_token, (ViewGroup) getParent(), false);
            HeapInternal.suppress_android_widget_TextView_setText(textView, contact.getName());
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_delete_token), null);
            textView.setBackgroundResource(R.drawable.token_bg);
        }
        return textView;
    }

    /**
     * Callbacks for the two kinds of refusal. Both are optional, because the field checks for null
     * before calling.
     */
    public interface Listener {
        void onInvalidToken();

        void onTokenLimitReached();
    }
}
