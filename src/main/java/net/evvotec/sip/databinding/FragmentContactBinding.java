/*
 * Binds a contact detail screen rooted in a RelativeLayout. It holds name, photo, type and
 * presence views, five LinearLayoutCompat buttons, a ConstraintLayout Flow helper, a favorite icon
 * and label, a progress bar, a RecyclerView, a CoordinatorLayout, and two nested bindings for
 * included hunt group layouts. bind resolves twenty ids in alphabetical order, turning the two
 * included layouts into their own binding objects as it reaches them. The first lookup that
 * returns null ends the block with a NullPointerException carrying that id's resource name.
 * Otherwise, the constructor receives all twenty views and bindings.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContactBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayoutCompat smsButton;
    public final RecyclerView recycleView;
    /**
     * huntGroupStatusSkeleton and huntGroupStatus hold binding objects, not views. They are built
     * from the views found under hunt_group_status_skeleton and hunt_group_status, and each
     * exposes its root view through getRoot.
     */
    public final ViewHuntGroupStatusPlaceholderBinding huntGroupStatusSkeleton;
    public final ViewHuntGroupStatusBinding huntGroupStatus;
    public final ProgressBar progress;
    public final LinearLayoutCompat callbackButton;
    public final TextView callbackButtonText;
    public final TextView contactName;
    public final ImageView contactPhoto;
    public final AppCompatImageView contactPresenceIcon;
    public final LinearLayoutCompat createButton;
    public final LinearLayoutCompat favoriteButton;
    public final TextView contactPresenceText;
    public final ImageView favoriteButtonIcon;
    public final TextView favoriteButtonText;
    /**
     * contentLayout is a CoordinatorLayout found beneath the RelativeLayout root. It is not the
     * root, and getRoot never returns it.
     */
    public final CoordinatorLayout contentLayout;
    public final LinearLayoutCompat messageButton;
    public final Flow buttonsPanel;
    public final ImageView uploadAvatar;
    public final TextView contactType;

    /**
     * The parameter names do not describe the fields they fill; assignment is purely by position.
     * The second argument becomes buttonsPanel, the fifteenth huntGroupStatus and the sixteenth
     * huntGroupStatusSkeleton, exactly as bind orders them. Several parameters share the
     * LinearLayoutCompat or TextView type, so a reordered call could compile and wire buttons to
     * the wrong fields.
     */
    public FragmentContactBinding(RelativeLayout rootView, Flow flowLayout, LinearLayoutCompat actionsLayout, TextView phoneText, TextView titleText,
            ImageView avatarImage, AppCompatImageView statusImage, TextView nameText, TextView emailText, CoordinatorLayout detailLayout,
            LinearLayoutCompat detailsLayout, LinearLayoutCompat contactLayout, ImageView iconImage, TextView labelText,
            ViewHuntGroupStatusBinding huntGroupStatus, ViewHuntGroupStatusPlaceholderBinding huntGroupPlaceholder,
            LinearLayoutCompat footerLayout, ProgressBar progressBar, RecyclerView listRecycler, LinearLayoutCompat bottomLayout,
            ImageView badgeImage) {
        this.rootView = rootView;
        this.buttonsPanel = flowLayout;
        this.callbackButton = actionsLayout;
        this.callbackButtonText = phoneText;
        this.contactName = titleText;
        this.contactPhoto = avatarImage;
        this.contactPresenceIcon = statusImage;
        this.contactPresenceText = nameText;
        this.contactType = emailText;
        this.contentLayout = detailLayout;
        this.createButton = detailsLayout;
        this.favoriteButton = contactLayout;
        this.favoriteButtonIcon = iconImage;
        this.favoriteButtonText = labelText;
        this.huntGroupStatus = huntGroupStatus;
        this.huntGroupStatusSkeleton = huntGroupPlaceholder;
        this.messageButton = footerLayout;
        this.progress = progressBar;
        this.recycleView = listRecycler;
        this.smsButton = bottomLayout;
        this.uploadAvatar = badgeImage;
    }


    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttons_panel;
            Flow buttonsPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonsPanel == null) {
                break missingId;
            }

            id = R.id.callback_button;
            LinearLayoutCompat callbackButton = ViewBindings.findChildViewById(rootView, id);
            if (callbackButton == null) {
                break missingId;
            }

            id = R.id.callback_button_text;
            TextView callbackButtonText = ViewBindings.findChildViewById(rootView, id);
            if (callbackButtonText == null) {
                break missingId;
            }

            id = R.id.contact_name;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }

            id = R.id.contact_photo;
            ImageView contactPhoto = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoto == null) {
                break missingId;
            }

            id = R.id.contact_presence_icon;
            AppCompatImageView contactPresenceIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactPresenceIcon == null) {
                break missingId;
            }

            id = R.id.contact_presence_text;
            TextView contactPresenceText = ViewBindings.findChildViewById(rootView, id);
            if (contactPresenceText == null) {
                break missingId;
            }

            id = R.id.contact_type;
            TextView contactType = ViewBindings.findChildViewById(rootView, id);
            if (contactType == null) {
                break missingId;
            }

            id = R.id.content_layout;
            CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.create_button;
            LinearLayoutCompat createButton = ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.favorite_button;
            LinearLayoutCompat favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.favorite_button_icon;
            ImageView favoriteButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButtonIcon == null) {
                break missingId;
            }

            id = R.id.favorite_button_text;
            TextView favoriteButtonText = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButtonText == null) {
                break missingId;
            }

            id = R.id.hunt_group_status;
            // The included layout is fetched as a plain View, since only the nested binding cares
            // about its structure. A null result still takes the shared error path, with id naming
            // hunt_group_status.
            View huntGroupStatusView = ViewBindings.findChildViewById(rootView, id);
            if (huntGroupStatusView == null) {
                break missingId;
            }
            // The nested binding is built before the next lookup runs. If
            // ViewHuntGroupStatusBinding.bind throws, the skeleton and all later ids are never
            // checked.
            ViewHuntGroupStatusBinding huntGroupStatus = ViewHuntGroupStatusBinding.bind(huntGroupStatusView);

            id = R.id.hunt_group_status_skeleton;
            View huntGroupStatusSkeletonView = ViewBindings.findChildViewById(rootView, id);
            if (huntGroupStatusSkeletonView == null) {
                break missingId;
            }
            // This follows the same pattern as the status view: the placeholder layout is bound to
            // its own binding object, which becomes huntGroupStatusSkeleton.
            ViewHuntGroupStatusPlaceholderBinding huntGroupStatusSkeleton = ViewHuntGroupStatusPlaceholderBinding.bind(huntGroupStatusSkeletonView);

            id = R.id.message_button;
            LinearLayoutCompat messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.sms_button;
            LinearLayoutCompat smsButton = ViewBindings.findChildViewById(rootView, id);
            if (smsButton == null) {
                break missingId;
            }

            id = R.id.upload_avatar;
            ImageView uploadAvatar = ViewBindings.findChildViewById(rootView, id);
            if (uploadAvatar == null) {
                break missingId;
            }

            // The argument list mirrors the constructor's order exactly. rootView is cast to
            // RelativeLayout, which throws ClassCastException if the layout's top element is
            // another class.
            return new FragmentContactBinding((RelativeLayout) rootView, buttonsPanel, callbackButton, callbackButtonText, contactName, contactPhoto, contactPresenceIcon, contactPresenceText, contactType, contentLayout, createButton, favoriteButton, favoriteButtonIcon, favoriteButtonText, huntGroupStatus, huntGroupStatusSkeleton, messageButton, progress, recycleView, smsButton, uploadAvatar);
        }
        // Example: a layout without upload_avatar passes the first nineteen checks, including both
        // nested binds. It then breaks with id equal to R.id.upload_avatar, so the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
