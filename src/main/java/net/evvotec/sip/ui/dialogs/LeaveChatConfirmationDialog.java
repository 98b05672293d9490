/*
 * Configures a confirmation dialog for leaving one or more chats, with OK and cancel buttons. Its
 * title and message come from plural resources chosen by the quantity.
 */
package net.evvotec.sip.ui.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import net.intermedia.mobile_callscape.R;

public class LeaveChatConfirmationDialog extends ConfirmationDialog {

    public static final class Builder extends BaseDialogFragment.Builder<BaseDialogFragment.Config> {
        public int quantity;

        public Builder(Fragment fragment) {
            super(fragment, new BaseDialogFragment.Config());
            // The texts are formatted once, inside this constructor, with quantity 1. If quantity
            // is changed later, configure must be called again so the title and message match.
            this.quantity = 1;
            configure();
        }

        @Override
        public final DialogFragment createDialog() {
            return new LeaveChatConfirmationDialog();
        }

        public final void configure() {
            BaseDialogFragment.Config config = this.config;
            config.tag = "DeleteChatConfirmationDialog";
            config.title = this.context.getResources().getQuantityString(R.plurals.dialog_leave_chat_title, this.quantity);
            // The message of several chats names their count.
            config.message = this.context.getResources().getQuantityString(R.plurals.dialog_leave_chat_message, this.quantity, this.quantity);
            setButtons(android.R.string.ok, R.string.label_cancel);
        }
    }
}
