/*
 * Checks that a dial-pad button view contains its letters TextView and its number FontTextView,
 * then wraps only the root DialPadButton. The children are verified but not kept as fields.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.widgets.DialPadButton;
import net.evvotec.sip.ui.widgets.FontTextView;

public final class DialpadButtonBinding implements ViewBinding {

    public final DialPadButton rootView;

    public DialpadButtonBinding(DialPadButton rootView) {
        this.rootView = rootView;
    }

    public static DialpadButtonBinding bind(View view) {
        int i = R.id.dialpad_letters;
        // Letters are checked before number, so i names dialpad_letters when both are missing.
        if (((TextView) ViewBindings.findChildViewById(view, R.id.dialpad_letters)) != null) {
            i = R.id.dialpad_number;
            if (((FontTextView) ViewBindings.findChildViewById(view, R.id.dialpad_number)) != null) {
                // Any root that is not a DialPadButton throws ClassCastException here.
                return new DialpadButtonBinding((DialPadButton) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
