package net.evvotec.sip.utils.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.utils.IntentUtils;

public class DialogUtils {
/**
 * message is a string resource id. The positive button dials externalPhoneNumber with another
 * dialer app, and the close button only closes the dialog.
 */
public static void showExternalCallDialog(Context context,
                                              int message, final String externalPhoneNumber) {
        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog);
        // dialog message text
        builder.setMessage(context.getString(message));
        builder.setPositiveButton(context.getString(R.string.dialog_button_external_call),
                (dialog, which) -> IntentUtils.INSTANCE.dialNumber(context, externalPhoneNumber));
        builder.setNegativeButton(
                context.getString(R.string.bnt_content_description_close),
                (dialog, which) -> dialog.cancel());
        builder.create().show();
}

/**
 * The same dialog for a number the app may not call itself (e.g. an emergency number while
 * emergency calls are off): the number can still be dialled with another dialer app.
 */
public static void showNumberErrorDialog(Context context, int message, String phoneNumber) {
    showExternalCallDialog(context, message, phoneNumber);
}

/**
 * Every dialog shown here gets the same fixed tag, dialog_tag.
 */
public static void showDialogFragment(FragmentActivity context, DialogFragment dialog) {
    androidx.fragment.app.FragmentManager fm = context.getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.add(dialog, "dialog_tag");
    transaction.commit();
}
}
