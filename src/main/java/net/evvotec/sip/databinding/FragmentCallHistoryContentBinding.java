/*
 * Binds the call-history list content: a RelativeLayout root with an empty-state LinearLayout and
 * its image and text, the app's ExtendedRecycleView, a RecycleViewFastScroll and an AndroidX
 * SwipeRefreshLayout. bind checks these six children in order and throws a NullPointerException
 * naming the first one missing. It does not inflate. The swipe layout here is the AndroidX class,
 * not the StyledSwipeRefreshLayout used on the call-blocking screen.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentCallHistoryContentBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout empty;

    public final ImageView emptyImage;

    public final TextView emptyText;

    public final ExtendedRecycleView recycleView;

    public final RecycleViewFastScroll recycleViewFastScroll;

    public final SwipeRefreshLayout swipeToRefresh;

    /**
     * Parameter order matches bind: empty container, its image, its text, list, fast scroller,
     * swipe layout.
     */
    public FragmentCallHistoryContentBinding(RelativeLayout rootView, LinearLayout linearLayout, ImageView imageView, TextView textView, ExtendedRecycleView recycleView, RecycleViewFastScroll fastScroll, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.empty = linearLayout;
        this.emptyImage = imageView;
        this.emptyText = textView;
        this.recycleView = recycleView;
        this.recycleViewFastScroll = fastScroll;
        this.swipeToRefresh = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentCallHistoryContentBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so any break reports the right view; a layout with no
        // fast scroller fails at recycle_view_fast_scroll after the list is found.
        missingId: {
            // The empty state uses the app id R.id.empty, not android.R.id.empty as the FmFm
            // settings binding does.
            id = R.id.empty;
            LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.empty_image;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            ExtendedRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fast_scroll;
            RecycleViewFastScroll recycleViewFastScroll = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewFastScroll == null) {
                break missingId;
            }

            id = R.id.swipe_to_refresh;
            SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefresh == null) {
                break missingId;
            }

            // ClassCastException follows if the root is not a RelativeLayout.
            return new FragmentCallHistoryContentBinding((RelativeLayout) rootView, empty, emptyImage, emptyText, recycleView, recycleViewFastScroll, swipeToRefresh);
        }
        // The resource name, for example one ending in id/recycle_view_fast_scroll, is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
