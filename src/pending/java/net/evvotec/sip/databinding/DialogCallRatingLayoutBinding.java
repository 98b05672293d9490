package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.RatingBar;

public final class DialogCallRatingLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final RatingBar ratingBar;

    /**
     * RatingBar is the app's own widget, not android.widget.RatingBar; the two text views are told
     * apart only by position.
     */
    public DialogCallRatingLayoutBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, RatingBar ratingBar) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.ratingBar = ratingBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
