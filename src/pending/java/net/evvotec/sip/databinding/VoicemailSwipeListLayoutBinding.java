package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;
import net.evvotec.sip.ui.widgets.StyledSwipeRefreshLayout;

/**
 * List screen binding combining the recycler, its fast scroll bar, a refresh wrapper and
 * empty-state views.
 */
public final class VoicemailSwipeListLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout contactsListLayout;

    public final ImageView emptyIcon;

    public final TextView emptyText;

    public final ExtendedRecycleView recyclerView;

    public final StyledSwipeRefreshLayout refreshLayout;

    public final RecycleViewFastScroll scrollBar;

    /**
     * The scroll bar is passed before the refresh layout, the reverse of the field order.
     * emptyIcon and emptyText come between contactsListLayout and recyclerView.
     */
    public VoicemailSwipeListLayoutBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, ImageView imageView, TextView textView, ExtendedRecycleView extendedRecycleView, RecycleViewFastScroll recycleViewFastScroll, StyledSwipeRefreshLayout styledSwipeRefreshLayout) {
        this.rootView = relativeLayout;
        this.contactsListLayout = linearLayout;
        this.emptyIcon = imageView;
        this.emptyText = textView;
        this.recyclerView = extendedRecycleView;
        this.scrollBar = recycleViewFastScroll;
        this.refreshLayout = styledSwipeRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
