package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

/**
 * Has the same members as FragmentContactsSearchBinding plus emptyText, which is passed last to
 * the constructor.
 */
public final class FragmentCpnContactsSearchBinding implements ViewBinding {
    public final TextView emptyText;
    public final ConstraintLayout rootView;
    public final ExtendedRecycleView recyclerView;
    public final ScrollView scrollView;
    public final TextInputEditText searchInput;
    public final RecycleViewFastScroll fastScroll;

    /**
     * Every argument has a distinct type, so a reordered call fails to compile rather than binding
     * the wrong view.
     */
    public FragmentCpnContactsSearchBinding(ConstraintLayout constraintLayout, ScrollView scrollView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, TextInputEditText textInputEditText, TextView textView) {
        this.rootView = constraintLayout;
        this.scrollView = scrollView;
        this.recyclerView = extendedRecycleView;
        this.fastScroll = recycleViewFastScroll;
        this.searchInput = textInputEditText;
        this.emptyText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
