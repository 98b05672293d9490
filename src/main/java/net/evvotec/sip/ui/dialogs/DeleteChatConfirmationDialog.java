/*
 * A confirmation dialog for deleting chats. Its builder fixes the tag and the button labels, and
 * the inherited dismissal reports the result under that tag.
 */
package net.evvotec.sip.ui.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import net.intermedia.mobile_callscape.R;

/** Asks before the selected chats are deleted; the caller sets the message. */
public class DeleteChatConfirmationDialog extends ConfirmationDialog {

    public static final class Builder extends BaseDialogFragment.Builder<BaseDialogFragment.Config> {
        public Builder(Fragment fragment) {
            super(fragment, new BaseDialogFragment.Config());
            // A fixed tag lets a callback that hosts several confirmations tell this one apart.
            config.tag = "DeleteChatConfirmationDialog";
            setButtons(android.R.string.ok, R.string.label_cancel);
        }

        @Override
        public final DialogFragment createDialog() {
            // Creating this subclass keeps ConfirmationDialog's onDismiss reporting.
            return new DeleteChatConfirmationDialog();
        }
    }
}
