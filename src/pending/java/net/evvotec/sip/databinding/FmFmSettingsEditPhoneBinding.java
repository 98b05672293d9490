package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ContactsEditText;

public final class FmFmSettingsEditPhoneBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final ContactsEditText contactsEditText;

    /**
     * The text views are positional; contactsEditText is the app's own widget type, stored without
     * checks.
     */
    public FmFmSettingsEditPhoneBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, ContactsEditText contactsEditText) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.contactsEditText = contactsEditText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
