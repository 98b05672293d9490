/*
 * Configures a dialog telling the user that a SIP connection is still being set up. It carries its
 * own tag, a title, a message and an OK button.
 */
package net.evvotec.sip.ui.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.intermedia.mobile_callscape.R;

public class SipConnectionProgressDialog extends BaseDialogFragment {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public static final class Builder extends BaseDialogFragment.Builder<BaseDialogFragment.Config> {

        public Builder(FragmentActivity fragmentActivity) {
            super(fragmentActivity, new BaseDialogFragment.Config());
            this.config.tag = "SipConnectionProgressDialog";
            setTitle(R.string.sip_connection_in_progress_dialog_title);
            setMessage(R.string.sip_connection_in_progress_dialog_text);
            // The positive button is written straight into the config; no negative button is set
            // here.
            this.config.positiveButton = android.R.string.ok;
        }

        @Override
        public final DialogFragment createDialog() {
            return new SipConnectionProgressDialog();
        }
    }
}
