/*
 * Binds the call-rating dialog: bind looks up the negative and positive text buttons and the app's
 * RatingBar inside an inflated LinearLayout root and stores them with that root. Lookups go
 * negative, positive, then rating, and the first one missing stops the bind with a
 * NullPointerException carrying its resource name.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.RatingBar;

public final class DialogCallRatingLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView buttonNegative;

    public final TextView buttonPositive;

    public final RatingBar userRating;

    /**
     * Positional mapping: firstTextView becomes buttonNegative and secondTextView becomes
     * buttonPositive, matching the order in which bind passes them.
     */
    public DialogCallRatingLayoutBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, RatingBar ratingBar) {
        this.rootView = rootView;
        this.buttonNegative = firstTextView;
        this.buttonPositive = secondTextView;
        this.userRating = ratingBar;
    }

    @NonNull
    public static DialogCallRatingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id still holds the id just tried; if only user_rating is missing, both
        // buttons are found and the message names user_rating.
        missingId: {
            id = R.id.button_negative;
            TextView buttonNegative = ViewBindings.findChildViewById(rootView, id);
            if (buttonNegative == null) {
                break missingId;
            }

            id = R.id.button_positive;
            TextView buttonPositive = ViewBindings.findChildViewById(rootView, id);
            if (buttonPositive == null) {
                break missingId;
            }

            id = R.id.user_rating;
            RatingBar userRating = ViewBindings.findChildViewById(rootView, id);
            if (userRating == null) {
                break missingId;
            }

            return new DialogCallRatingLayoutBinding((LinearLayout) rootView, buttonNegative, buttonPositive, userRating);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
