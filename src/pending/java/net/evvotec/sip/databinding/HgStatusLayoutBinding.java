package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HgStatusLayoutBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * The four TextViews are taken in alphabetical order (status, subtitle, title, value), not
     * display order. A caller that swaps two of them still compiles but binds the wrong view.
     */
    public HgStatusLayoutBinding(@NonNull View rootView,
            @NonNull TextView statusText,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
