package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import net.evvotec.sip.ui.widgets.completionview.ContactOrEmailTokenCompletionView;

/**
 * Holds the voicemail addresses views. getRoot returns rootLayout, which is a TextInputLayout
 * rather than a plain container, so callers receive that widget as the root.
 */
public final class FragmentVoicemailAddressesBinding implements ViewBinding {

    @NonNull
    public final TextInputLayout rootLayout;

    public final TextInputLayout addressLayout;

    public final ContactOrEmailTokenCompletionView addressesView;

    public FragmentVoicemailAddressesBinding(@NonNull TextInputLayout rootLayout,
            @NonNull TextInputLayout addressLayout,
            @NonNull ContactOrEmailTokenCompletionView addressesView) {
        this.rootLayout = rootLayout;
        this.addressLayout = addressLayout;
        this.addressesView = addressesView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
