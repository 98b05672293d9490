package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HuntGroupsTitleListItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public final View dividerView;

    public final TextView titleText;

    /**
     * The constructor takes titleText before dividerView, the reverse of the field order, so
     * callers passing arguments by position must follow this signature.
     */
    public HuntGroupsTitleListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
