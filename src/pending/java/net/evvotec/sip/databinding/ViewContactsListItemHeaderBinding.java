package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root FrameLayout. No child views of the header are kept.
 */
public final class ViewContactsListItemHeaderBinding implements ViewBinding {

    public final FrameLayout rootView;

    public ViewContactsListItemHeaderBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
