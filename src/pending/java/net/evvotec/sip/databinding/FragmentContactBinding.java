package net.evvotec.sip.databinding;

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

/**
 * Besides plain views it keeps two nested bindings, huntGroupStatus and huntGroupPlaceholder.
 * Views inside those layouts are reached through them, not through fields here.
 */
public final class FragmentContactBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayoutCompat bottomLayout;
    public final RecyclerView listRecycler;
    public final ViewHuntGroupStatusPlaceholderBinding huntGroupPlaceholder;
    public final ViewHuntGroupStatusBinding huntGroupStatus;
    public final ProgressBar progressBar;
    public final LinearLayoutCompat actionsLayout;
    public final TextView phoneText;
    public final TextView titleText;
    public final ImageView avatarImage;
    public final AppCompatImageView statusImage;
    public final LinearLayoutCompat detailsLayout;
    public final LinearLayoutCompat contactLayout;
    public final TextView nameText;
    public final ImageView iconImage;
    public final TextView labelText;
    public final CoordinatorLayout detailLayout;
    public final LinearLayoutCompat footerLayout;
    public final Flow flowLayout;
    public final ImageView badgeImage;
    public final TextView emailText;

    /**
     * Parameter order differs from field order. Five LinearLayoutCompat arguments (actionsLayout,
     * detailsLayout, contactLayout, footerLayout, bottomLayout), five TextViews and three
     * ImageViews share types, so only their position here pins each one to its field.
     */
    public FragmentContactBinding(RelativeLayout rootView, Flow flowLayout, LinearLayoutCompat actionsLayout, TextView phoneText, TextView titleText,
            ImageView avatarImage, AppCompatImageView statusImage, TextView nameText, TextView emailText, CoordinatorLayout detailLayout,
            LinearLayoutCompat detailsLayout, LinearLayoutCompat contactLayout, ImageView iconImage, TextView labelText,
            ViewHuntGroupStatusBinding huntGroupStatus, ViewHuntGroupStatusPlaceholderBinding huntGroupPlaceholder,
            LinearLayoutCompat footerLayout, ProgressBar progressBar, RecyclerView listRecycler, LinearLayoutCompat bottomLayout,
            ImageView badgeImage) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.actionsLayout = actionsLayout;
        this.phoneText = phoneText;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.detailLayout = detailLayout;
        this.detailsLayout = detailsLayout;
        this.contactLayout = contactLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.huntGroupStatus = huntGroupStatus;
        this.huntGroupPlaceholder = huntGroupPlaceholder;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.listRecycler = listRecycler;
        this.bottomLayout = bottomLayout;
        this.badgeImage = badgeImage;
    }

    /**
     * Returns the RelativeLayout passed first, not the CoordinatorLayout held in detailLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
