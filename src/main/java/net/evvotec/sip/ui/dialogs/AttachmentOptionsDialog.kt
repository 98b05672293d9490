/*
 * A bottom sheet offering where a picture comes from; its builder sets the options, and the sheet
 * reports the chosen one to the listener under TAG.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.intermedia.mobile_callscape.R

/** Where a new picture comes from: the camera (when offered) or the gallery. */
class AttachmentOptionsDialog : BaseOptionsBottomSheetDialog() {

    override fun onOptionSelected(index: Int) {
        // which is the chosen option's string resource id, and the config's args bundle is passed
        // along with it.
        listener?.onDialogResult(TAG, index, getConfig().args)
    }

    class Builder(fragment: Fragment, withCamera: Boolean) : OptionsBottomSheetDialogBuilder(
        fragment,
        fragment.activity,
        Config(Bundle()).apply {
            /**
             * With the camera, the options read photo first and then image; without it, only image
             * is offered.
             */
            options = if (withCamera) intArrayOf(R.string.dialog_option_photo2, R.string.dialog_option_image2)
            else intArrayOf(R.string.dialog_option_image2)
        }
    ) {
        override fun createDialog(): BottomSheetDialogFragment = AttachmentOptionsDialog()

        override fun getDialogTag(): String = TAG
    }

    companion object {
        const val TAG = "AttachmentOptionsDialog"
    }
}
