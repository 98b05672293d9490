package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentCallingNetworkBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    public final LinearLayout rootView;
    public final TextView signalText;
    public final TextView statusText;
    public final TextView strengthText;
    public final TextView detailText;
    public final TextView infoText;

    /**
     * Arguments arrive in a different order from the field declarations, and five of them are
     * TextViews. Swapping two of those still compiles but binds the wrong view.
     */
    public FragmentCallingNetworkBinding(LinearLayout rootView, TextView statusText, TextView signalText, TextView strengthText, LinearLayout contentLayout, TextView detailText, TextView infoText) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.signalText = signalText;
        this.strengthText = strengthText;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.infoText = infoText;
    }

    /**
     * Returns the outer LinearLayout passed first, not contentLayout, which has the same type.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
