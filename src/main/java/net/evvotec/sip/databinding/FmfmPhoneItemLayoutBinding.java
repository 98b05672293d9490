package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmfmPhoneItemLayoutBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final ImageView thirdImageView;

    public final ImageView fourthImageView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    /**
     * Four image views, then two text views, all positional; a misordered image argument still
     * compiles and binds the wrong view.
     */
    public FmfmPhoneItemLayoutBinding(LinearLayout rootView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView, ImageView fourthImageView, TextView firstTextView, TextView secondTextView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
