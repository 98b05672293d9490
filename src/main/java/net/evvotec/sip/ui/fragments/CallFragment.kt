package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.BaseCallActivity
import net.evvotec.sip.ui.mvp.presenters.subscribers.CallFragmentPresenter
import net.evvotec.sip.ui.mvp.views.ICallFragmentView

/**
 * The running call: the other party, the call's state, hold and hang-up, and the user's own
 * extension. The call service's ACTION_SHOW_ACTIVE_CALL extras (EXTRA_CALL_ID, EXTRA_CALLS_LIST)
 * say which call is shown; [update] takes newer ones.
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
    private lateinit var moreButton: View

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
        val call = calls.firstOrNull { it.callId == callId } ?: calls.firstOrNull()
        nameText.text = listOf(call?.contactName, call?.displayName, call?.address).firstOrNull { !it.isNullOrEmpty() }
        stateText.setText(if (call?.state == 5) R.string.call_state_on_hold else R.string.call_state_active)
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
