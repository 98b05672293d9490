package net.evvotec.sip.ui.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R

/** Tells that the camera can't be used because its permission was refused. */
class CameraPermissionDialog : BaseDialogFragment() {

    class Builder(fragment: Fragment) : BaseDialogFragment.Builder<Config>(fragment, Config()) {
        init {
            tag("CameraPermissionDialog")
            setMessage(R.string.dialog_no_permissions_to_camera)
            setButtons(android.R.string.ok, 0)
        }

        override fun createDialog(): DialogFragment = CameraPermissionDialog()
    }
}
