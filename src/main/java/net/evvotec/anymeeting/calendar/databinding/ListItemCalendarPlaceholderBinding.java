/*
 * Inflates the calendar placeholder row, whose ShimmerFrameLayout root is the only view the
 * binding holds.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;
import net.intermedia.mobile_callscape.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListItemCalendarPlaceholderBinding implements ViewBinding {
    public final ShimmerFrameLayout root;

    public ListItemCalendarPlaceholderBinding(ShimmerFrameLayout root) {
        this.root = root;
    }

    /**
     * No child lookups happen here, so apart from inflation the only failure is a
     * ClassCastException when the inflated view isn't a ShimmerFrameLayout. attachToParent is
     * passed to the inflater unchanged.
     */
    public static ListItemCalendarPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_calendar_placeholder, parent, attachToParent);
        return new ListItemCalendarPlaceholderBinding((ShimmerFrameLayout) view);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
