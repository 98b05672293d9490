/*
 * Holds the views of one large attendee row, with a ConstraintLayout root. Fields are public and
 * final, and the public constructor is the only way in. getRoot returns the root typed as
 * ConstraintLayout.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One row of the full attendee list: avatar, name, email and host crown.
 */
public final class ListItemAttendeeLargeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView avatar;
    public final TextView email;
    public final ImageView hostCrown;
    public final TextView name;

    /**
     * Stores the given views without checks, so a null passed here stays null in that field.
     */
    public ListItemAttendeeLargeBinding(ConstraintLayout root, ImageView avatar, TextView email, ImageView hostCrown, TextView name) {
        this.root = root;
        this.avatar = avatar;
        this.email = email;
        this.hostCrown = hostCrown;
        this.name = name;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return this.root;
    }
}
