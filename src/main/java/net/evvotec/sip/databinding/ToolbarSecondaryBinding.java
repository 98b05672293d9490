/*
 * Binds a secondary toolbar rooted at a LinearLayout and keeps a reference to its divider view.
 * bind requires both a Toolbar and the toolbar_secondary_divider child, and otherwise throws
 * NullPointerException with the missing id's resource name.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ToolbarSecondaryBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View dividerView;

    public ToolbarSecondaryBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull View dividerView
    ) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarSecondaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The Toolbar must be present for bind to succeed; it is checked before the divider,
            // so a layout missing both reports toolbar.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_secondary_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.toolbar_secondary_divider);
            if (dividerView == null) {
                break missingId;
            }

            return new ToolbarSecondaryBinding((LinearLayout) rootView, dividerView);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
