package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.TabLayout;

public final class FragmentCallHistoryBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /**
     * TabLayout here is the app's widget from net.evvotec.sip.ui.widgets, not the Material one.
     */
    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public FragmentCallHistoryBinding(RelativeLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
