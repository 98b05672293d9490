/*
 * Wraps an already inflated add-number dialog layout whose root is a TextInputLayout, exposing
 * that root and its TextInputEditText input field. bind fails with a NullPointerException naming
 * input_field if that field is absent.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCallBlockingAddNumberBinding implements ViewBinding {

    public final TextInputLayout rootView;

    public final TextInputEditText inputField;

    public DialogCallBlockingAddNumberBinding(TextInputLayout rootView, TextInputEditText inputEditText) {
        this.rootView = rootView;
        this.inputField = inputEditText;
    }

    @NonNull
    public static DialogCallBlockingAddNumberBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the lookup so the error path below can name it.
        missingId: {
            id = R.id.input_field;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The root view itself must be the TextInputLayout; any other view type throws
            // ClassCastException even after the child lookup succeeds.
            return new DialogCallBlockingAddNumberBinding((TextInputLayout) rootView, inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
