/*
 * Holds one attendee row of the meeting details, with a ConstraintLayout root. The public
 * constructor takes ready views, and getRoot returns the root typed as ConstraintLayout.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One attendee row of the meeting details: avatar, name, optional email and host crown.
 */
public final class ListItemDetailsAttendeeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView avatar;
    /**
     * May hold null, so any code that writes to email must check for null first; the other view
     * fields carry no such marking.
     */
    @Nullable
    public final TextView email;
    public final ImageView hostCrown;
    public final TextView name;

    /**
     * Performs no checks; a null email is allowed by the annotation, and nothing stops a null in
     * the other view arguments either.
     */
    public ListItemDetailsAttendeeBinding(ConstraintLayout root, ImageView avatar, @Nullable TextView email, ImageView hostCrown, TextView name) {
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
