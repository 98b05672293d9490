/*
 * Binds the contact list header layout, whose only bound view is its FrameLayout root; inflate
 * creates that root and passes it to bind, which checks it and casts it.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewContactsListItemHeaderBinding implements ViewBinding {

    public final FrameLayout rootView;

    public ViewContactsListItemHeaderBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static ViewContactsListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_contacts_list_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContactsListItemHeaderBinding bind(@NonNull View rootView) {
        // This explicit check is needed because casting null succeeds and would otherwise put a
        // null root into the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewContactsListItemHeaderBinding((FrameLayout) rootView);
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
