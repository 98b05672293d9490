/*
 * Inflates or binds the Fmfm add-phone row, a LinearLayout with two text views kept as
 * firstTextView and secondTextView. inflate creates the row and optionally attaches it to the
 * parent. bind then looks up both text views and throws a NullPointerException named after the
 * first one absent.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmfmAddPhoneItemLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public FmfmAddPhoneItemLayoutBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @NonNull
    public static FmfmAddPhoneItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fmfm_add_phone_item_layout, parent, false);
        if (attachToParent) {
            // Because this add happens before bind, a failed bind leaves the row attached to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FmfmAddPhoneItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // first_text_view is checked before second_text_view, and id records whichever lookup
        // failed; the message ends in id/second_text_view when only the second is missing.
        missingId: {
            id = R.id.first_text_view;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }
            id = R.id.second_text_view;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new FmfmAddPhoneItemLayoutBinding((LinearLayout) rootView, firstTextView, secondTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
