package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmFmSettingsEditBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final RadioGroup radioGroup;

    /**
     * Both text views share a type, so their order here is all that tells them apart.
     */
    public FmFmSettingsEditBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, RadioGroup radioGroup) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.radioGroup = radioGroup;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
