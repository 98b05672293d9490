/*
 * Binds a RelativeLayout-rooted screen with an ImageView, a custom ExtendedRecycleView, a
 * RecycleViewFastScroll widget and a Toolbar. bind looks up callBtn, recycle_view,
 * recycle_view_fast_scroll and toolbar_layout in that order. It builds the object only when all
 * four are found; otherwise it throws a NullPointerException naming the first absent id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentContactsDialpadBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView callBtn;
    public final RecycleViewFastScroll recycleViewFastScroll;
    public final ExtendedRecycleView recycleView;
    public final Toolbar toolbarLayout;

    /**
     * The list view and the fast-scroll widget are passed third and fourth, matching bind's order.
     * The Toolbar argument is stored in toolbarLayout.
     */
    public FragmentContactsDialpadBinding(RelativeLayout relativeLayout, ImageView imageView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.callBtn = imageView;
        this.recycleView = extendedRecycleView;
        this.recycleViewFastScroll = recycleViewFastScroll;
        this.toolbarLayout = toolbar;
    }

    @NonNull
    public static FragmentContactsDialpadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.callBtn;
            ImageView callBtn = ViewBindings.findChildViewById(rootView, id);
            if (callBtn == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            ExtendedRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fast_scroll;
            RecycleViewFastScroll recycleViewFastScroll = ViewBindings.findChildViewById(rootView, id);
            if (recycleViewFastScroll == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            Toolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout. A different top-level class in the layout raises
            // ClassCastException here, after all the lookups have succeeded.
            return new FragmentContactsDialpadBinding((RelativeLayout) rootView, callBtn, recycleView, recycleViewFastScroll, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
