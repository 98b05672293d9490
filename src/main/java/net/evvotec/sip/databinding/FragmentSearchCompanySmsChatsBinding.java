package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ConstraintLayout root with title, subtitle, list and a nested search toolbar binding.
 */
public final class FragmentSearchCompanySmsChatsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ToolbarSearchBinding toolbarSearch;

    @NonNull
    public final TextView titleView;

    /**
     * titleView must come before subtitleView. They share a type, so a swap compiles and binds
     * each field to the other view.
     */
    public FragmentSearchCompanySmsChatsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView, @NonNull ToolbarSearchBinding toolbarSearch) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.toolbarSearch = toolbarSearch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
