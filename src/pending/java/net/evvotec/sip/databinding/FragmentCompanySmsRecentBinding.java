package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

/**
 * Binds a ConstraintLayout root, a list, a StyledSwipeRefreshLayout, a toolbar and one text view.
 * Every reference is final and set once.
 */
public final class FragmentCompanySmsRecentBinding implements ViewBinding {
    public final TextView emptyText;
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final StyledSwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    /**
     * The TextView argument becomes emptyText, and getRoot returns the ConstraintLayout argument.
     */
    public FragmentCompanySmsRecentBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView, StyledSwipeRefreshLayout styledSwipeRefreshLayout, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.emptyText = textView;
        this.recyclerView = recyclerView;
        this.refreshLayout = styledSwipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
