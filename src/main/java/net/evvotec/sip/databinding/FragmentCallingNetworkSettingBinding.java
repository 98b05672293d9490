/*
 * Wraps a FrameLayout-rooted form that holds a Material TextInputEditText and a TextInputLayout,
 * and exposes both as final fields. bind finds the edit text first and the layout second. If
 * either lookup returns null, it throws a NullPointerException carrying that id's resource name.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCallingNetworkSettingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextInputEditText callingNetworkPhoneNumber;
    public final TextInputLayout callingNetworkPhoneNumberLayout;

    public FragmentCallingNetworkSettingBinding(FrameLayout frameLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.rootView = frameLayout;
        this.callingNetworkPhoneNumber = textInputEditText;
        this.callingNetworkPhoneNumberLayout = textInputLayout;
    }

    @NonNull
    public static FragmentCallingNetworkSettingBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order matters only for the error message: when both views are absent, the
        // edit text's id is reported because its lookup runs first.
        missingId: {
            id = R.id.calling_network_phone_number;
            TextInputEditText callingNetworkPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkPhoneNumber == null) {
                break missingId;
            }

            id = R.id.calling_network_phone_number_layout;
            TextInputLayout callingNetworkPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkPhoneNumberLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout. The cast is checked only at run time, so a different
            // top-level class fails here with ClassCastException.
            return new FragmentCallingNetworkSettingBinding((FrameLayout) rootView, callingNetworkPhoneNumber, callingNetworkPhoneNumberLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
