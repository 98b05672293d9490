/*
 * Binds a ConstraintLayout-rooted list screen with an empty-state TextView, a RecyclerView, a
 * StyledSwipeRefreshLayout from the app's widgets package and a toolbar. bind looks them up in
 * that order. It either returns a fully populated instance or throws a NullPointerException naming
 * the first absent id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

public final class FragmentCompanySmsRecentBinding implements ViewBinding {
    public final TextView emptyState;
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final StyledSwipeRefreshLayout swipeToRefresh;
    public final Toolbar toolbar;

    public FragmentCompanySmsRecentBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView, StyledSwipeRefreshLayout styledSwipeRefreshLayout, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.emptyState = textView;
        this.recyclerView = recyclerView;
        this.swipeToRefresh = styledSwipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentCompanySmsRecentBinding bind(@NonNull View rootView) {
        int id;
        // Each id is written to the shared variable before its lookup, so after a break the
        // variable still holds the failing id. For instance, a missing swipe_to_refresh leaves id
        // at R.id.swipe_to_refresh, even though empty_state and recycler_view were found.
        missingId: {
            id = R.id.empty_state;
            TextView emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_to_refresh;
            StyledSwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout. The four
            // children are passed in the same order as the constructor's parameters.
            return new FragmentCompanySmsRecentBinding((ConstraintLayout) rootView, emptyState, recyclerView, swipeToRefresh, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
