/*
 * Binds the FmFm phone-edit layout, which pairs a duration header and duration text with the app's
 * ContactsEditText phone-number field under a LinearLayout root. bind finds the three children in
 * order and throws a NullPointerException naming the first one missing. It does not inflate, so
 * the caller supplies the root.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ContactsEditText;

public final class FmFmSettingsEditPhoneBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView durationHeader;

    public final TextView durationText;

    public final ContactsEditText phoneNumber;

    /**
     * Positional: the first TextView is the header and the second is the duration text.
     */
    public FmFmSettingsEditPhoneBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, ContactsEditText contactsEditText) {
        this.rootView = rootView;
        this.durationHeader = firstTextView;
        this.durationText = secondTextView;
        this.phoneNumber = contactsEditText;
    }

    @NonNull
    public static FmFmSettingsEditPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.duration_header;
            TextView durationHeader = ViewBindings.findChildViewById(rootView, id);
            if (durationHeader == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            // The duration_header and duration_text ids are shared with the ring-order edit
            // layout, but this lookup ends with phone_number, so a missing phone field reports
            // phone_number.
            id = R.id.phone_number;
            ContactsEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a LinearLayout.
            return new FmFmSettingsEditPhoneBinding((LinearLayout) rootView, durationHeader, durationText, phoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
