/*
 * Binds a call blocking header whose LinearLayout root holds one required TextView. inflate
 * creates the layout and hands it to bind, which throws NullPointerException with the resource
 * name if header_text is absent.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCallBlockingHeaderBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView headerText;

    public ViewCallBlockingHeaderBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView headerText
    ) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
    }

    /**
     * Inflating with attachToRoot false still lets parent supply layout params; the view is then
     * added by hand only when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ViewCallBlockingHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_call_blocking_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCallBlockingHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be the LinearLayout root; after inflate this holds because attachToRoot
        // false makes inflate return the inflated view itself.
        return new ViewCallBlockingHeaderBinding((LinearLayout) rootView, headerText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
