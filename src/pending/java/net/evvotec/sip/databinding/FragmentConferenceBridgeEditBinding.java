package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Root is a LinearLayout. dropdownField is an auto-complete text view kept apart from the three
 * text inputs.
 */
public final class FragmentConferenceBridgeEditBinding implements ViewBinding {
    public final AppCompatAutoCompleteTextView dropdownField;
    public final TextInputLayout inputLayout;
    public final TextInputEditText nameInput;
    public final TextInputEditText numberInput;
    public final TextInputEditText pinInput;
    public final LinearLayout rootView;

    /**
     * The three text inputs map by position: the first is nameInput, the second numberInput and
     * the third pinInput. Passing them in another order compiles and silently swaps the fields.
     */
    public FragmentConferenceBridgeEditBinding(LinearLayout linearLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, AppCompatAutoCompleteTextView appCompatAutoCompleteTextView, TextInputLayout textInputLayout) {
        this.rootView = linearLayout;
        this.nameInput = textInputEditText;
        this.numberInput = textInputEditText2;
        this.pinInput = textInputEditText3;
        this.dropdownField = appCompatAutoCompleteTextView;
        this.inputLayout = textInputLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
