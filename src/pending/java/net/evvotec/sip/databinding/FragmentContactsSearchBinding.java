package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

/**
 * Binds a search field, a list with a fast-scroll widget, and a ScrollView, with a
 * ConstraintLayout as root.
 */
public final class FragmentContactsSearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ExtendedRecycleView recyclerView;
    public final ScrollView scrollView;
    public final TextInputEditText searchInput;
    public final RecycleViewFastScroll fastScroll;

    /**
     * All types are distinct, so the compiler checks argument order. The root is the
     * ConstraintLayout argument, not the ScrollView.
     */
    public FragmentContactsSearchBinding(ConstraintLayout constraintLayout, ScrollView scrollView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, TextInputEditText textInputEditText) {
        this.rootView = constraintLayout;
        this.scrollView = scrollView;
        this.recyclerView = extendedRecycleView;
        this.fastScroll = recycleViewFastScroll;
        this.searchInput = textInputEditText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
