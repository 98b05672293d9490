package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmfmAddPhoneItemLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * Two text views told apart only by position; both are stored without checks.
     */
    public FmfmAddPhoneItemLayoutBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
