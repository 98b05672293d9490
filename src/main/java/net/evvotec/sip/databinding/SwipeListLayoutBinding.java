/*
 * Binds a list screen rooted at a RelativeLayout: an empty-state block made of a layout, an image
 * and a text, a custom recycler view with a fast-scroll widget, and a styled swipe-to-refresh
 * container. bind checks seven child ids in a fixed order inside a labeled block and builds the
 * binding once all of them are found. On the first null lookup it throws NullPointerException
 * carrying that id's resource name. getRoot returns the RelativeLayout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;
import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

public final class SwipeListLayoutBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ExtendedRecycleView recycleView;

    @NonNull
    public final RecycleViewFastScroll recycleViewFastScroll;

    @NonNull
    public final StyledSwipeRefreshLayout swipeRefreshLayout;

    public SwipeListLayoutBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull LinearLayout emptyLayout,
        @NonNull ImageView emptyImage,
        @NonNull TextView emptyText,
        @NonNull ExtendedRecycleView recycleView,
        @NonNull RecycleViewFastScroll recycleViewFastScroll,
        @NonNull StyledSwipeRefreshLayout swipeRefreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.recycleView = recycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be a RelativeLayout, as the final cast requires. Each lookup result is cast
     * explicitly to its widget type, so a view with the right id but a different class throws
     * ClassCastException at that step rather than at the return.
     */
    @NonNull
    public static SwipeListLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The empty-state container uses the platform id android.R.id.empty, not an app id, so
            // the layout must declare that view with @android:id/empty.
            id = android.R.id.empty;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, android.R.id.empty);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.empty_image;
            ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.empty_image);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_text);
            if (emptyText == null) {
                break missingId;
            }

            // header_error is required as well: if the layout lacks it, bind throws here even when
            // every other view exists.
            id = R.id.header_error;
            TextView headerError = (TextView) ViewBindings.findChildViewById(rootView, R.id.header_error);
            if (headerError == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            ExtendedRecycleView recycleView = (ExtendedRecycleView) ViewBindings.findChildViewById(rootView, R.id.recycle_view);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fast_scroll;
            RecycleViewFastScroll recycleViewFastScroll = (RecycleViewFastScroll) ViewBindings.findChildViewById(rootView, R.id.recycle_view_fast_scroll);
            if (recycleViewFastScroll == null) {
                break missingId;
            }

            id = R.id.swipe_to_refresh;
            StyledSwipeRefreshLayout swipeRefreshLayout = (StyledSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new SwipeListLayoutBinding(
                (RelativeLayout) rootView,
                emptyLayout,
                emptyImage,
                emptyText,
                recycleView,
                recycleViewFastScroll,
                swipeRefreshLayout
            );
        }

        // Reached only through a break, with id holding the failing lookup; for example, if
        // recycle_view is missing, the sequence stops there and recycle_view_fast_scroll and
        // swipe_to_refresh are never checked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
