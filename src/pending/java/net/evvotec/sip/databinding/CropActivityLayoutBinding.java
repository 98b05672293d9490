package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.avito.android.krop.KropView;

/**
 * Holds the crop screen's views exactly as given; nothing here looks them up or checks them for
 * null.
 */
public final class CropActivityLayoutBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final ImageView thirdImageView;

    public final KropView kropView;

    /**
     * The three image views share one type, so swapping them at a call site still compiles.
     */
    public CropActivityLayoutBinding(FrameLayout rootView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView, KropView kropView) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.kropView = kropView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
