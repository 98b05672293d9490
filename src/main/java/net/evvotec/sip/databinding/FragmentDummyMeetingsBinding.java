/*
 * Holds a ScrollView root and two Buttons, set once through the constructor in the order root,
 * first, second. getRoot returns the ScrollView.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class FragmentDummyMeetingsBinding implements ViewBinding {
    public final Button firstButton;
    public final ScrollView rootView;
    public final Button secondButton;

    /**
     * No lookup or null check happens here, so callers must supply views that are already
     * resolved.
     */
    public FragmentDummyMeetingsBinding(ScrollView scrollView, Button button, Button button2) {
        this.rootView = scrollView;
        this.firstButton = button;
        this.secondButton = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
