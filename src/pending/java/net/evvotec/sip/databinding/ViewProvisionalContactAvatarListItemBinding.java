package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.AvatarView;

/**
 * Same shape as ViewSmsChannelProvisionalContactListItemBinding: a LinearLayout root holding
 * avatar, icon and name.
 */
public final class ViewProvisionalContactAvatarListItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AvatarView avatar;

    public final ImageView icon;

    public final TextView name;

    /**
     * Arguments are positional: avatar, icon, then name.
     */
    public ViewProvisionalContactAvatarListItemBinding(LinearLayout linearLayout, AvatarView avatarView, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.avatar = avatarView;
        this.icon = imageView;
        this.name = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
