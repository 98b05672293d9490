package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.arellomobile.mvp.MvpAppCompatFragment
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.storages.ISipSettingsStorage
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.SoundSettings
import net.evvotec.sip.ui.BaseCallActivity
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.dialogs.ActiveCallStatisticsDialog
import net.evvotec.sip.ui.mvp.presenters.subscribers.CallFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ICallFragmentView

/**
 * The running call: the other party, the call's state, mute, the keypad (DTMF), the speaker,
 * transfer, hold and hang-up, the live statistics (when the SIP setting shows them), the calls in
 * progress (when there are several), and the user's own extension. The call service's
 * ACTION_SHOW_ACTIVE_CALL extras (EXTRA_CALL_ID, EXTRA_CALLS_LIST) say which call is shown, and
 * EXTRA_CALL_AUDIO_STATE whether it is muted;
 * [update] takes newer ones.
 */
class CallFragment : MvpAppCompatFragment(), ICallFragmentView {

    /** The call shown now and a saved one, kept for the app's lifetime. */
    interface ICurrentCallStorage {
        fun saveCurrent()
        fun setCurrent(value: Int)
        fun getSaved(): Int
        fun getCurrent(): Int
    }

    /** Assigned by CallFragment$$PresentersBinder. */
    lateinit var presenter: CallFragmentPresenter

    private var callId = -1
    private var calls: List<CallState> = emptyList()

    private lateinit var nameText: TextView
    private lateinit var stateText: TextView
    private lateinit var extensionText: TextView
    private lateinit var holdButton: View
    private lateinit var muteButton: TextView
    private lateinit var moreButton: View
    private lateinit var conversationsButton: View

    /** Its SIP settings flag is the "show call statistics" setting, which offers the live statistics. */
    @Inject
    lateinit var sipSettingsStorage: ISipSettingsStorage

    @Suppress("UNCHECKED_CAST")
    fun providePresenter() = CallFragmentPresenter((activity as? HasComponent<CallsComponent>)?.component as CallsComponent?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        ((activity as? HasComponent<CallsComponent>)?.component as CallsComponent?)?.injectCallFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nameText = view.findViewById(R.id.call_name)
        stateText = view.findViewById(R.id.call_state)
        extensionText = view.findViewById(R.id.call_my_extension)
        holdButton = view.findViewById(R.id.call_hold_button)
        moreButton = view.findViewById(R.id.call_more_button)
        holdButton.setOnClickListener { sendAction("net.evvotec.sip.call.action.toggle_hold") }
        view.findViewById<View>(R.id.call_end_button).setOnClickListener {
            sendAction("net.evvotec.sip.call.action.decline_locally")
        }
        moreButton.setOnClickListener { presenter.refreshActiveDirectoryExtension() }
        muteButton = view.findViewById<TextView>(R.id.call_mute_button).apply { setOnClickListener { sendAction("net.evvotec.sip.call.action.toggle_mute") } }
        view.findViewById<View>(R.id.call_speaker_button).setOnClickListener { sendAction("net.evvotec.sip.call.action.toggle_speaker") }
        view.findViewById<View>(R.id.call_keypad_button).setOnClickListener { (activity as? CallActivity)?.openKeypad(callId, false) }
        view.findViewById<View>(R.id.call_transfer_button).setOnClickListener { (activity as? CallActivity)?.openKeypad(callId, true) }
        view.findViewById<View>(R.id.call_statistics_button).apply {
            isVisible = ::sipSettingsStorage.isInitialized && sipSettingsStorage.isSipRegistered()
            setOnClickListener {
                ActiveCallStatisticsDialog().apply { arguments = Bundle().apply { putInt("sessionId", callId) } }
                    .show(childFragmentManager, "ActiveCallStatisticsDialog")
            }
        }
        conversationsButton = view.findViewById<View>(R.id.call_conversations_button).apply {
            setOnClickListener { (activity as? CallActivity)?.openConversations(calls) }
        }
        update(arguments)
    }

    /** Shows the call named by EXTRA_CALL_ID among EXTRA_CALLS_LIST; missing extras keep the old. */
    @Suppress("UNCHECKED_CAST")
    fun update(extras: Bundle?) {
        extras ?: return
        (extras.getSerializable("net.evvotec.sip.ui.EXTRA_CALLS_LIST") as? List<CallState>)?.let { calls = it }
        callId = extras.getInt("net.evvotec.sip.ui.EXTRA_CALL_ID", callId)
        CallScapeApp.currentCallStorage.setCurrent(callId)
        if (!::nameText.isInitialized) return
        // Its first flag is the call's mute: the button offers the other.
        extras.getParcelable<SoundSettings>("net.evvotec.sip.ui.EXTRA_CALL_AUDIO_STATE")?.let { muteButton.setText(if (it.soundEnabled) R.string.button_unmute else R.string.button_mute) }
        val call = calls.firstOrNull { it.callId == callId } ?: calls.firstOrNull()
        nameText.text = listOf(call?.cnameOverride, call?.contactName, call?.displayName, call?.address).firstOrNull { !it.isNullOrEmpty() }
        stateText.setText(if (call?.state == 5) R.string.call_state_on_hold else R.string.call_state_active)
        // With several calls, the screen of the calls in progress (ConversationsActivity) switches between them.
        conversationsButton.isVisible = CallsDataMapper.filterRelevantStates(calls).size > 1
    }

    private fun sendAction(action: String) {
        if (callId != -1) {
            (activity as? BaseCallActivity)?.sendCallAction(callId, action)
        }
    }

    override fun setCurrentUserExtensionNumber(extensionNumber: String) {
        extensionText.text = getString(R.string.call_my_extension, extensionNumber)
    }

    override fun setFlipAndMoreButtonEnabled(enabled: Boolean) {
        holdButton.isEnabled = enabled
        moreButton.isEnabled = enabled
    }
}
