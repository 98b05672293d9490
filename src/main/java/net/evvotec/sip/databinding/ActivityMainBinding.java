/*
 * Binds the main activity layout: a LinearLayout root holding a BackToCallLayout and a FrameLayout
 * found by id. bind() looks them up in that order and throws for the first one not found.
 * getRoot() returns the root it was given.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import net.evvotec.sip.ui.widgets.activecall.BackToCallLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BackToCallLayout backToCallLayout;

    @NonNull
    public final FrameLayout fragmentLayout;

    public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BackToCallLayout backToCallLayout, @NonNull FrameLayout fragmentLayout) {
        this.rootView = rootView;
        this.backToCallLayout = backToCallLayout;
        this.fragmentLayout = fragmentLayout;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_to_call_layout;
            BackToCallLayout backToCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (backToCallLayout == null) {
                break missingId;
            }

            id = R.id.fragment_layout;
            FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLayout == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, backToCallLayout, fragmentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the id left in id by the lookup that failed. For example, it is
        // fragment_layout when only the frame is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
