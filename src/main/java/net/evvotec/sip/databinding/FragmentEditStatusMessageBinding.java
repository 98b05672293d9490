/*
 * Holds a RelativeLayout root, a Material text input and a TextInputLayout, filled once by the
 * constructor in that order. getRoot returns the RelativeLayout. Instances come only from this
 * constructor, so the caller must resolve each view first.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditStatusMessageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextInputEditText messageInput;
    public final TextInputLayout messageLayout;

    public FragmentEditStatusMessageBinding(RelativeLayout relativeLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.rootView = relativeLayout;
        this.messageInput = textInputEditText;
        this.messageLayout = textInputLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
