/*
 * Inflates or binds the call-history screen, keeping its RelativeLayout root, the app's TabLayout
 * and a ViewPager2. inflate optionally attaches the new root to the parent and then binds it.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.intermedia.mobile_callscape.R;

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

    public static FragmentCallHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_call_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses plain findViewById with no presence check, so unlike the other bind methods here it
     * throws nothing for a missing view. An id that is not found leaves its field null, while a
     * root that is not a RelativeLayout throws ClassCastException.
     */
    public static FragmentCallHistoryBinding bind(View rootView) {
        return new FragmentCallHistoryBinding((RelativeLayout) rootView, rootView.findViewById(R.id.tab_layout),
                rootView.findViewById(R.id.view_pager));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
