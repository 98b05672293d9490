/*
 * Wraps the FmFm settings edit layout: bind requires a duration header, a duration text and a
 * ring-order RadioGroup inside a LinearLayout root, and stores them alongside it. Lookups go
 * header, text, ring order, and the first one missing ends the bind with a NullPointerException
 * that names its resource.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FmFmSettingsEditBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView durationHeader;

    public final TextView durationText;

    public final RadioGroup ringOrder;

    /**
     * firstTextView becomes durationHeader and secondTextView becomes durationText, the same order
     * in which bind supplies them.
     */
    public FmFmSettingsEditBinding(LinearLayout rootView, TextView firstTextView, TextView secondTextView, RadioGroup radioGroup) {
        this.rootView = rootView;
        this.durationHeader = firstTextView;
        this.durationText = secondTextView;
        this.ringOrder = radioGroup;
    }

    @NonNull
    public static FmFmSettingsEditBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup; if ring_order is the only missing view, the message
        // names ring_order.
        missingId: {
            id = R.id.duration_header;
            TextView durationHeader = ViewBindings.findChildViewById(rootView, id);
            if (durationHeader == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.ring_order;
            RadioGroup ringOrder = ViewBindings.findChildViewById(rootView, id);
            if (ringOrder == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new FmFmSettingsEditBinding((LinearLayout) rootView, durationHeader, durationText, ringOrder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
