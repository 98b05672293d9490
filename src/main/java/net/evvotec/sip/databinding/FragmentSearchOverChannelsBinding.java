package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.TabLayout;

/**
 * Tabs, pager and a nested search toolbar binding under a ConstraintLayout root.
 */
public final class FragmentSearchOverChannelsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ToolbarSearchBinding toolbarSearch;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Parameter types are all distinct. The fields are declared alphabetically, which does not
     * follow this argument order.
     */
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
}
