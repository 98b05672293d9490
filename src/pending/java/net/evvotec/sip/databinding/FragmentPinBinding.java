package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Ten nested dialpad key bindings, a display text and a PIN input under a LinearLayout root.
 */
public final class FragmentPinBinding implements ViewBinding {

    @NonNull
    public final DialpadButtonBinding dialpadKey0;

    @NonNull
    public final DialpadButtonBinding dialpadKey1;

    @NonNull
    public final DialpadButtonBinding dialpadKey2;

    @NonNull
    public final DialpadButtonBinding dialpadKey3;

    @NonNull
    public final DialpadButtonBinding dialpadKey4;

    @NonNull
    public final DialpadButtonBinding dialpadKey5;

    @NonNull
    public final DialpadButtonBinding dialpadKey6;

    @NonNull
    public final DialpadButtonBinding dialpadKey7;

    @NonNull
    public final DialpadButtonBinding dialpadKey8;

    @NonNull
    public final DialpadButtonBinding dialpadKey9;

    @NonNull
    public final TextView displayText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText pinInput;

    /**
     * All ten keys share DialpadButtonBinding, so only position assigns a digit. Keys 1 to 5 come
     * before displayText and pinInput, keys 6 to 9 follow them, and key 0 comes last.
     */
    public FragmentPinBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull DialpadButtonBinding dialpadKey1, @NonNull DialpadButtonBinding dialpadKey2, @NonNull DialpadButtonBinding dialpadKey3, @NonNull DialpadButtonBinding dialpadKey4, @NonNull DialpadButtonBinding dialpadKey5, @NonNull TextView displayText, @NonNull EditText pinInput, @NonNull DialpadButtonBinding dialpadKey6, @NonNull DialpadButtonBinding dialpadKey7, @NonNull DialpadButtonBinding dialpadKey8, @NonNull DialpadButtonBinding dialpadKey9, @NonNull DialpadButtonBinding dialpadKey0) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.dialpadKey1 = dialpadKey1;
        this.dialpadKey2 = dialpadKey2;
        this.dialpadKey3 = dialpadKey3;
        this.dialpadKey4 = dialpadKey4;
        this.dialpadKey5 = dialpadKey5;
        this.displayText = displayText;
        this.pinInput = pinInput;
        this.dialpadKey6 = dialpadKey6;
        this.dialpadKey7 = dialpadKey7;
        this.dialpadKey8 = dialpadKey8;
        this.dialpadKey9 = dialpadKey9;
        this.dialpadKey0 = dialpadKey0;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
