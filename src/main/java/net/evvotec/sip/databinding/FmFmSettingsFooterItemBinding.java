/*
 * Inflates or binds the FmFm settings footer row, a LinearLayout holding a phones-ring layout and
 * its phone-ring text. inflate creates the row and passes its root to bind. bind looks up both
 * children and throws a NullPointerException naming the first one missing.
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

public final class FmFmSettingsFooterItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView phoneRingText;

    public final LinearLayout phonesRingLayout;

    /**
     * Parameter order differs from field order: the LinearLayout comes before the TextView, and
     * bind follows that order even though phoneRingText is declared first.
     */
    public FmFmSettingsFooterItemBinding(LinearLayout rootView, LinearLayout linearLayout, TextView textView) {
        this.rootView = rootView;
        this.phoneRingText = textView;
        this.phonesRingLayout = linearLayout;
    }

    @NonNull
    public static FmFmSettingsFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fm_fm_settings_footer_item, parent, false);
        if (attachToParent) {
            // The row is attached before bind runs, so a row missing a child has already joined
            // parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FmFmSettingsFooterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // phones_ring_layout is looked up first, so if both children are absent the message
            // names it rather than phone_ring_text.
            id = R.id.phones_ring_layout;
            LinearLayout phonesRingLayout = ViewBindings.findChildViewById(rootView, id);
            if (phonesRingLayout == null) {
                break missingId;
            }

            id = R.id.phone_ring_text;
            TextView phoneRingText = ViewBindings.findChildViewById(rootView, id);
            if (phoneRingText == null) {
                break missingId;
            }

            return new FmFmSettingsFooterItemBinding((LinearLayout) rootView, phonesRingLayout, phoneRingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
