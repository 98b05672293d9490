/*
 * Holds a shimmer placeholder row whose ShimmerFrameLayout root is its only view; with no bind or
 * inflate, callers construct it directly.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListItemAttendeeLargeLoaderBinding implements ViewBinding {
    public final ShimmerFrameLayout root;
    public ListItemAttendeeLargeLoaderBinding(ShimmerFrameLayout root) {
        this.root = root;
    }
    @Override
    public final View getRoot() {
        return root;
    }
}
