package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a row with an avatar, a name and a subtitle. nameText and subtitleText share a type, so
 * the compiler does not catch them being swapped.
 */
public final class ListItemMentiobedUserBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView subtitleText;

    public ListItemMentiobedUserBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView avatarImage, @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
