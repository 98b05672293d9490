package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.BottomNavigationView;
import net.evvotec.sip.ui.widgets.floatingbutton.FloatingActionButtonExt;

/**
 * ConstraintLayout root plus nested bindings for the toolbar and three top bars.
 */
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
     * toolbar is a nested binding, so its views are reached through it rather than directly.
     */
    @NonNull
    public final ToolbarMainBinding toolbar;

    @NonNull
    public final TopBarBinding topBar;

    @NonNull
    public final TopBarBinding topBarSecondary;

    @NonNull
    public final TopBarBinding topBarTertiary;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The three TopBarBinding arguments sit at positions two, four and six. Swapping any of them
     * compiles but binds the wrong bar to each field.
     */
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

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
