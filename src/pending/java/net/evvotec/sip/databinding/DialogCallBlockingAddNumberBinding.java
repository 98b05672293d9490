package net.evvotec.sip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCallBlockingAddNumberBinding implements ViewBinding {

    public final TextInputLayout rootView;

    public final TextInputEditText inputEditText;

    /**
     * The root is the TextInputLayout itself, so rootView and getRoot return the input layout.
     */
    public DialogCallBlockingAddNumberBinding(TextInputLayout rootView, TextInputEditText inputEditText) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
