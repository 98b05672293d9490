/*
 * Inflates the calendar sync row and keeps only its ConstraintLayout root; no child views are
 * looked up.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import net.intermedia.mobile_callscape.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemCalendarSyncBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ListItemCalendarSyncBinding(ConstraintLayout root) {
        this.root = root;
    }

    /**
     * attachToParent goes straight to the inflater. The returned view is cast to ConstraintLayout,
     * which throws ClassCastException for any other type.
     */
    public static ListItemCalendarSyncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_calendar_sync, parent, attachToParent);
        return new ListItemCalendarSyncBinding((ConstraintLayout) view);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
