/*
 * Holds typed references to the nine child views of the call-statistics dialog layout under a
 * ConstraintLayout root. bind() looks each child up by id in a fixed order and builds the binding
 * only when all nine are found. getRoot() returns the root that was passed in. There is no inflate
 * method here, so the caller inflates the layout and passes its root to bind().
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActiveCallStatisticsDialogBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot(), the one method ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView audioCodecValue;

    @NonNull
    public final AppCompatTextView avgRoundTripTimeValue;

    /**
     * Typed as a plain View, so a view of any class with this id will bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView jitterIn;

    @NonNull
    public final AppCompatTextView jitterOut;

    /**
     * Typed as TextView rather than AppCompatTextView, so a plain TextView with this id is
     * accepted.
     */
    @NonNull
    public final TextView networkQualityLabel;

    @NonNull
    public final AppCompatTextView packetIn;

    @NonNull
    public final AppCompatTextView packetOut;

    @NonNull
    public final TextView switchToCarrier;

    /**
     * Takes views that were already found and checks nothing, so any caller other than bind() must
     * pass the right views in this order.
     */
    public ActiveCallStatisticsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView audioCodecValue, @NonNull AppCompatTextView avgRoundTripTimeValue, @NonNull View divider, @NonNull AppCompatTextView jitterIn, @NonNull AppCompatTextView jitterOut, @NonNull TextView networkQualityLabel, @NonNull AppCompatTextView packetIn, @NonNull AppCompatTextView packetOut, @NonNull TextView switchToCarrier) {
        this.rootView = rootView;
        this.audioCodecValue = audioCodecValue;
        this.avgRoundTripTimeValue = avgRoundTripTimeValue;
        this.divider = divider;
        this.jitterIn = jitterIn;
        this.jitterOut = jitterOut;
        this.networkQualityLabel = networkQualityLabel;
        this.packetIn = packetIn;
        this.packetOut = packetOut;
        this.switchToCarrier = switchToCarrier;
    }

    @NonNull
    public static ActiveCallStatisticsDialogBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id being searched for, so after a break it still
        // names the view that was missing.
        int id;
        // Any lookup that finds nothing leaves this labeled block early. Reaching the return
        // inside it means every view was found.
        missingId: {
            id = R.id.audio_codec_value;
            // findChildViewById searches the views below the root, so children nested deeper in
            // the layout are found as well.
            AppCompatTextView audioCodecValue = ViewBindings.findChildViewById(rootView, id);
            if (audioCodecValue == null) {
                break missingId;
            }

            id = R.id.avg_round_trip_time_value;
            AppCompatTextView avgRoundTripTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (avgRoundTripTimeValue == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.jitter_in;
            AppCompatTextView jitterIn = ViewBindings.findChildViewById(rootView, id);
            if (jitterIn == null) {
                break missingId;
            }

            id = R.id.jitter_out;
            AppCompatTextView jitterOut = ViewBindings.findChildViewById(rootView, id);
            if (jitterOut == null) {
                break missingId;
            }

            id = R.id.network_quality_label;
            TextView networkQualityLabel = ViewBindings.findChildViewById(rootView, id);
            if (networkQualityLabel == null) {
                break missingId;
            }

            id = R.id.packet_in;
            AppCompatTextView packetIn = ViewBindings.findChildViewById(rootView, id);
            if (packetIn == null) {
                break missingId;
            }

            id = R.id.packet_out;
            AppCompatTextView packetOut = ViewBindings.findChildViewById(rootView, id);
            if (packetOut == null) {
                break missingId;
            }

            id = R.id.switch_to_carrier;
            TextView switchToCarrier = ViewBindings.findChildViewById(rootView, id);
            if (switchToCarrier == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root fails here
            // with ClassCastException, even though every child was found.
            return new ActiveCallStatisticsDialogBinding((ConstraintLayout) rootView, audioCodecValue, avgRoundTripTimeValue, divider, jitterIn, jitterOut, networkQualityLabel, packetIn, packetOut, switchToCarrier);
        }
        // getResourceName turns the numeric id left in id into its resource name, so the message
        // names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, since a @NonNull field could not be
        // filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
