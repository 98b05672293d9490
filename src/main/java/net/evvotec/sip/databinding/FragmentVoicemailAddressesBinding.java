/*
 * Holds typed references for the voicemail addresses layout. bind looks up the address
 * TextInputLayout and the token completion view under a given root. It then wraps the root itself,
 * cast to TextInputLayout, as rootLayout, and getRoot hands that root back.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import net.evvotec.sip.ui.widgets.completionview.ContactOrEmailTokenCompletionView;

public final class FragmentVoicemailAddressesBinding implements ViewBinding {

    @NonNull
    public final TextInputLayout rootLayout;

    public final TextInputLayout addressLayout;

    public final ContactOrEmailTokenCompletionView addressesView;

    public FragmentVoicemailAddressesBinding(@NonNull TextInputLayout rootLayout,
            @NonNull TextInputLayout addressLayout,
            @NonNull ContactOrEmailTokenCompletionView addressesView) {
        this.rootLayout = rootLayout;
        this.addressLayout = addressLayout;
        this.addressesView = addressesView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentVoicemailAddressesBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and the labeled block is left, id
        // still holds the ID that was missing.
        int id;
        missingId: {
            id = R.id.address_layout;
            TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = R.id.addresses_view;
            ContactOrEmailTokenCompletionView addressesView = ViewBindings.findChildViewById(rootView, id);
            if (addressesView == null) {
                break missingId;
            }

            // The root view must itself be a TextInputLayout, or this cast throws
            // ClassCastException.
            return new FragmentVoicemailAddressesBinding((TextInputLayout) rootView, addressLayout, addressesView);
        }
        // getResourceName turns the numeric ID into its package:id/name form, and the exception
        // message ends with it. For example, if address_layout is absent, the message ends in
        // <package>:id/address_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
