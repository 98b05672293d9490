/*
 * Inflates or binds the Fmfm phone row: a LinearLayout root with four image views and two text
 * views, all required. inflate creates the row, attaches it if asked, and calls bind. bind checks
 * the six children in declaration order and throws a NullPointerException naming the first one
 * missing. The fields are final, so a binding always refers to the views of the root it was built
 * from.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmfmPhoneItemLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final ImageView thirdImageView;

    public final ImageView fourthImageView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * Parameters follow field order: four ImageViews, then two TextViews. bind passes them in the
     * same order.
     */
    public FmfmPhoneItemLayoutBinding(LinearLayout rootView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView, ImageView fourthImageView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @NonNull
    public static FmfmPhoneItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so the returned view is the row root, which bind
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.fmfm_phone_item_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, and the row is added before
            // bind can fail.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FmfmPhoneItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break reports the right view. A row with only three
        // image views fails at fourth_image_view and never looks up the text views.
        missingId: {
            id = R.id.first_image_view;
            ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }
            id = R.id.second_image_view;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }
            id = R.id.third_image_view;
            ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }
            id = R.id.fourth_image_view;
            ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
            if (fourthImageView == null) {
                break missingId;
            }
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

            return new FmfmPhoneItemLayoutBinding((LinearLayout) rootView, firstImageView, secondImageView, thirdImageView, fourthImageView, firstTextView, secondTextView);
        }
        // The numeric id is turned into its resource name for the message; in that example the
        // name ends in id/fourth_image_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
