/*
 * Handles a tap on a row of the SMS chat chooser. It looks up the tapped PhoneNumberItem from the
 * shared adapter, logs it through the dialog's logger and passes its phone number to whatever
 * listener SmsChatChooserDialog.resolveListener finds at that moment. It then closes the dialog.
 */
package net.evvotec.sip.ui.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.heapanalytics.android.internal.HeapInternal;

import net.evvotec.sip.ui.mvp.model.contacts.PhoneNumberItem;
import net.evvotec.sipdata.utils.log.ILogger;

final class ItemClickListener implements DialogInterface.OnClickListener {
    final SmsChatChooserDialog.ChatItemAdapter adapter;
    final SmsChatChooserDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, i);
        String phoneNumber;
        PhoneNumberItem item = this.adapter.getItem(i);
        ILogger logger = SmsChatChooserDialog.getLogger(dialog);
        logger.debug("[which:" + item + "]", null);


        SmsChatChooserDialog.ItemSelectionListener listener = SmsChatChooserDialog.resolveListener(dialog);
        if (listener != null) {
            if (item != null) {
                phoneNumber = item.getPhoneNumber();
            } else {
                phoneNumber = null;
            }
            // A missing item or number becomes an empty string, so the listener always receives a
            // non-null value.
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            listener.onItemSelected(phoneNumber);
        }
        // Runs whether or not a listener was found.
        dialogInterface.dismiss();
    }

    ItemClickListener(SmsChatChooserDialog.ChatItemAdapter chatItemAdapter, FragmentActivity fragmentActivity, SmsChatChooserDialog smsChatChooserDialog) {
        this.adapter = chatItemAdapter;
        this.dialog = smsChatChooserDialog;
    }
}
