/*
 * Wraps a shimmer loading layout whose root is the whole binding. bind rejects a null view with a
 * NullPointerException naming rootView, then casts it to ShimmerFrameLayout, so any other view
 * type throws ClassCastException.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentStateLoadingBinding implements ViewBinding {
    public final ShimmerFrameLayout root;
    public FragmentStateLoadingBinding(ShimmerFrameLayout root) {
        this.root = root;
    }
    public static FragmentStateLoadingBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentStateLoadingBinding((ShimmerFrameLayout) view);
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
