package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExtendedRecycleView;
import net.evvotec.sip.ui.widgets.RecycleViewFastScroll;

public final class FragmentCallHistoryContentBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout linearLayout;

    public final ImageView imageView;

    public final TextView textView;

    public final ExtendedRecycleView recycleView;

    public final RecycleViewFastScroll fastScroll;

    /**
     * This is the androidx SwipeRefreshLayout, unlike the styled type in the call-blockings
     * binding.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * recycleView and fastScroll are the app's own widget types; all arguments are stored
     * unchecked.
     */
    public FragmentCallHistoryContentBinding(RelativeLayout rootView, LinearLayout linearLayout, ImageView imageView, TextView textView, ExtendedRecycleView recycleView, RecycleViewFastScroll fastScroll, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.recycleView = recycleView;
        this.fastScroll = fastScroll;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
