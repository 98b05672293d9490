package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the ConstraintLayout root and the FragmentContainerView inside it.
 */
public final class FragmentMessagingBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ConstraintLayout rootView;

    public FragmentMessagingBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Returns the ConstraintLayout, not fragmentContainer.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
