package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HgTitleLayoutBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * statusText, subtitleText, titleText and valueText share one type and come in alphabetical
     * order. Swapping any two at the call site compiles silently.
     */
    public HgTitleLayoutBinding(@NonNull View rootView,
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
