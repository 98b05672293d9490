/*
 * Holds a release note view's ConstraintLayout root, icon, title and description; it has no
 * inflate or bind, so instances come only from the constructor.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewReleaseNoteBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView description;

    public final ImageView icon;

    public final TextView title;

    /**
     * Unlike the field order, the root is the last parameter here, after the icon, title and
     * description.
     */
    public ViewReleaseNoteBinding(ImageView imageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.title = textView;
        this.description = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
