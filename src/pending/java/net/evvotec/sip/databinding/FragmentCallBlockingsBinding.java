package net.evvotec.sip.databinding;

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

    public final Group group;

    public final Button button;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final StyledSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Group is the ConstraintLayout helper that sets visibility for the views it references;
     * swipeRefreshLayout is the app's own styled type.
     */
    public FragmentCallBlockingsBinding(ConstraintLayout rootView, Group group, Button button, RecyclerView recyclerView, ProgressBar progressBar, StyledSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.group = group;
        this.button = button;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
