/*
 * Binds the FmFm settings screen: a FrameLayout root with a content frame, a recycle view and a
 * framework empty placeholder that is itself bound through ViewLoadingBinding. Lookups run
 * content, empty, recycle view, and the first one missing throws a NullPointerException naming it.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.ExtendedRecycleView;

public final class FmFmSettingsBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final FrameLayout contentLayout;

    public final ViewLoadingBinding emptyView;

    public final ExtendedRecycleView recycleView;

    public FmFmSettingsBinding(FrameLayout rootView, FrameLayout contentLayout, ViewLoadingBinding empty, ExtendedRecycleView recycleView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyView = empty;
        this.recycleView = recycleView;
    }

    public static FmFmSettingsBinding bind(View view) {
        int i = R.id.content_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
        if (frameLayout != null) {
            i = android.R.id.empty;
            // The placeholder uses the framework id android.R.id.empty, so the layout must declare
            // @android:id/empty rather than an app id.
            View emptyView = ViewBindings.findChildViewById(view, android.R.id.empty);
            if (emptyView != null) {
                // The nested binding is built before the recycle view lookup, so any failure
                // inside ViewLoadingBinding.bind surfaces first.
                ViewLoadingBinding loadingBinding = ViewLoadingBinding.bind(emptyView);
                ExtendedRecycleView extendedRecycleView = (ExtendedRecycleView) ViewBindings.findChildViewById(view, R.id.recycle_view);
                if (extendedRecycleView != null) {
                    return new FmFmSettingsBinding((FrameLayout) view, frameLayout, loadingBinding, extendedRecycleView);
                }
                // Unlike the earlier steps, i is set to recycle_view only after that lookup fails,
                // which still leaves the message naming recycle_view.
                i = R.id.recycle_view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
