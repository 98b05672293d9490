/*
 * Binds a channel contact list item rooted at a ConstraintLayout: an avatar with presence, a
 * delete button and its progress bar, a details text, an is-you label and a name. There is no
 * separate bind method. inflate inflates the layout without attaching it, checks seven child ids
 * in order inside a labeled block, and then either constructs the binding or throws
 * NullPointerException naming the first missing id.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.avatar.AvatarWithPresenceView;

public final class ViewChannelContactListItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AvatarWithPresenceView avatarView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ProgressBar deletionProgress;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final TextView isYouText;

    @NonNull
    public final TextView nameText;

    public ViewChannelContactListItemBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull AvatarWithPresenceView avatarView,
        @NonNull ImageView deleteButton,
        @NonNull ProgressBar deletionProgress,
        @NonNull TextView detailsText,
        @NonNull TextView isYouText,
        @NonNull TextView nameText
    ) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.deleteButton = deleteButton;
        this.deletionProgress = deletionProgress;
        this.detailsText = detailsText;
        this.isYouText = isYouText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null; it is passed to inflate only as the source of layout params, and the
     * returned view is never attached here, so attaching getRoot is left to the caller.
     */
    @NonNull
    public static ViewChannelContactListItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent
    ) {
        // attachToRoot is false, so the returned view is the inflated root itself rather than
        // parent, which the ConstraintLayout cast at construction relies on.
        View rootView = inflater.inflate(R.layout.view_channel_contact_list_item, parent, false);
        int id;
        missingId: {
            id = R.id.avatar;
            AvatarWithPresenceView avatarView = (AvatarWithPresenceView) ViewBindings.findChildViewById(rootView, R.id.avatar);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.delete_button;
            ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.delete_button);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.deletion_progress;
            ProgressBar deletionProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.deletion_progress);
            if (deletionProgress == null) {
                break missingId;
            }

            // deletion_views is required: inflate throws here if the layout lacks it, even when
            // every other child exists.
            id = R.id.deletion_views;
            FrameLayout deletionViews = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.deletion_views);
            if (deletionViews == null) {
                break missingId;
            }

            id = R.id.details;
            TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.details);
            if (detailsText == null) {
                break missingId;
            }

            id = R.id.is_you;
            TextView isYouText = (TextView) ViewBindings.findChildViewById(rootView, R.id.is_you);
            if (isYouText == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
            if (nameText == null) {
                break missingId;
            }

            // Argument order must match the constructor; detailsText, isYouText and nameText share
            // a type, so swapping them would still compile but would bind the wrong views.
            return new ViewChannelContactListItemBinding(
                (ConstraintLayout) rootView,
                avatarView,
                deleteButton,
                deletionProgress,
                detailsText,
                isYouText,
                nameText
            );
        }

        // Reached only via break, with id naming the failed lookup; for example, a layout that has
        // name but is missing is_you reports is_you.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
