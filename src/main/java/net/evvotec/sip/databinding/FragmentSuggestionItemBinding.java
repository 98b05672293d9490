/*
 * Binds a FrameLayout-rooted layout with three AppCompatTextViews (buttonNegative, buttonPositive,
 * pagerIndicator), two TextViews (message and title), an ImageView, a LinearLayout and a
 * RelativeLayout. bind looks up eight ids in alphabetical order and throws a NullPointerException
 * naming the first absent one. Otherwise it passes the views positionally to the constructor, and
 * getRoot returns the FrameLayout.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSuggestionItemBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView pagerIndicator;

    @NonNull
    public final RelativeLayout notificationContent;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView leftImage;

    /**
     * contentLayout is the LinearLayout found under R.id.content_layout; the RelativeLayout is
     * held as notificationContent.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView buttonPositive;

    @NonNull
    public final TextView message;

    @NonNull
    public final AppCompatTextView buttonNegative;

    /**
     * Arguments are stored by position, not by parameter name. titleView fills buttonNegative,
     * subtitleView buttonPositive, layout contentLayout, icon leftImage, textView message,
     * contentLayout notificationContent, actionText pagerIndicator and extraText title.
     */
    public FragmentSuggestionItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView, @NonNull LinearLayout layout, @NonNull ImageView icon, @NonNull TextView textView, @NonNull RelativeLayout contentLayout, @NonNull AppCompatTextView actionText, @NonNull TextView extraText) {
        this.rootView = rootView;
        this.buttonNegative = titleView;
        this.buttonPositive = subtitleView;
        this.contentLayout = layout;
        this.leftImage = icon;
        this.message = textView;
        this.notificationContent = contentLayout;
        this.pagerIndicator = actionText;
        this.title = extraText;
    }

    @NonNull
    public static FragmentSuggestionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failure leaves id at the lookup that broke. With only pager_indicator missing, six
        // views are found and discarded, and the message names pager_indicator.
        missingId: {
            id = R.id.button_negative;
            AppCompatTextView buttonNegative = ViewBindings.findChildViewById(rootView, id);
            if (buttonNegative == null) {
                break missingId;
            }

            id = R.id.button_positive;
            AppCompatTextView buttonPositive = ViewBindings.findChildViewById(rootView, id);
            if (buttonPositive == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.left_image;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.notification_content;
            RelativeLayout notificationContent = ViewBindings.findChildViewById(rootView, id);
            if (notificationContent == null) {
                break missingId;
            }

            id = R.id.pager_indicator;
            AppCompatTextView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a FrameLayout for the cast, and the argument order here is the one
            // the constructor's positional mapping expects.
            return new FragmentSuggestionItemBinding((FrameLayout) rootView, buttonNegative, buttonPositive, contentLayout, leftImage, message, notificationContent, pagerIndicator, title);
        }
        // getResourceName yields the full resource name of the saved id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
