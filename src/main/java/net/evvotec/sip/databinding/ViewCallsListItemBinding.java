package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;
import net.evvotec.sip.ui.widgets.hg.HuntGroupStatusLayout;
import net.evvotec.sip.ui.widgets.hg.HuntGroupTitleLayout;

/**
 * Binding rooted at a LinearLayout. It has no bind or inflate method; the constructor stores
 * whatever views it is given.
 */
public final class ViewCallsListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final SelectableAvatarWithPresenceView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final HuntGroupStatusLayout statusLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final HuntGroupTitleLayout titleLayout;

    public ViewCallsListItemBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView avatarImage,
        @NonNull SelectableAvatarWithPresenceView avatarView,
        @NonNull TextView nameText,
        @NonNull HuntGroupStatusLayout statusLayout,
        @NonNull ImageView statusIcon,
        @NonNull HuntGroupTitleLayout titleLayout
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.statusLayout = statusLayout;
        this.statusIcon = statusIcon;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
