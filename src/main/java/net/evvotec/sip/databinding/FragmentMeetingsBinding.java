/*
 * Wraps a layout whose root is itself a FragmentContainerView; there are no child views to look
 * up, so bind only checks for null and casts.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMeetingsBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView rootView;

    public FragmentMeetingsBinding(@NonNull FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentMeetingsBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException carrying the text rootView, before the
        // cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentMeetingsBinding((FragmentContainerView) rootView);
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
