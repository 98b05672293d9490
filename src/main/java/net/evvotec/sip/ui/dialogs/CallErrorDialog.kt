/*
 * A call error alert whose buttons depend on the case. The builder runs from an activity and fills
 * a CallErrorConfig with the message, the number and the Wi-Fi flag, then picks the buttons when
 * shown. On a positive click the dialog opens the Wi-Fi settings or asks the activity, if it is an
 * ICaller, to call the number again. With only an OK button, a click just closes the dialog.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.ICaller

/**
 * Tells that a call could not be placed. When the call may be retried, its Retry button calls
 * the number again through the activity; a call refused off Wi-Fi offers the Wi-Fi settings.
 */
class CallErrorDialog : BaseDialogFragment() {

    class CallErrorConfig : Config {
        var phoneNumber: String? = null
        var openWifiSettings = false

        constructor() : super()

        /**
         * The base fields are read first through super, then the two added ones in the order
         * writeToParcel writes them; the flag travels as an int, 1 for true.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            phoneNumber = parcel.readString()
            openWifiSettings = parcel.readInt() != 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(phoneNumber)
            dest.writeInt(if (openWifiSettings) 1 else 0)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, so reading from a parcel finds it and
             * rebuilds this class rather than the base Config.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<CallErrorConfig> {
                override fun createFromParcel(source: Parcel) = CallErrorConfig(source)
                override fun newArray(size: Int) = arrayOfNulls<CallErrorConfig>(size)
            }
        }
    }

    class Builder(activity: FragmentActivity) : BaseDialogFragment.Builder<CallErrorConfig>(activity, CallErrorConfig()) {
        var isRetryable = false
        var showRetryForWifi = false

        init {
            tag(TAG)
            setTitle(R.string.dialog_call_error_title)
            // The message is set directly as text, and message() can replace it later.
            config.message = context.getString(R.string.dialog_call_error_message)
        }

        fun setPhoneNumber(phoneNumber: String) {
            config.phoneNumber = phoneNumber
        }

        /** A null message keeps the default one. */
        fun message(message: String?) {
            if (message != null) config.message = message
        }

        override fun createDialog(): DialogFragment = CallErrorDialog()

        /** Retry calls again; for calls refused off Wi-Fi, the button opens the Wi-Fi settings. */
        override fun show(): DialogFragment {
            // The buttons are chosen here, so isRetryable, showRetryForWifi and the number must
            // all be set before show.
            config.openWifiSettings = showRetryForWifi
            // The Wi-Fi case takes precedence over retry, and retry also needs a number; for
            // example, a retryable call with no number gives only OK.
            when {
                showRetryForWifi -> setButtons(R.string.dialog_call_error_wifi_settings, R.string.label_cancel)
                isRetryable && config.phoneNumber != null -> setButtons(R.string.label_retry, R.string.label_cancel)
                else -> setButtons(android.R.string.ok, 0)
            }
            return super.show()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        super.onClick(dialog, which)
        val config = getConfig() as CallErrorConfig
        val number = config.phoneNumber
        // Only a positive press in a two-button case acts. In the OK-only case negativeButton is
        // 0, so OK just closes the dialog.
        if (which != DialogInterface.BUTTON_POSITIVE || config.negativeButton == 0) return
        if (config.openWifiSettings) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else if (number != null) {
            (activity as? ICaller)?.call(number)
        }
    }

    companion object {
        const val TAG = "CallErrorDialog"
    }
}
