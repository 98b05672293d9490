package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

/**
 * Binds a RelativeLayout root, an icon, a list, a fast-scroll widget and a toolbar.
 */
public final class FragmentContactsDialpadBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView iconImage;
    public final RecycleViewFastScroll fastScroll;
    public final ExtendedRecycleView recyclerView;
    public final Toolbar toolbar;

    /**
     * Every argument has a distinct type, so a swapped argument fails to compile instead of
     * binding the wrong view.
     */
    public FragmentContactsDialpadBinding(RelativeLayout relativeLayout, ImageView imageView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.iconImage = imageView;
        this.recyclerView = extendedRecycleView;
        this.fastScroll = recycleViewFastScroll;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
