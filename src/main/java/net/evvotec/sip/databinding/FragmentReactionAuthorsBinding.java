/*
 * Wraps a layout whose root is a RecyclerView, stored in the field root. bind rejects null and
 * casts the view, and getRoot returns that RecyclerView.
 */
package net.evvotec.sip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentReactionAuthorsBinding implements ViewBinding {

    @NonNull
    public final RecyclerView root;

    public FragmentReactionAuthorsBinding(@NonNull RecyclerView root) {
        this.root = root;
    }


    @NonNull
    public static FragmentReactionAuthorsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the given root is not a RecyclerView.
        return new FragmentReactionAuthorsBinding((RecyclerView) rootView);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
