/*
 * Shows live statistics for one call in a bottom sheet, along with a scrolling microphone level
 * meter. The nested Builder writes the session id into the fragment arguments. onViewCreated
 * injects the interactor, subscribes the view model to that session's statistics and mic level,
 * and renders each Content state into labelled text views. The dialog dismisses itself on a
 * Terminal state or a missing id. A call-state broadcast receiver resubscribes statistics to the
 * first call with state 0 whenever the call list changes, and onDestroyView disposes both
 * subscriptions, unregisters the receiver and drops the view references.
 */
package net.evvotec.sip.ui.dialogs

import android.graphics.Typeface
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.databinding.DialogCallStatisticsBinding
import net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor
import net.evvotec.sip.service.CallQuality
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.ui.fragments.CallFragment
import net.evvotec.sip.ui.model.UiSipCallStatisticsValue
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.viewmodel.callstatistics.CallStatisticsViewModelFactory
import net.evvotec.sip.ui.viewmodel.callstatistics.DefaultCallStatisticsViewModel
import net.evvotec.sip.ui.viewmodel.callstatistics.presentation.toUiDoubleValue
import net.evvotec.sip.ui.viewmodel.callstatistics.presentation.toUiIntValue
import net.evvotec.sip.ui.viewmodel.callstatistics.state.CallStatisticsState
import net.evvotec.sip.ui.widgets.audio.AudioLevelDrawable

class CallStatisticsDialog : BottomSheetDialogFragment() {

    /**
     * Set by the user component in onViewCreated, and it must be set before viewModel is first
     * read, because the lazy factory captures it at that moment.
     */
    @Inject
    lateinit var interactor: ICallStatisticsInteractor

    /**
     * The provider is scoped to this fragment, so the factory runs only when no view model exists
     * yet in the fragment's store.
     */
    private val viewModel: DefaultCallStatisticsViewModel by lazy {
        ViewModelProvider(
            this,
            CallStatisticsViewModelFactory(interactor)
        )[DefaultCallStatisticsViewModel::class.java]
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a safe call.
     */
    private var binding: DialogCallStatisticsBinding? = null
    /**
     * Created at the end of onViewCreated and used as the mic view background; the mic-level
     * observer skips updates while it is null.
     */
    private var audioLevelDrawable: AudioLevelDrawable? = null

    private val callStateReceiver = CallStateBroadcastReceiver(
        object : CallStateBroadcastReceiver.ICallStateListener {
            override fun onCallQualityChanged(quality: CallQuality?) {}

            override fun onSoundSettingsChanged(settings: SoundSettings?) {}

            override fun onCallMessage(message: String?) {}

            // Resubscribes statistics to the first call whose state is 0; if the list is null or
            // has no such call, the current subscription stays as it is.
            override fun onCallsUpdated(calls: ArrayList<CallState>?) {
                calls?.firstOrNull { it.state == 0 }
                    ?.also { viewModel.subscribeToCallStatistics(it.callId) }
            }

            override fun onCallEvent(event: Int) {}
        }
    )

    override fun getTheme(): Int = R.style.BottomSheetDialogRadiusNormalTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the dialog framework adds the returned root to its own
        // container.
        val binding = DialogCallStatisticsBinding.inflate(LayoutInflater.from(context), container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // The view model outlives the view, so its subscriptions are disposed here rather than
        // left running until the view model is cleared.
        viewModel.callStatisticsObserver?.dispose()
        viewModel.micLevelSubscriber?.dispose()
        // Unregisters only when a context is available, matching the guarded register call in
        // onViewCreated.
        context?.let { callStateReceiver.unregister(it) }
        binding = null
        audioLevelDrawable = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection is skipped when there is no user component, which leaves interactor
        // uninitialized.
        CallScapeApp.appComponent.userSessionManager().getUserComponent()?.injectCallStatisticsDialog(this)

        // Both a missing argument bundle and a missing key resolve to -1, which is treated as no
        // session.
        val callSessionId = arguments?.getInt(ARG_SESSION_ID, -1) ?: -1
        if (callSessionId != -1) {
            viewModel.subscribeToCallStatistics(callSessionId)
            viewModel.callStatisticsLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is CallStatisticsState.Content -> {
                        context?.let { context ->
                            binding?.apply {
                                val statistics = it.statistics
                                // Each raw statistic is converted into a display value carrying
                                // formatted text and a style, which bind then applies; the codec
                                // name goes through the integer conversion as well.
                                val packetsSent = statistics.packetsSent.toUiIntValue(context)
                                val packetsReceived = statistics.packetsReceived.toUiIntValue(context)
                                val lostPacketsSent = statistics.lostPacketsSent.toUiIntValue(context)
                                val lostPacketsReceived = statistics.lostPacketsReceived.toUiIntValue(context)
                                val lostFractionSent = statistics.lostPacketsFractionSent.toUiIntValue(context)
                                val lostFractionReceived = statistics.lostPacketsFractionReceived.toUiIntValue(context)
                                val jitterSent = statistics.jitterSent.toUiIntValue(context)
                                val jitterReceived = statistics.jitterReceived.toUiIntValue(context)
                                val roundTripTime = statistics.roundTripTime.toUiIntValue(context)
                                val codecName = statistics.codecName.toUiIntValue(context)
                                val latestMos = statistics.latestMos.toUiDoubleValue()
                                val averageMos = statistics.averageMos.toUiDoubleValue()

                                callStatisticsPktSent.bind(other = packetsSent)
                                callStatisticsPktRecv.bind(other = packetsReceived)
                                callStatisticsLostPktSent.bind(other = lostPacketsSent)
                                callStatisticsLostPktRecv.bind(other = lostPacketsReceived)
                                callStatisticsLostPktFrSent.bind(other = lostFractionSent)
                                callStatisticsLostPktFrRecv.bind(other = lostFractionReceived)
                                callStatisticsJitterSent.bind(other = jitterSent)
                                callStatisticsJitterRecv.bind(other = jitterReceived)
                                callStatisticsLatestMos.bind(other = latestMos)
                                callStatisticsAvgMos.bind(other = averageMos)

                                // The label and value are joined by a non-breaking space and only
                                // the value is bolded, because start is taken after the space;
                                // with a six-character label, start is 7 and the bold span runs
                                // from 7 to the end. The builder is then frozen into an immutable
                                // SpannedString.
                                callStatisticsAudioCodecType.text = SpannableStringBuilder().apply {
                                    append(getString(R.string.dialog_call_statistics_codec_name_label))
                                    append(NON_BREAKING_SPACE)
                                    val start = length
                                    append(codecName.formattedValue)
                                    setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start,
                                        length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }.let { SpannedString(it) }

                                // The round-trip time line uses the same label-then-bold-value
                                // layout as the codec line.
                                callStatisticsAvgRtt.text = SpannableStringBuilder().apply {
                                    append(getString(R.string.latest_round_trip_time))
                                    append(NON_BREAKING_SPACE)
                                    val start = length
                                    append(roundTripTime.formattedValue)
                                    setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        start,
                                        length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }.let { SpannedString(it) }
                            }
                        }
                    }

                    is CallStatisticsState.Terminal -> {
                        // A Terminal state closes the dialog; states other than Content and
                        // Terminal are ignored.
                        dismiss()
                    }

                    else -> {}
                }
            }

            viewModel.subscribeToMicLevel()
            viewModel.micLevelLiveData.observe(viewLifecycleOwner) {
                // Each emission scrolls the level history by one slot, so levels [a, b, c]
                // followed by d becomes [b, c, d].
                audioLevelDrawable?.let { audioLevel ->
                    audioLevel.levels.apply {
                        // An empty levels array is skipped, which keeps size - 1 from becoming -1.
                        if (this.isNotEmpty()) {
                            // Shift the history left and put the newest level at the end
                            for (i in 0 until this.size - 1) {
                                this[i] = this[i + 1]
                            }
                            this[this.size - 1] = it
                            // Forces the drawable to redraw with the shifted history.
                            audioLevel.invalidateSelf()
                        }
                    }
                }
            }

            // Registered after both subscriptions are set up, so a call-list update can move the
            // statistics subscription to another call.
            context?.let { callStateReceiver.register(it) }
        } else {
            // Without a session id the dialog dismisses itself, though the close button and
            // drawable below are still set up.
            dismiss()
        }

        binding?.callStatisticsClose?.setOnClickListener {
            dismiss()
        }

        // The drawable is created after the observers are registered; earlier mic-level emissions
        // find it null and are dropped.
        audioLevelDrawable = AudioLevelDrawable(view.context)
        binding?.callAudioLevelMic?.background = audioLevelDrawable
    }

    /**
     * Applies the value's text and text appearance. The theme colour from the style is used only
     * to tint the optional icon.
     */
    private fun TextView.bind(other: UiSipCallStatisticsValue) {
        text = other.formattedValue

        val style = other.style
        setTextAppearance(style.textAppearance)
        val color = ContextUtils.getThemeColor(
            context = context,
            attribute = style.colorAttr
        )

        // The icon goes into the right compound slot, with a left inset so it sits apart from the
        // text.
        if (style.iconRes != null) {
            val drawableTop = ResourcesCompat.getDrawable(resources, style.iconRes, context.theme)
                ?.apply {
                    setTint(color)
                }

            val offset = resources.getDimensionPixelSize(R.dimen.call_statistics_icon_padding)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                InsetDrawable(drawableTop, offset, 0, 0, 0),
                null
            )
        } else {
            // Clears any icon left over from an earlier style, since the same view is rebound on
            // every update.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Builds the dialog through the base builder using the call fragment and its activity, passing
     * the session id as the only argument.
     */
    class Builder(fragment: CallFragment?, sessionId: Int) :
        BaseBottomSheetDialogBuilder(fragment, fragment?.activity) {

        private val sessionId: Int

        init {
            this.sessionId = sessionId
        }

        /**
         * Written under the same key that onViewCreated reads; a session id of -1 would make the
         * dialog dismiss itself.
         */
        override fun createArguments(): Bundle = Bundle().apply {
            putInt(ARG_SESSION_ID, sessionId)
        }

        override fun createDialog(): BottomSheetDialogFragment = CallStatisticsDialog()

        override fun getDialogTag(): String = TAG_DIALOG_CALL_STATISTICS
    }

    companion object {
        private const val TAG_DIALOG_CALL_STATISTICS = "CallStatisticsDialog"

        /**
         * Shared key between Builder.createArguments and onViewCreated.
         */
        private const val ARG_SESSION_ID = "sessionId"

        /**
         * Keeps each label and its value on the same line when the text wraps.
         */
        private const val NON_BREAKING_SPACE = "\u00a0"
    }
}
