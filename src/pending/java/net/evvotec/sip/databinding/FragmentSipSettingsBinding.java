package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The NestedScrollView is the root, and a single switch is the only other view held.
 */
public final class FragmentSipSettingsBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final SwitchCompat switchCompat;

    public FragmentSipSettingsBinding(@NonNull NestedScrollView rootView, @NonNull SwitchCompat switchCompat) {
        this.rootView = rootView;
        this.switchCompat = switchCompat;
    }

    /**
     * Returns the NestedScrollView, the outermost view of this binding.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
