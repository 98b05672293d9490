package net.evvotec.sip.utils.ui;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.intermedia.mobile_callscape.R;
import net.evvotec.anymeeting.calendar.ui.widgets.AddNumberClickListener;
import net.evvotec.anymeeting.calendar.ui.widgets.CancelClickListener;

public class DialogUtils {
/**
 * message is a string resource id. The positive button passes externalPhoneNumber and context to
 * AddNumberClickListener, and the close button uses CancelClickListener.
 */
public static void showExternalCallDialog(Context context,
                                              int message, final String externalPhoneNumber) {
        MaterialAlertDialogBuilder builder =
                new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog);
        // dialog message text
        builder.a.f = context.getString(message);
        builder.l(context.getString(R.string.dialog_button_external_call),
                new AddNumberClickListener(5, externalPhoneNumber,
                        context));
        builder.j(
                context.getString(R.string.bnt_content_description_close),
                new CancelClickListener(7));
        builder.a().show();
}

/**
 * Every dialog shown here gets the same fixed tag, dialog_tag.
 */
public static void showDialogFragment(FragmentActivity context, DialogFragment dialog) {
    androidx.fragment.app.FragmentManager fm = context.getSupportFragmentManager();
    FragmentTransaction transaction = fm.d();
    transaction.b(dialog, "dialog_tag");
    transaction.f();
}
}
