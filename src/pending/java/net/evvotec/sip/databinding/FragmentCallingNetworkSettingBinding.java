package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds a FrameLayout root and one Material text field, kept both as its editable view and as its
 * TextInputLayout.
 */
public final class FragmentCallingNetworkSettingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextInputEditText inputEditText;
    public final TextInputLayout inputLayout;

    /**
     * References are stored as given; nothing here checks them for null.
     */
    public FragmentCallingNetworkSettingBinding(FrameLayout frameLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.rootView = frameLayout;
        this.inputEditText = textInputEditText;
        this.inputLayout = textInputLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
