package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Name input and its TextInputLayout under a CoordinatorLayout root.
 */
public final class FragmentNewSmsChannelNameBinding implements ViewBinding {

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The three parameter types differ, so the compiler rejects a reordered call.
     */
    public FragmentNewSmsChannelNameBinding(@NonNull CoordinatorLayout rootView, @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
