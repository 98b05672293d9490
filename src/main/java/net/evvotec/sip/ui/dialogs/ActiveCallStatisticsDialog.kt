/*
 * Shows a small, undimmed floating dialog in the top-end corner with live statistics for one call
 * and a label for its audio quality. A session id from the arguments picks the call, and the view
 * model subscribes to that call's statistics. Each Content state is drawn into the statistic
 * views, and a Terminal state closes the dialog. A call-state broadcast receiver switches the
 * subscription to the first call whose state is 0 and closes the dialog when a call ends. The
 * quality LiveData, set from outside, changes the label and the divider and switch-to-carrier row.
 */
package net.evvotec.sip.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.databinding.ActiveCallStatisticsDialogBinding
import net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.ui.model.ActiveCallStatisticsStyle
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.viewmodel.callstatistics.CallStatisticsViewModelFactory
import net.evvotec.sip.ui.viewmodel.callstatistics.DefaultCallStatisticsViewModel
import net.evvotec.sip.ui.viewmodel.callstatistics.presentation.toActiveValue
import net.evvotec.sip.ui.viewmodel.callstatistics.state.CallStatisticsState
import net.evvotec.sip.ui.widgets.activecall.NetworkQualityLayout.QualityTag
import net.evvotec.sip.utils.ui.setVisible

class ActiveCallStatisticsDialog : AppCompatDialogFragment() {
    /**
     * Filled in by injection in onCreate. The lazy viewModel reads it, so the view model must not
     * be touched before onCreate has run.
     */
    @Inject
    lateinit var repository: ICallStatisticsInteractor
    private lateinit var binding: ActiveCallStatisticsDialogBinding
    var viewModelFactory: (() -> Any)? = null
    /**
     * Set by the caller before the view is created. If it is null, the quality label and the
     * secondary row never update.
     */
    var qualityLiveData: LiveData<QualityTag?>? = null

    /**
     * Built on first access and scoped to this fragment through ViewModelProvider. Later accesses
     * return the same DefaultCallStatisticsViewModel.
     */
    private val viewModel: DefaultCallStatisticsViewModel by lazy {
        val viewModelFactory = CallStatisticsViewModelFactory(repository)
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(DefaultCallStatisticsViewModel::class.java)
    }
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so its callbacks arrive only
     * while the view exists. Only the call-state and call-ended callbacks do anything.
     */
    private val callStateReceiver =
        CallStateBroadcastReceiver(object : CallStateBroadcastReceiver.ICallStateListener {

            override fun onSoundSettingsChanged(soundSettings: SoundSettings?) {}

            override fun onCallQualityChanged(quality: CallQuality?) {}

            override fun onDisplayNameChanged(name: String?) {}

            // Moves the statistics subscription to the first call whose state is 0. For [callId 5
            // with state 2, callId 7 with state 0] it subscribes to 7. A null list, or no call
            // with state 0, leaves the current subscription unchanged.
            override fun onCallStatesChanged(callStates: ArrayList<CallState>?) {
                callStates?.firstOrNull {
                    it.state == 0
                }?.let {
                    viewModel.subscribeToCallStatistics(it.callId)
                }
            }

            // Closes the dialog for any ended call. The callId is not compared with the session
            // being shown.
            override fun onCallEnded(callId: Int) {
                dismiss()
            }
        })
    /**
     * Stays true in this class, so Bad quality always shows the divider and the switch-to-carrier
     * button.
     */
    private var shouldShowDivider = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens only when the session manager returns a user component. It has to run
        // here, before onViewCreated first reads viewModel.
        CallScapeApp.appComponent.userSessionManager().getUserComponent()?.injectActiveCallStatisticsDialog(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent)
        // The transparent background with no dim lets the call screen stay visible around the
        // card. With END|TOP gravity, x is the offset from the right edge and y the offset from
        // the top, here 16dp and 48dp.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            params.gravity = Gravity.END or Gravity.TOP
            params.x = context.resources.getDimension(R.dimen.size_16dp).toInt()
            params.y = context.resources.getDimension(R.dimen.size_48dp).toInt()
            attributes = params
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment attaches the returned
        // root itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.active_call_statistics_dialog, container, false)
        binding = ActiveCallStatisticsDialogBinding.bind(view)

        // The switch-to-carrier button only closes the dialog here.
        binding.switchToCarrier.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the statistics stream first, then detaches the observers and the receiver. The
        // removals run only while a context is still available.
        viewModel.callStatisticsObserver?.dispose()
        context?.let {
            viewModel.callStatisticsLiveData.removeObservers(viewLifecycleOwner)
            callStateReceiver.unregister(it)
            qualityLiveData?.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle and a missing key both give -1. The dialog then closes and
        // returns before any subscription or registration is made.
        val callSessionId = arguments?.getInt("sessionId", -1) ?: -1
        if (callSessionId == -1) {
            dismiss()
            return
        }
        context?.let { context ->
            viewModel.subscribeToCallStatistics(callSessionId)

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, even without
            // the explicit removal.
            viewModel.callStatisticsLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is CallStatisticsState.Content -> {
                        // The context is fetched again inside the callback because the fragment
                        // may have detached between subscribing and this delivery.
                        this@ActiveCallStatisticsDialog.context?.let { context ->
                            val statistics = state.statistics

                            // Each raw statistic becomes a formatted string plus a style that
                            // carries a color attribute and icons.
                            val packetsOut = statistics.packetsSent.toActiveValue(context)
                            val packetsIn = statistics.packetsReceived.toActiveValue(context)
                            val jitterOut = statistics.jitterSent.toActiveValue(context)
                            val jitterIn = statistics.jitterReceived.toActiveValue(context)
                            val avgRoundTripTime =
                                statistics.roundTripTime.toActiveValue(context)
                            val codec = statistics.codecName.toActiveValue(context)

                            // The third argument marks the value as inbound, which selects the
                            // inbound icon instead of the outbound one as the leading drawable.
                            binding.packetIn.bindStatisticValue(
                                packetsIn.formattedValue,
                                packetsIn.style,
                                true
                            )
                            binding.packetOut.bindStatisticValue(
                                packetsOut.formattedValue,
                                packetsOut.style,
                                false
                            )
                            binding.jitterIn.bindStatisticValue(
                                jitterIn.formattedValue,
                                jitterIn.style,
                                true
                            )
                            binding.jitterOut.bindStatisticValue(
                                jitterOut.formattedValue,
                                jitterOut.style,
                                false
                            )
                            // Round-trip time has no direction, so it gets the style's color and
                            // end icon but no leading icon.
                            binding.avgRoundTripTimeValue.apply {
                                text = avgRoundTripTime.formattedValue

                                setTextColor(
                                    ContextUtils.getThemeColor(
                                        this.context,
                                        avgRoundTripTime.style.colorAttr
                                    )
                                )

                                setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    avgRoundTripTime.style.endIcon,
                                    0
                                )
                            }
                            // The codec shows text only, with no color or icon from its style.
                            binding.audioCodecValue.text = codec.formattedValue
                        }
                        Unit
                    }
                    is CallStatisticsState.Terminal -> dismiss()
                    else -> Unit
                }
            }

            callStateReceiver.register(context)
            // Good and Medium hide the secondary row, while Bad can show it. A null tag, or any
            // other tag, leaves the views as they are.
            qualityLiveData?.observe(viewLifecycleOwner) { quality ->
                when (quality) {
                    QualityTag.Good -> {
                        binding.networkQualityLabel.setText(R.string.good_audio_quality)
                        setSecondaryViewsVisible(false)
                    }
                    QualityTag.Medium -> {
                        binding.networkQualityLabel.setText(R.string.medium_audio_quality)
                        setSecondaryViewsVisible(false)
                    }
                    QualityTag.Bad -> {
                        binding.networkQualityLabel.setText(R.string.bad_audio_quality)
                        if (shouldShowDivider) {
                            setSecondaryViewsVisible(true)
                        }
                    }
                    // Poor quality closes the dialog completely instead of updating the label.
                    QualityTag.Poor -> dismiss()
                    else -> {}
                }
            }
        }
    }

    /**
     * The divider and the switch-to-carrier button are always shown or hidden together.
     */
    private fun setSecondaryViewsVisible(visible: Boolean) {
        binding.apply {
            divider.setVisible(visible)
            switchToCarrier.setVisible(visible)
        }
    }

    companion object
}

/**
 * Sets the text, colors it from the theme attribute in the style, and sets the leading icon by
 * direction and the trailing icon from style.endIcon. A 0 in either unused slot leaves that
 * position without a drawable.
 */
private fun AppCompatTextView.bindStatisticValue(
    text: String,
    style: ActiveCallStatisticsStyle,
    isInbound: Boolean
) {
    setText(text)
    setTextColor(ContextUtils.getThemeColor(context, style.colorAttr))
    setCompoundDrawablesWithIntrinsicBounds(
        if (isInbound) style.inboundIcon else style.outboundIcon,
        0,
        style.endIcon,
        0
    )
}
