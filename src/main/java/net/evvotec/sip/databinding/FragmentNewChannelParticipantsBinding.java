/*
 * Binds a CoordinatorLayout-rooted layout with two RecyclerViews (participantsList and
 * selectedList), a ConstraintLayout Group and a TextInputEditText named searchInput. inflate
 * creates the layout and passes it to bind. bind finds the four children in order or throws a
 * NullPointerException naming the missing one. getRoot is declared to return CoordinatorLayout, so
 * callers get the root's concrete type without a cast.
 */
package net.evvotec.sip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.intermedia.mobile_callscape.R;

public final class FragmentNewChannelParticipantsBinding implements ViewBinding {
    /**
     * A ConstraintLayout Group applies visibility and similar changes to the views it references;
     * it is found by id like any other child.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView participantsList;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final RecyclerView selectedList;

    public FragmentNewChannelParticipantsBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView participantsList, @NonNull Group group, @NonNull RecyclerView selectedList, @NonNull TextInputEditText searchInput) {
        this.rootView = rootView;
        this.participantsList = participantsList;
        this.group = group;
        this.selectedList = selectedList;
        this.searchInput = searchInput;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; when
     * it is false, parent only serves the inflater.
     */
    @NonNull
    public static FragmentNewChannelParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_channel_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewChannelParticipantsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.participants_list;
            RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
            if (participantsList == null) {
                break missingId;
            }
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            id = R.id.selected_list;
            RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
            if (selectedList == null) {
                break missingId;
            }
            id = R.id.search_input;
            TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            // The constructor receives the views in lookup order, and the cast requires a
            // CoordinatorLayout root.
            return new FragmentNewChannelParticipantsBinding((CoordinatorLayout) rootView, participantsList, group, selectedList, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
