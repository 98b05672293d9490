package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and motionContent are both MotionLayouts, and getRoot returns whichever one was passed
 * as the first constructor argument.
 */
public final class FragmentChannelPropertiesBinding implements ViewBinding {
    public final MotionLayout motionContent;
    public final MotionLayout rootView;
    public final ImageView iconImage;
    public final RecyclerView itemsRecycler;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView descriptionText;
    public final TextView footerText;

    /**
     * Constructor order differs from field order and repeats types: four TextViews and two
     * MotionLayouts. A swapped argument compiles and binds the wrong view.
     */
    public FragmentChannelPropertiesBinding(MotionLayout rootView, ImageView iconImage, TextView subtitleText, TextView titleText, MotionLayout motionContent, TextView descriptionText, TextView footerText, RecyclerView itemsRecycler, Toolbar toolbar) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.motionContent = motionContent;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.itemsRecycler = itemsRecycler;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
