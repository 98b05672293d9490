/*
 * Holds the views of a main toolbar rooted at a LinearLayout: leading and action icons, an
 * indeterminate progress view, a content layout and a title text. bind finds the five children in
 * order and returns the binding, or throws NullPointerException naming the first missing id;
 * getRoot returns the LinearLayout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.ProgressIndeterminateView;

public final class ToolbarMainBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ProgressIndeterminateView progressView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView titleText;

    public ToolbarMainBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView leadingIcon,
        @NonNull ProgressIndeterminateView progressView,
        @NonNull LinearLayout contentLayout,
        @NonNull ImageView actionIcon,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.leadingIcon = leadingIcon;
        this.progressView = progressView;
        this.contentLayout = contentLayout;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
    }

    /**
     * rootView must be the toolbar's LinearLayout root, because it is cast to LinearLayout when
     * the binding is constructed; each id assignment precedes its lookup, so the error path knows
     * which one failed.
     */
    @NonNull
    public static ToolbarMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.leading_icon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }
            id = R.id.progress_view;
            ProgressIndeterminateView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new ToolbarMainBinding((LinearLayout) rootView, leadingIcon, progressView, contentLayout, actionIcon, titleText);
        }
        // When several ids are missing, only the first in lookup order is named; for example, a
        // layout without progress_view and title_text reports progress_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
