/*
 * Binds the secondary activity layout: a LinearLayout root, a content FrameLayout and an included
 * toolbar, which is wrapped in its own ToolbarSecondaryBinding. bind() finds the content frame
 * first, then the toolbar, and throws naming the first id it cannot find.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySecondaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ToolbarSecondaryBinding toolbarLayout;

    public ActivitySecondaryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout, @NonNull ToolbarSecondaryBinding toolbarLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static ActivitySecondaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Looked up as a plain View, because the toolbar is bound through its own binding
            // class below.
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // If this call throws, the missing-view exception below is never reached.
            ToolbarSecondaryBinding toolbarLayout = ToolbarSecondaryBinding.bind(toolbarLayoutView);

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new ActivitySecondaryBinding((LinearLayout) rootView, contentLayout, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
