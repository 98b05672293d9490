/*
 * Binds a ConstraintLayout-rooted layout that combines a BottomNavigationView, a
 * FloatingActionButtonExt, a FrameLayout, a ViewPager2 and four included sections. Three of those
 * sections are wrapped as TopBarBinding and one as ToolbarMainBinding. inflate creates the view
 * tree from R.layout.fragment_main and forwards it to bind. bind checks all eight children before
 * constructing anything and only then binds the included sections. getRoot returns the root that
 * bind cast.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.BottomNavigationView;
import net.evvotec.sip.ui.widgets.floatingbutton.FloatingActionButtonExt;

public final class FragmentMainBinding implements ViewBinding {

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FloatingActionButtonExt fab;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The toolbar section is held through its own binding, so its inner views are reached as
     * fields of toolbar rather than looked up here.
     */
    @NonNull
    public final ToolbarMainBinding toolbar;

    @NonNull
    public final TopBarBinding topBar;

    /**
     * topBar, topBarSecondary and topBarTertiary share one binding type, and each is bound on a
     * different child view.
     */
    @NonNull
    public final TopBarBinding topBarSecondary;

    @NonNull
    public final TopBarBinding topBarTertiary;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TopBarBinding topBar, @NonNull FloatingActionButtonExt fab, @NonNull TopBarBinding topBarSecondary, @NonNull BottomNavigationView bottomNavigation, @NonNull TopBarBinding topBarTertiary, @NonNull ViewPager2 viewPager, @NonNull ToolbarMainBinding toolbar, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.fab = fab;
        this.topBarSecondary = topBarSecondary;
        this.bottomNavigation = bottomNavigation;
        this.topBarTertiary = topBarTertiary;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
    }

    /**
     * The layout is inflated against parent with attachment off, so parent can supply layout
     * parameters. The view is added to parent afterwards only when attachToParent is true. That
     * case needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.top_bar;
            // Included sections are fetched as plain Views because they are wrapped in their own
            // binding types only after every lookup has passed.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.fab;
            FloatingActionButtonExt fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.top_bar_secondary;
            View topBarSecondary = ViewBindings.findChildViewById(rootView, id);
            if (topBarSecondary == null) {
                break missingId;
            }
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.top_bar_tertiary;
            View topBarTertiary = ViewBindings.findChildViewById(rootView, id);
            if (topBarTertiary == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            // The nested bind calls run here, after all eight lookups succeed, so a missing child
            // is reported before any included section is bound.
            return new FragmentMainBinding((ConstraintLayout) rootView, TopBarBinding.bind(topBar), fab,
                    TopBarBinding.bind(topBarSecondary), bottomNavigation, TopBarBinding.bind(topBarTertiary), viewPager,
                    ToolbarMainBinding.bind(toolbar), frameLayout);
        }
        // The message names the first missing child in lookup order; with both fab and view_pager
        // absent, only fab is reported because its lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
