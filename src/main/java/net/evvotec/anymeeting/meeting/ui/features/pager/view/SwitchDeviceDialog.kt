/*
 * Shows a single-choice list of audio devices and reports the chosen one through a callback.
 * newInstance stores the current device and the list as Serializable arguments, and keeps the
 * callback in the companion object. onCreateDialog reads the arguments back, labels each device
 * and preselects the current one. Picking an item invokes the callback with the matching device
 * and dismisses the dialog.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDevice
import net.evvotec.anymeeting.meeting.domain.hardware.AudioDeviceType
import net.evvotec.logger.LoggerFactory

class SwitchDeviceDialog : DialogFragment() {

    private val logger = LoggerFactory.createLogger(
        javaClass.simpleName,
        "UI"
    )

    companion object {
        fun newInstance(
            value: AudioDevice?,
            audioDevices: List<AudioDevice>,
            deviceSelectedCallback: ((AudioDevice) -> Unit)?
        ): SwitchDeviceDialog {
            val fragment = SwitchDeviceDialog()
            val args = Bundle()
            args.putSerializable("value", value)
            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException.
            args.putSerializable("devices_list", audioDevices as ArrayList)
            // The callback is kept in the companion object rather than the arguments, so all
            // instances share it and each newInstance call replaces it.
            this.deviceSelectedCallback = deviceSelectedCallback
            fragment.arguments = args

            // Bluetooth devices are logged with their type and name, all other devices by type
            // only.
            val deviceList = audioDevices.joinToString(", ") { device ->
                if (device.type == AudioDeviceType.BLUETOOTH)
                    "${device.type} - ${device.name}"
                else
                    device.type.toString()
            }
            fragment.logger.d("List of audio devices: $deviceList")

            return fragment
        }

        var deviceSelectedCallback: ((AudioDevice) -> Unit)? = null
    }

    private var selectedIndex = 0
    private var devices: List<AudioDevice> = emptyList()

    /**
     * which is the clicked row index; it matches devices because dialogList is built in the same
     * order.
     */
    private val selectItemListener: (DialogInterface, Int) -> Unit = { _, which ->
        selectedIndex = which
        deviceSelectedCallback?.invoke(devices[selectedIndex])
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val currentAudioDevice = arguments?.getSerializable("value") as AudioDevice?
        val dialogList = mutableListOf<String>()

        arguments?.let { args ->
            @Suppress("UNCHECKED_CAST")
            devices = args.getSerializable("devices_list") as ArrayList<AudioDevice>

            for (i in 0 until devices.size) {
                val type = devices[i].type
                val name = devices[i].name

                // A non-null device name is used as the label. Only unnamed devices fall back to a
                // type-based string, and any type other than the three listed is labelled as
                // speaker.
                dialogList.add(
                    name ?: when(type) {
                        AudioDeviceType.EARPIECE -> getString(R.string.dialog_switch_device_handset)
                        AudioDeviceType.HEADPHONES -> getString(R.string.dialog_switch_device_headphones)
                        AudioDeviceType.BLUETOOTH -> getString(R.string.dialog_switch_device_bluetooth)
                        else -> getString(R.string.dialog_switch_device_speaker)
                    }
                )

                // Matching is by type only, so with two devices of the same type the later one is
                // preselected. With no current device nothing matches, and the index keeps its
                // prior value, which is 0 on a new dialog.
                if (type == currentAudioDevice?.type) {
                    selectedIndex = i
                }
            }
        }

        return MaterialAlertDialogBuilder(requireContext(), R.style.AppDialogBase)
            .setTitle(R.string.dialog_switch_device_title)
            .setSingleChoiceItems(
                dialogList.toTypedArray(),
                selectedIndex,
                selectItemListener
            )
            .create()
    }
}
