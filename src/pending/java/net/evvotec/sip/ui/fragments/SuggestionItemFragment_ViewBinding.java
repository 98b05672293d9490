/*
 * Binds a suggestion card's views into SuggestionItemFragment fields and clears them on unbind.
 * The constructor looks up each view by id in the given root, and the two findRequiredView lookups
 * fail at bind time if their id is absent. unbind marks the binding as spent by clearing target.
 * This binding attaches no click listeners, so button handling lives outside it.
 */
package net.evvotec.sip.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.intermedia.mobile_callscape.R;

public final class SuggestionItemFragment_ViewBinding implements Unbinder {
    private SuggestionItemFragment target;

    /**
     * The root view must be the inflated card layout that contains content_layout and
     * notification_content.
     */
    public SuggestionItemFragment_ViewBinding(SuggestionItemFragment suggestionItemFragment, View view) {
        this.target = suggestionItemFragment;
        suggestionItemFragment.mContent = Utils.findRequiredView(view, R.id.content_layout, "field 'mContent'");
        suggestionItemFragment.mNotificationContent = Utils.findRequiredView(view, R.id.notification_content, "field 'mNotificationContent'");
        suggestionItemFragment.mImageView = Utils.c(view, R.id.left_image, "field 'mImageView'", ImageView.class);
        suggestionItemFragment.mViewTitle = Utils.c(view, R.id.title, "field 'mViewTitle'", TextView.class);
        suggestionItemFragment.mViewMessage = Utils.c(view, R.id.message, "field 'mViewMessage'", TextView.class);
        suggestionItemFragment.mButtonPositive = Utils.c(view, R.id.button_positive, "field 'mButtonPositive'", TextView.class);
        suggestionItemFragment.mButtonNegative = Utils.c(view, R.id.button_negative, "field 'mButtonNegative'", TextView.class);
        suggestionItemFragment.mPagerIndicator = Utils.c(view, R.id.pager_indicator, "field 'mPagerIndicator'", TextView.class);
    }

    /** Clears the bound views; a second call throws. */
    @Override
    public void unbind() {
        // The local copy lets the field be nulled first while the assignments below still reach
        // the fragment.
        SuggestionItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContent = null;
        target.mNotificationContent = null;
        target.mImageView = null;
        target.mViewTitle = null;
        target.mViewMessage = null;
        target.mButtonPositive = null;
        target.mButtonNegative = null;
        target.mPagerIndicator = null;
    }
}
