/*
 * Binds a user row that has an avatar and two text views under a LinearLayoutCompat root. bind
 * resolves user_avatar, user_email and userName; the last ID is written in camel case, unlike the
 * other two.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ListItemMentiobedUserBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    public final AppCompatImageView userAvatar;

    public final AppCompatTextView userEmail;

    public final AppCompatTextView userName;

    /**
     * Parameters are mapped by position, not by name: nameText fills userEmail and subtitleText
     * fills userName. bind must therefore pass userAvatar, userEmail and userName in exactly this
     * order.
     */
    public ListItemMentiobedUserBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.userAvatar = avatarImage;
        this.userEmail = nameText;
        this.userName = subtitleText;
    }

    @NonNull
    public static ListItemMentiobedUserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.user_avatar;
            AppCompatImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.user_email;
            AppCompatTextView userEmail = ViewBindings.findChildViewById(rootView, id);
            if (userEmail == null) {
                break missingId;
            }

            id = R.id.userName;
            AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
            return new ListItemMentiobedUserBinding((LinearLayoutCompat) rootView, userAvatar, userEmail, userName);
        }
        // Example: without user_email, the avatar check passes, id stays at user_email, and the
        // exception names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
