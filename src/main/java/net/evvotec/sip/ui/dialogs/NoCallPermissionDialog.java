/*
 * Tells the user that calling is not permitted, offering only an OK button. On dismissal it
 * notifies a DismissCallback host with the dialog's tag. A target fragment is preferred over the
 * activity; when neither implements the callback, nothing is reported.
 */
package net.evvotec.sip.ui.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.intermedia.mobile_callscape.R;

public class NoCallPermissionDialog extends BaseDialogFragment {
    public static final int DEFAULT_REQUEST_CODE = 0;

    public static final class Builder extends BaseDialogFragment.Builder {

        public Builder(FragmentActivity fragmentActivity) {
            super(fragmentActivity, new Config());
            this.config.tag = "NoCallPermissionDialog";
            setTitle(R.string.dialog_title_access_denied);
            setMessage(R.string.dialog_no_permissions_to_call);
            setButtons(android.R.string.ok, 0);
        }

        @Override
        public final DialogFragment createDialog() {
            return new NoCallPermissionDialog();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DismissCallback dismissCallback;
        super.onDismiss(dialogInterface);
        if (getTargetFragment() instanceof DismissCallback) {
            dismissCallback = (DismissCallback) getTargetFragment();
        } else if (getActivity() instanceof DismissCallback) {
            dismissCallback = (DismissCallback) getActivity();
        } else {
            dismissCallback = null;
        }
        if (dismissCallback != null) {
            // The tag comes from the config parcelable that the base class keeps in the arguments.
            // It is read before resetState runs and is then handed to the callback.
            String tag = ((Config) getArguments().getParcelable("config")).tag;
            resetState();
            dismissCallback.onDialogDismissed(tag);
        }
    }
}
