/*
 * Exposes the fields of a LinearLayout-rooted edit form: three TextInputEditText inputs, an
 * AppCompatAutoCompleteTextView and a TextInputLayout. bind checks five ids in alphabetical order.
 * It constructs the binding only when all five are present; otherwise it throws a
 * NullPointerException with the name of the first missing one.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentConferenceBridgeEditBinding implements ViewBinding {
    public final AppCompatAutoCompleteTextView textPhone;
    public final TextInputLayout textPhoneLayout;
    public final TextInputEditText textConfCode;
    public final TextInputEditText textHostId;
    public final TextInputEditText textName;
    public final LinearLayout rootView;

    /**
     * Arguments map by position: the three edit texts fill textConfCode, textHostId and textName
     * in that order, which is the order bind passes them. Because they share a type, swapping two
     * at a call site would compile and put them in the wrong fields.
     */
    public FragmentConferenceBridgeEditBinding(LinearLayout linearLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, AppCompatAutoCompleteTextView appCompatAutoCompleteTextView, TextInputLayout textInputLayout) {
        this.rootView = linearLayout;
        this.textConfCode = textInputEditText;
        this.textHostId = textInputEditText2;
        this.textName = textInputEditText3;
        this.textPhone = appCompatAutoCompleteTextView;
        this.textPhoneLayout = textInputLayout;
    }

    @NonNull
    public static FragmentConferenceBridgeEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_conf_code;
            TextInputEditText textConfCode = ViewBindings.findChildViewById(rootView, id);
            if (textConfCode == null) {
                break missingId;
            }

            id = R.id.text_host_id;
            TextInputEditText textHostId = ViewBindings.findChildViewById(rootView, id);
            if (textHostId == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextInputEditText textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.text_phone;
            // findChildViewById returns a generic type inferred from the variable, so the cast to
            // AppCompatAutoCompleteTextView happens at this assignment. A view of another class
            // under this id raises ClassCastException instead of taking the null path.
            AppCompatAutoCompleteTextView textPhone = ViewBindings.findChildViewById(rootView, id);
            if (textPhone == null) {
                break missingId;
            }

            id = R.id.text_phone_layout;
            TextInputLayout textPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (textPhoneLayout == null) {
                break missingId;
            }

            return new FragmentConferenceBridgeEditBinding((LinearLayout) rootView, textConfCode, textHostId, textName, textPhone, textPhoneLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
