/*
 * Binds a provisional contact avatar list item, a LinearLayout root holding an AvatarView contact
 * icon, an ImageView delete button and a name TextView. inflate creates the root and delegates to
 * bind, which looks the three children up in order and constructs the binding only when all are
 * present.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.avatar.AvatarView;

public final class ViewProvisionalContactAvatarListItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AvatarView contactIcon;

    public final ImageView deleteButton;

    public final TextView name;

    public ViewProvisionalContactAvatarListItemBinding(LinearLayout linearLayout, AvatarView avatarView, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.contactIcon = avatarView;
        this.deleteButton = imageView;
        this.name = textView;
    }

    @NonNull
    public static ViewProvisionalContactAvatarListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_provisional_contact_avatar_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProvisionalContactAvatarListItemBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out of this block with id set to it, skipping the return and
        // reaching the throw.
        missingId: {
            // This id is written in camel case (contactIcon), unlike the snake_case delete_button
            // and name below, so it must match the layout exactly as spelled.
            id = R.id.contactIcon;
            AvatarView contactIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactIcon == null) {
                break missingId;
            }

            id = R.id.delete_button;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Reached only when the icon, delete button and name are all found; the root is cast
            // to LinearLayout.
            return new ViewProvisionalContactAvatarListItemBinding((LinearLayout) rootView, contactIcon, deleteButton, name);
        }
        // For example, a row without a delete button stops with id at R.id.delete_button, and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
