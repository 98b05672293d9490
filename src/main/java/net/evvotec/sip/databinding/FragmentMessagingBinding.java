/*
 * Binds a ConstraintLayout-rooted layout that holds one FragmentContainerView, exposed as
 * messagingFragmentContainer. bind looks that child up by R.id.messaging_fragment_container. It
 * either constructs the binding or throws a NullPointerException naming the id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMessagingBinding implements ViewBinding {

    @NonNull
    public final FragmentContainerView messagingFragmentContainer;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The fragmentContainer parameter is stored in messagingFragmentContainer; the root is kept
     * for getRoot.
     */
    public FragmentMessagingBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.messagingFragmentContainer = fragmentContainer;
    }


    @NonNull
    public static FragmentMessagingBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here can only mean messaging_fragment_container was not
        // found, so the message always names that id.
        missingId: {
            id = R.id.messaging_fragment_container;
            FragmentContainerView messagingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (messagingFragmentContainer == null) {
                break missingId;
            }

            return new FragmentMessagingBinding((ConstraintLayout) rootView, messagingFragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
