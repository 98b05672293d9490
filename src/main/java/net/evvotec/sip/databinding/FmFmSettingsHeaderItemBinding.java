/*
 * Inflates or binds the FmFm settings header row, which holds a forward-timeout layout and its
 * text under a LinearLayout root. inflate creates the row, optionally attaches it, and delegates
 * to bind. bind finds both children in order and raises a NullPointerException naming the first
 * missing id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmFmSettingsHeaderItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final LinearLayout forwardTimeoutLayout;

    public final TextView forwardTimeoutText;

    public FmFmSettingsHeaderItemBinding(LinearLayout rootView, LinearLayout linearLayout, TextView textView) {
        this.rootView = rootView;
        this.forwardTimeoutLayout = linearLayout;
        this.forwardTimeoutText = textView;
    }

    @NonNull
    public static FmFmSettingsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the row root itself for
        // bind; parent still supplies layout params when non-null.
        View root = inflater.inflate(R.layout.fm_fm_settings_header_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FmFmSettingsHeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failed lookup: a row without forward_timeout_text reports that
        // name after the layout lookup succeeds.
        missingId: {
            id = R.id.forward_timeout_layout;
            LinearLayout forwardTimeoutLayout = ViewBindings.findChildViewById(rootView, id);
            if (forwardTimeoutLayout == null) {
                break missingId;
            }

            id = R.id.forward_timeout_text;
            TextView forwardTimeoutText = ViewBindings.findChildViewById(rootView, id);
            if (forwardTimeoutText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FmFmSettingsHeaderItemBinding((LinearLayout) rootView, forwardTimeoutLayout, forwardTimeoutText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
