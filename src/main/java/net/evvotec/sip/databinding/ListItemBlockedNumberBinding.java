package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.SelectableImageView;

/**
 * Binds one blocked-number row: avatar, name and number. nameText and numberText are both
 * TextViews, so swapping them at the call site compiles but shows each value in the other's place.
 */
public final class ListItemBlockedNumberBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public final SelectableImageView avatarImage;

    public final TextView nameText;

    public final TextView numberText;

    public ListItemBlockedNumberBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull SelectableImageView avatarImage,
            @NonNull TextView nameText,
            @NonNull TextView numberText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.numberText = numberText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
