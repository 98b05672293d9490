/*
 * Holds typed references to the views of a LinearLayout-rooted screen with six required children:
 * five TextViews and one nested LinearLayout. bind looks them up one at a time in a fixed order
 * and stops at the first id it cannot find, reporting that id's resource name in a
 * NullPointerException. When all six are found, it casts the root and passes the views to the
 * constructor by position.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentCallingNetworkBinding implements ViewBinding {
    public final LinearLayout callingNetworkMyNumber;
    public final LinearLayout rootView;
    public final TextView callingNetworkHint;
    public final TextView callingNetworkCarrierNetwork;
    public final TextView callingNetworkLearnMore;
    public final TextView callingNetworkPhoneNumber;
    public final TextView callingNetworkWifiOrMobileData;

    /**
     * Arguments are stored by position, not by parameter name: the second goes to
     * callingNetworkCarrierNetwork, the third to callingNetworkHint, and so on, until the seventh
     * goes to callingNetworkWifiOrMobileData. This matches the order bind passes them. Reordering
     * one side alone would compile wherever the TextView types line up, but it would put views in
     * the wrong fields.
     */
    public FragmentCallingNetworkBinding(LinearLayout rootView, TextView statusText, TextView signalText, TextView strengthText, LinearLayout contentLayout, TextView detailText, TextView infoText) {
        this.rootView = rootView;
        this.callingNetworkCarrierNetwork = statusText;
        this.callingNetworkHint = signalText;
        this.callingNetworkLearnMore = strengthText;
        this.callingNetworkMyNumber = contentLayout;
        this.callingNetworkPhoneNumber = detailText;
        this.callingNetworkWifiOrMobileData = infoText;
    }


    @NonNull
    public static FragmentCallingNetworkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.calling_network_carrier_network;
            TextView callingNetworkCarrierNetwork = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkCarrierNetwork == null) {
                break missingId;
            }

            id = R.id.calling_network_hint;
            TextView callingNetworkHint = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkHint == null) {
                break missingId;
            }

            id = R.id.calling_network_learn_more;
            TextView callingNetworkLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkLearnMore == null) {
                break missingId;
            }

            id = R.id.calling_network_my_number;
            LinearLayout callingNetworkMyNumber = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkMyNumber == null) {
                break missingId;
            }

            id = R.id.calling_network_phone_number;
            TextView callingNetworkPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkPhoneNumber == null) {
                break missingId;
            }

            id = R.id.calling_network_wifi_or_mobile_data;
            TextView callingNetworkWifiOrMobileData = ViewBindings.findChildViewById(rootView, id);
            if (callingNetworkWifiOrMobileData == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout. Any other type fails here with
            // ClassCastException, after every child lookup has already succeeded.
            return new FragmentCallingNetworkBinding((LinearLayout) rootView, callingNetworkCarrierNetwork, callingNetworkHint, callingNetworkLearnMore, callingNetworkMyNumber, callingNetworkPhoneNumber, callingNetworkWifiOrMobileData);
        }
        // Reached only through a break. For example, if calling_network_learn_more is absent, id
        // still holds that value, so the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
