package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds only the shimmer root of the placeholder row; no children are bound.
 */
public final class ListItemCalendarPlaceholderBinding implements ViewBinding {
    public final ShimmerFrameLayout root;

    public ListItemCalendarPlaceholderBinding(ShimmerFrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
