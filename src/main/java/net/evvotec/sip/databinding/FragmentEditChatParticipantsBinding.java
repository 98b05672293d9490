/*
 * Binds a CoordinatorLayout-rooted participant editor with two RecyclerViews, a ConstraintLayout
 * Group and a search input. inflate builds the fragment_edit_chat_participants layout, optionally
 * adds it to the parent and hands it to bind. bind resolves contacts, nothing_found,
 * provisional_contacts and search in order, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentEditChatParticipantsBinding implements ViewBinding {
    public final Group nothingFound;
    public final RecyclerView contacts;
    public final RecyclerView provisionalContacts;
    public final TextInputEditText search;
    public final CoordinatorLayout rootView;

    /**
     * Both lists are RecyclerViews, so their order matters: the second argument becomes contacts
     * and the fourth becomes provisionalContacts, as bind passes them.
     */
    public FragmentEditChatParticipantsBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, Group group, RecyclerView recyclerView2, TextInputEditText textInputEditText) {
        this.rootView = coordinatorLayout;
        this.contacts = recyclerView;
        this.nothingFound = group;
        this.provisionalContacts = recyclerView2;
        this.search = textInputEditText;
    }

    @NonNull
    public static FragmentEditChatParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_chat_participants, parent, false);
        // With attachToParent true, the parent must be non-null because addView is called on it.
        // With false, the root is returned detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditChatParticipantsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts;
            RecyclerView contacts = ViewBindings.findChildViewById(rootView, id);
            if (contacts == null) {
                break missingId;
            }

            id = R.id.nothing_found;
            // A Group is a ConstraintLayout helper that sets the visibility of the views it
            // references. It is fetched like any other child, and a null here fails the bind just
            // the same.
            Group nothingFound = ViewBindings.findChildViewById(rootView, id);
            if (nothingFound == null) {
                break missingId;
            }

            id = R.id.provisional_contacts;
            RecyclerView provisionalContacts = ViewBindings.findChildViewById(rootView, id);
            if (provisionalContacts == null) {
                break missingId;
            }

            id = R.id.search;
            TextInputEditText search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            return new FragmentEditChatParticipantsBinding((CoordinatorLayout) rootView, contacts, nothingFound, provisionalContacts, search);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
