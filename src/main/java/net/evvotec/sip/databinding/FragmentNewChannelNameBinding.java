package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a CoordinatorLayout-rooted layout with name and description inputs.
 */
public final class FragmentNewChannelNameBinding implements ViewBinding {

    @NonNull
    public final TextInputEditText descriptionInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView titleView;

    /**
     * nameInput comes before descriptionInput, and textView comes before titleView. Both pairs
     * share a type, so a swap is not caught at compile time.
     */
    public FragmentNewChannelNameBinding(@NonNull CoordinatorLayout rootView, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText descriptionInput, @NonNull TextInputLayout nameLayout, @NonNull TextView textView, @NonNull SwitchCompat switchCompat, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.nameLayout = nameLayout;
        this.textView = textView;
        this.switchCompat = switchCompat;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
