package net.evvotec.sip.ui.fragments.contactcard

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber
import net.evvotec.sip.ui.mvp.views.IContactCardView
import java.io.Serializable

/**
 * Handles the result of the avatar image pick and the choice made in a phone chooser. RESULT_OK
 * with an image path uploads the avatar, result code 3 shows the image error through the view
 * state, and any other code is ignored. actionIndex decides which type a chosen item is cast to.
 */
class ContactCardChooserListener(private val fragment: ContactCardFragment, private val actionIndex: Int) : ActivityResultCallback<ActivityResult>, ItemChooserDialog.IItemChooseListener {

    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // OK without data or without the path extra returns silently.
                val path = result.data?.getStringExtra("extra_image_path") ?: return
                fragment.presenter.uploadAvatar(path)
            }
            3 -> {
                (fragment.presenter.viewState as IContactCardView).showImageGetError()
            }
        }
    }

    override fun onItemChosen(serializable: Serializable) {
        when (actionIndex) {
            // Index 0 expects a ChoosablePhoneNumber; any other index expects a UiPhone with
            // number and DTMF. A mismatched item throws ClassCastException.
            0 -> (serializable as ChoosablePhoneNumber).number.let { number ->
                fragment.presenter.transitions.openChosenNumber(number)
            }

            else -> (serializable as UiPhone).let { phone ->
                fragment.presenter.transitions.openChosenPhone(phone.number, phone.dtmf)
            }
        }
    }
}
