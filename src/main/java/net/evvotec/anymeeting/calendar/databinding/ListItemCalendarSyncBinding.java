package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the ConstraintLayout root of the sync row; no children are bound.
 */
public final class ListItemCalendarSyncBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ListItemCalendarSyncBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
