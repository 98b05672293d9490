/*
 * Holds a network quality layout's root view along with its animated equalizer widget, icon image
 * and quality text. The constructor stores the views it is given, and getRoot returns the root.
 * The class does no lookup of its own.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.activecall.ActiveCallAnimatedEqualizerWidget;

public final class NetworkQualityLayoutBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public final ActiveCallAnimatedEqualizerWidget equalizerWidget;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView qualityText;

    /**
     * Views are stored exactly as passed, and nothing here checks that they sit under rootView.
     */
    public NetworkQualityLayoutBinding(@NonNull View rootView,
            @NonNull ActiveCallAnimatedEqualizerWidget equalizerWidget,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView qualityText) {
        this.rootView = rootView;
        this.equalizerWidget = equalizerWidget;
        this.iconImage = iconImage;
        this.qualityText = qualityText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
