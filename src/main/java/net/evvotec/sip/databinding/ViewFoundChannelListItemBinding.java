/*
 * Binds the found-channel list item, a ConstraintLayout root holding an AvatarWithPresenceView
 * avatar, an ImageView icon and badge, subtitle, title and footer TextViews. inflate creates the
 * root and delegates to bind, which looks up the six children in a fixed order and constructs the
 * binding only when all are present. Lookups go through ViewBindings.findChildViewById, which
 * searches the root's descendants but not the root itself.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.AvatarWithPresenceView;

public final class ViewFoundChannelListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AvatarWithPresenceView avatar;

    public final TextView badge;

    public final TextView footer;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The parameter order is avatar, badge, icon, subtitle, title, footer, and bind follows it;
     * the fields are declared in a different order, so match values by parameter, not by field
     * position.
     */
    public ViewFoundChannelListItemBinding(ConstraintLayout constraintLayout, AvatarWithPresenceView avatarWithPresenceView, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.avatar = avatarWithPresenceView;
        this.badge = textView;
        this.icon = imageView;
        this.subtitle = textView2;
        this.title = textView3;
        this.footer = textView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewFoundChannelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_found_channel_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFoundChannelListItemBinding bind(@NonNull View rootView) {
        int id;
        // The first missing child ends the block with id set to that child, and later children are
        // not searched.
        missingId: {
            id = R.id.avatar;
            AvatarWithPresenceView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // footer is looked up last, so an error naming footer means all five earlier views
            // were found.
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a view of another type throws
            // ClassCastException rather than the missing-view error.
            return new ViewFoundChannelListItemBinding((ConstraintLayout) rootView, avatar, badge, icon, subtitle, title, footer);
        }
        // getResourceName returns the full package:type/entry form, for example ending in id/badge
        // when the badge lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
