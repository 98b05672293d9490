/*
 * Binds a layout whose root is a NestedScrollView and which holds one SwitchCompat,
 * sipSettingsShowCallStatistic. bind looks the switch up by id and builds the binding. If the
 * switch is absent, it throws a NullPointerException naming sip_settings_show_call_statistic.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSipSettingsBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final SwitchCompat sipSettingsShowCallStatistic;

    /**
     * The switchCompat argument is stored as sipSettingsShowCallStatistic.
     */
    public FragmentSipSettingsBinding(@NonNull NestedScrollView rootView, @NonNull SwitchCompat switchCompat) {
        this.rootView = rootView;
        this.sipSettingsShowCallStatistic = switchCompat;
    }


    @NonNull
    public static FragmentSipSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sip_settings_show_call_statistic;
            SwitchCompat sipSettingsShowCallStatistic = ViewBindings.findChildViewById(rootView, id);
            if (sipSettingsShowCallStatistic == null) {
                break missingId;
            }

            // The root must be a NestedScrollView, or this cast throws ClassCastException.
            return new FragmentSipSettingsBinding((NestedScrollView) rootView, sipSettingsShowCallStatistic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
