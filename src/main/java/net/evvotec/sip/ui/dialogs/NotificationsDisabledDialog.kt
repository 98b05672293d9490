/*
 * Shows a bottom sheet with an icon, title, description, a close button and an action button whose
 * listener receives a package name from the arguments. Builder puts that name into the arguments
 * and leaves creating and showing to BaseBottomSheetDialogBuilder. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.DialogBottomSheetSimpleBinding

class NotificationsDisabledDialog : BottomSheetDialogFragment() {
    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment keeps no views
     * after they are gone.
     */
    private var binding: DialogBottomSheetSimpleBinding? = null

    override fun getTheme() = R.style.BottomSheetDialogRadiusNormalTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Set before the dialog is returned, so the listener is in place for the first show.
        dialog.setOnShowListener(DialogShowListener(dialog, 2))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return DialogBottomSheetSimpleBinding.inflate(LayoutInflater.from(context), container)
            .also {
                binding = it
            }
            .root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument throws; Builder.createArguments always puts it, so this fires only
        // when the dialog is created by other means.
        val packageName =
            arguments?.getString(ARG_PACKAGE_NAME) ?: throw IllegalArgumentException(
                "Package name is empty",
            )
        binding?.apply {
            iconImage.setImageResource(R.drawable.img_muted_notification)
            titleText.setText(R.string.notificatios_disabled_dialog_title)
            descriptionText.text = getString(
                R.string.notificatios_disabled_dialog_description,
                "Unite",
            )
            actionButton.setText(R.string.notificatios_disabled_dialog_action)
            // Close only dismisses; the action button hands this dialog and the package name to
            // its listener.
            closeButton.setOnClickListener { dismiss() }
            actionButton.setOnClickListener(
                OpenSettingsClickListener(this@NotificationsDisabledDialog, packageName, 1),
            )
        }
    }

    /**
     * The base builder gets the fragment and its activity, both null when fragment is null.
     */
    class Builder(fragment: Fragment?, private val packageName: String) :
        BaseBottomSheetDialogBuilder(fragment, fragment?.activity) {

        override fun getDialogTag(): String = TAG

        override fun createArguments(): Bundle = Bundle().apply {
            putString(ARG_PACKAGE_NAME, packageName)
        }

        override fun createDialog(): BottomSheetDialogFragment = NotificationsDisabledDialog()
    }

    companion object {
        private const val TAG = "NotificationsDisabledDialog"
        private const val ARG_PACKAGE_NAME = "arg_package_name"
    }
}
