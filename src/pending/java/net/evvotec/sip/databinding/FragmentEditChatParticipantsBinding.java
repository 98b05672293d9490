package net.evvotec.sip.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentEditChatParticipantsBinding implements ViewBinding {
    public final Group emptyGroup;
    public final RecyclerView participantsList;
    public final RecyclerView searchList;
    public final TextInputEditText searchInput;
    public final CoordinatorLayout rootView;

    /**
     * The two RecyclerViews map by position: the first becomes participantsList, the second
     * searchList, with the Group passed between them.
     */
    public FragmentEditChatParticipantsBinding(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, Group group, RecyclerView recyclerView2, TextInputEditText textInputEditText) {
        this.rootView = coordinatorLayout;
        this.participantsList = recyclerView;
        this.emptyGroup = group;
        this.searchList = recyclerView2;
        this.searchInput = textInputEditText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
