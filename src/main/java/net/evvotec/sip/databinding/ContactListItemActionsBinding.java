/*
 * Binds the action strip of a contact list row: a LinearLayout root with a call ImageView, a
 * message FrameLayout and a CounterView. bind() finds them by id in that order. When several are
 * missing, only the first is named in the exception; for example, call_button is named when all
 * three are absent.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import net.evvotec.sip.ui.widgets.CounterView;

public final class ContactListItemActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView callButton;

    @NonNull
    public final FrameLayout messageButton;

    @NonNull
    public final CounterView messageCounter;

    public ContactListItemActionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView callButton, @NonNull FrameLayout messageButton, @NonNull CounterView messageCounter) {
        this.rootView = rootView;
        this.callButton = callButton;
        this.messageButton = messageButton;
        this.messageCounter = messageCounter;
    }

    @NonNull
    public static ContactListItemActionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.call_button;
            ImageView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.message_button;
            FrameLayout messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.message_counter;
            // Searched from the strip root, not from messageButton, so the counter binds wherever
            // it sits under the root.
            CounterView messageCounter = ViewBindings.findChildViewById(rootView, id);
            if (messageCounter == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a LinearLayout.
            return new ContactListItemActionsBinding((LinearLayout) rootView, callButton, messageButton, messageCounter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
