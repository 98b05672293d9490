/*
 * Binds a ConstraintLayout-rooted layout with a ViewPager2, the project's TabLayout and an
 * included toolbar held as ToolbarSearchBinding. inflate produces the tree from
 * R.layout.fragment_search_over_channels and hands it to bind. bind finds view_pager, tab_layout
 * and toolbar_search in that order and wraps the toolbar. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.TabLayout;

public final class FragmentSearchOverChannelsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ToolbarSearchBinding toolbarSearch;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentSearchOverChannelsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout, @NonNull ToolbarSearchBinding toolbarSearch) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbarSearch = toolbarSearch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * parent provides layout parameters during inflation and receives the view through addView
     * only when attachToParent is true; that path needs parent to be non-null.
     */
    @NonNull
    public static FragmentSearchOverChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_over_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchOverChannelsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_search;
            // Fetched as a plain View so that it can be wrapped in ToolbarSearchBinding after the
            // null check.
            View toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchView == null) {
                break missingId;
            }
            ToolbarSearchBinding toolbarSearch = ToolbarSearchBinding.bind(toolbarSearchView);

            return new FragmentSearchOverChannelsBinding((ConstraintLayout) rootView, viewPager, tabLayout, toolbarSearch);
        }
        // id still holds the failing lookup, e.g. R.id.tab_layout when the pager is found but the
        // tabs are not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
