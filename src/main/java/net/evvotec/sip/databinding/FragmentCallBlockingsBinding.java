/*
 * Binds the call-blocking list screen: bind takes a ConstraintLayout root and finds its
 * empty-state group, add button, RecyclerView list, ProgressBar and the app's swipe-to-refresh
 * layout. The five lookups run in that order, and the first absent view raises a
 * NullPointerException with its resource name. Nothing is inflated here.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

public final class FragmentCallBlockingsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group, so it controls the views it references rather than containing
     * them, for example when its visibility is toggled.
     */
    public final Group emptyState;

    public final Button emptyStateButtonAdd;

    public final RecyclerView list;

    public final ProgressBar progress;

    public final StyledSwipeRefreshLayout swipeToRefresh;

    /**
     * Positional mapping matches bind's order: group, button, list, progress, swipe layout.
     */
    public FragmentCallBlockingsBinding(ConstraintLayout rootView, Group group, Button button, RecyclerView recyclerView, ProgressBar progressBar, StyledSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyState = group;
        this.emptyStateButtonAdd = button;
        this.list = recyclerView;
        this.progress = progressBar;
        this.swipeToRefresh = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentCallBlockingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty_state;
            // id is set before each lookup so the error path names the failing view; a layout
            // lacking only progress reports id/progress.
            Group emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.empty_state_button_add;
            Button emptyStateButtonAdd = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateButtonAdd == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // swipe_to_refresh is the last required view; the binding is built only after it
            // resolves.
            id = R.id.swipe_to_refresh;
            StyledSwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefresh == null) {
                break missingId;
            }

            // ClassCastException is thrown if the root is not a ConstraintLayout.
            return new FragmentCallBlockingsBinding((ConstraintLayout) rootView, emptyState, emptyStateButtonAdd, list, progress, swipeToRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
