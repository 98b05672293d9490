/*
 * Bottom-sheet notice about emergency service that opens fully expanded. Injection happens in
 * onCreate only when the host activity implements HasComponent. Without it, the dialog dismisses
 * itself in onViewCreated and logs nothing. When injected, the action button asks a parent
 * fragment implementing IEmergencyPortalProvider to provide, but only if "arg_show_in_app" was
 * true. Every dismissal of an injected dialog logs EMERGENCY_POPUP_CLOSED.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository
import net.evvotec.sip.databinding.DialogBottomSheetSimpleBinding
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.analytics.EmergencyPortalAnalyticsHelper
import net.evvotec.sip.domain.analytics.EventNames

class EmergencyServiceDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var emergencySettingsRepository: IEmergencySettingsRepository

    @Inject
    lateinit var emergencyPortalAnalyticsHelper: EmergencyPortalAnalyticsHelper

    /**
     * Guards every use of the lateinit fields, which stay unset when the host activity has no
     * component.
     */
    private var injected: Boolean = false
    private var showInApp = false

    private var binding: DialogBottomSheetSimpleBinding? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogRadiusNormalTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().run {
            if (this is HasComponent<*>) {
                (component as MainComponent).inject(this@EmergencyServiceDialog)
                injected = true
            } else {
                injected = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Expanding on show makes the whole notice visible without the user dragging the
                // sheet up.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is held only between onCreateView and onDestroyView, so code that may run
        // outside that window uses safe calls.
        binding = DialogBottomSheetSimpleBinding.inflate(LayoutInflater.from(context), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Sent on every dismissal of an injected dialog, whether from the close button, the action
        // button or swiping the sheet away.
        if (injected) {
            val event = Event.Builder(EventNames.EMERGENCY_POPUP_CLOSED).build()
            emergencyPortalAnalyticsHelper.analytics.logEvent(event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (injected) {
            // A missing argument or missing arguments bundle counts as false, so the action button
            // only dismisses.
            showInApp = arguments?.getBoolean("arg_show_in_app") ?: false

            binding?.run {
                iconImage.setImageResource(R.drawable.ic_notice)
                titleText.setText(R.string.bottom_sheet_emergency_service_title)
                descriptionText.setText(R.string.bottom_sheet_emergency_service_description)
                actionButton.run {
                    setText(R.string.bottom_sheet_emergency_service_button_provide)
                }
                closeButton.setOnClickListener {
                    dismiss()
                }
                actionButton.setOnClickListener {
                    if (showInApp) {
                        (parentFragment as? IEmergencyPortalProvider)?.onProvideRequested()
                    }
                    dismiss()
                }
            }
        } else {
            // A dialog that was not injected closes at once; onDismiss then skips analytics
            // because the helper was never set.
            dismiss()
        }
    }

    interface IEmergencyPortalProvider {
        fun onProvideRequested()
        fun onCloseRequested()
    }

    companion object {
        val TAG = EmergencyServiceDialog::class.simpleName
    }
}
