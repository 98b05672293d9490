/*
 * Shows a simple alert with a title, a message and up to two buttons, all taken from its
 * arguments. It reports button clicks and dismissal to the host activity, which must implement
 * DialogCallback. Each report carries the dialog id from the arguments, so one host can tell
 * several dialogs apart. Button reports are sent only when that id is above zero.
 */
package net.evvotec.sip.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.intermedia.mobile_callscape.R;

public class MessageDialog extends DialogFragment implements DialogInterface.OnClickListener {
   public static final int DEFAULT_DIALOG_ID = 0;
   public DialogCallback callback;

   public static MessageDialog newInstance(int dialogId, int titleResId, int messageResId) {
      Bundle bundle = new Bundle();
      bundle.putInt("arg_dialog_id", dialogId);
      bundle.putInt("arg_title", titleResId);
      bundle.putInt("arg_message", messageResId);
      bundle.putInt("arg_positive", android.R.string.ok);
      bundle.putInt("arg_negative", R.string.label_cancel);
      MessageDialog dialog = new MessageDialog();
      dialog.setArguments(bundle);
      return dialog;
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);

      // A host that does not implement DialogCallback makes attach fail with a ClassCastException.
      try {
         this.callback = (DialogCallback) context;
      } catch (Exception e) {
         throw new ClassCastException("Activity must implement DialogCallback");
      }
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (this.callback != null) {
         int dialogId = this.getArguments().getInt("arg_dialog_id", -1);
         // -2 is the negative button and -1 the positive one. Any other value, such as a neutral
         // button, is ignored.
         if (which != -2) {
            if (which != -1) {
               return;
            }

            // An id of zero or below gets no button callback. This covers DEFAULT_DIALOG_ID and a
            // missing id, which is read as -1.
            if (dialogId > 0) {
               this.callback.onDialogButtonClicked(this, dialogId);
            }
         } else if (dialogId > 0) {
            this.callback.onDialogNegativeClicked(this, this.getArguments().getInt("arg_dialog_id"));
         }
      }

   }

   @Override
   public final Dialog onCreateDialog(final Bundle savedInstanceState) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getActivity(), R.style.MaterialAlertDialog);
      // newInstance always stores resource ids, so the string keys are read only when the id keys
      // are absent.
      if (this.getArguments().containsKey("arg_title")) {
         builder.setTitle(this.getArguments().getInt("arg_title"));
      } else {
         builder.setTitle(this.getArguments().getString("arg_title_string"));
      }

      if (this.getArguments().containsKey("arg_message")) {
         builder.setMessage(this.getArguments().getInt("arg_message"));
      } else {
         builder.setMessage(this.getArguments().getString("arg_message_string"));
      }

      int buttonResId = this.getArguments().getInt("arg_positive", -1);
      // A button is added only for a resource id above zero, so storing 0 or -1 hides it.
      if (buttonResId > 0) {
         builder.setPositiveButton(buttonResId, this);
      }

      buttonResId = this.getArguments().getInt("arg_negative", -1);
      if (buttonResId > 0) {
         builder.setNegativeButton(buttonResId, this);
      }

      return builder.create();
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Clearing the reference means onDismiss after detach reports nothing to a host that is
      // gone.
      this.callback = null;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      DialogCallback callback = this.callback;
      if (callback != null) {
         // Unlike the button reports, dismissal is reported for any id, including 0.
         callback.onDialogDismissed(this, this.getArguments().getInt("arg_dialog_id"));
      }

   }
}
