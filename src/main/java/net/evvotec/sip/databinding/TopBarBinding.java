/*
 * Binds a top bar rooted at a ConstraintLayout with an action text, an icon, a subtitle and a
 * title, all of them appcompat widgets. bind resolves four ids drawn from two R classes, checks
 * each for null in order and builds the binding, or throws NullPointerException naming the first
 * id not found.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class TopBarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    public TopBarBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView actionText,
        @NonNull AppCompatImageView iconImage,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be a ConstraintLayout for the cast at the return; each lookup result is also
     * cast to its appcompat type, so a plain TextView or ImageView under these ids throws
     * ClassCastException.
     */
    @NonNull
    public static TopBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action;
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.action);
            if (actionText == null) {
                break missingId;
            }

            // The icon and title IDs are taken from net.evvotec.logger.R, not the app's R, so
            // the layout must use those IDs.
            id = net.evvotec.logger.R.id.icon;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, net.evvotec.logger.R.id.icon);
            if (iconImage == null) {
                break missingId;
            }

            // subtitle and action come from the app's R, so this layout mixes ids from both
            // resource classes; each id is still written to id before its lookup, so the error
            // path can name it.
            id = R.id.subtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitleText == null) {
                break missingId;
            }

            id = net.evvotec.logger.R.id.title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, net.evvotec.logger.R.id.title);
            if (titleText == null) {
                break missingId;
            }

            return new TopBarBinding((ConstraintLayout) rootView, actionText, iconImage, subtitleText, titleText);
        }

        // id holds whichever value failed, whether it came from the app's R or the logger's R, and
        // getResourceName resolves it through rootView's Resources for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
