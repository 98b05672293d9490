/*
 * Binds the found-channel header layout, a LinearLayout root holding a title TextView and a
 * view_all TextView. inflate produces the root and passes it to bind, which looks up both views in
 * order and builds the binding only when both exist.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewFoundChannelHeaderBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView title;

    public final TextView viewAll;

    public ViewFoundChannelHeaderBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.title = textView;
        this.viewAll = textView2;
    }

    @NonNull
    public static ViewFoundChannelHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_found_channel_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFoundChannelHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id left at that lookup's id, so the
        // throw below names exactly the view that was missing.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // title is checked first, so when both views are missing the error names title, not
            // view_all.
            id = R.id.view_all;
            TextView viewAll = ViewBindings.findChildViewById(rootView, id);
            if (viewAll == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and the two texts are passed in the constructor's
            // order: title, then viewAll.
            return new ViewFoundChannelHeaderBinding((LinearLayout) rootView, title, viewAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
