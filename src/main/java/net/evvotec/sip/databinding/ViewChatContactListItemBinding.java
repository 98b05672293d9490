/*
 * Holds the views of a chat contact list item rooted at a LinearLayout: an avatar icon, a
 * selectable avatar view, a progress bar, a name and a status text. There is no bind or inflate
 * method, so callers must find the views themselves, pass them to the constructor, and read the
 * root back through getRoot.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView;

public final class ViewChatContactListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView avatarIcon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final SelectableAvatarWithPresenceView avatarView;

    @NonNull
    public final TextView statusText;

    public ViewChatContactListItemBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView avatarIcon,
        @NonNull ProgressBar progressBar,
        @NonNull TextView nameText,
        @NonNull SelectableAvatarWithPresenceView avatarView,
        @NonNull TextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.avatarIcon = avatarIcon;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
