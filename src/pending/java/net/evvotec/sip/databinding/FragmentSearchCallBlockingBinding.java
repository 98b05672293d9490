package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The search toolbar is a nested binding, and its views are reached through toolbarSearch.
 */
public final class FragmentSearchCallBlockingBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ToolbarSearchBinding toolbarSearch;

    /**
     * All four parameter types differ, so the compiler checks the argument order.
     */
    public FragmentSearchCallBlockingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull RecyclerView recyclerView, @NonNull ToolbarSearchBinding toolbarSearch) {
        this.rootView = rootView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.toolbarSearch = toolbarSearch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
