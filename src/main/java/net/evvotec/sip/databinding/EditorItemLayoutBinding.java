/*
 * Validates an editor item row by requiring its clear icon, edit icon and edit text children, then
 * keeps only the RelativeLayout root. A missing child raises a NullPointerException naming the
 * first one absent, checked in that order.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class EditorItemLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public EditorItemLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static EditorItemLayoutBinding bind(View view) {
        int i = R.id.clear;
        // i is updated before each check, so a row missing only edit_text passes both icon checks
        // and reports edit_text.
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.clear)) != null) {
            i = R.id.edit_icon;
            if (((ImageView) ViewBindings.findChildViewById(view, R.id.edit_icon)) != null) {
                i = R.id.edit_text;
                if (((EditText) ViewBindings.findChildViewById(view, R.id.edit_text)) != null) {
                    // The root must be a RelativeLayout or this cast throws.
                    return new EditorItemLayoutBinding((RelativeLayout) view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
