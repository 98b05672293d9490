package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.AvatarWithPresenceView;

/**
 * The fields are final and assigned once. The constructor order differs from the declaration
 * order.
 */
public final class ViewFoundChannelListItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final AvatarWithPresenceView avatar;

    public final TextView badge;

    public final TextView footer;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Order is avatar, badge, icon, subtitle, title, then footer last. The TextViews share one
     * type, so a swap still compiles but binds the wrong view.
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
}
