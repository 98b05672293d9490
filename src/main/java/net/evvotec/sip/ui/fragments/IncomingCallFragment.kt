/*
 * Shows the ringing call described by the CallState in the fragment arguments and offers answer
 * and decline. Answer starts CallActivity with the call's id and a one-item call list. Decline
 * sends a global decline action through the hosting BaseCallActivity. Both then finish the host
 * activity. The presenter is built from the host's user component, and after the buttons are wired
 * it receives the call state and can close the screen through closeIncomingCall.
 */
package net.evvotec.sip.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.MvpAppCompatFragment
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.BaseCallActivity
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.IncomingCallActivity
import net.evvotec.sip.ui.mvp.presenters.IncomingCallFragmentPresenter
import net.evvotec.sip.ui.mvp.views.IIncomingCallFragmentView

/**
 * The ringing call: who calls, answer and decline. A call already rejected elsewhere closes the
 * screen (IncomingCallFragmentPresenter).
 */
class IncomingCallFragment : MvpAppCompatFragment(), IIncomingCallFragmentView {

    /** Assigned by IncomingCallFragment$$PresentersBinder. */
    lateinit var presenter: IncomingCallFragmentPresenter

    /**
     * Injected in onCreate when the host provides a user component; it stays uninitialised
     * otherwise.
     */
    @Inject
    lateinit var softphoneController: ISoftphoneController

    /**
     * Read from the arguments on each access; null when the extra is missing or is not a
     * CallState.
     */
    private val callState: CallState?
        get() = arguments?.getSerializable(IncomingCallActivity.EXTRA_CALL_INFO) as? CallState

    /**
     * Called by the binder; a host that is not a HasUserComponent gives the presenter a null
     * component.
     */
    fun providePresenter() = IncomingCallFragmentPresenter((activity as? HasUserComponent)?.userComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? HasUserComponent)?.userComponent?.injectIncomingCallFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_incoming_call, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = callState
        // Shows the first of contact name, display name and address that is neither null nor
        // empty; for example, null, "" and "1001" show "1001", and if all three are empty the text
        // is set to null.
        view.findViewById<TextView>(R.id.caller_name).text = listOf(state?.contactName, state?.displayName, state?.address).firstOrNull { !it.isNullOrEmpty() }
        view.findViewById<TextView>(R.id.caller_number).text = state?.address
        view.findViewById<View>(R.id.answer_button).setOnClickListener {
            // The state is read again at click time; with no state the click does nothing.
            val call = callState ?: return@setOnClickListener
            startActivity(Intent(requireContext(), CallActivity::class.java).setAction(CallActivity.ACTION_ANSWER_CALL)
                .putExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", call.callId)
                .putExtra("net.evvotec.sip.ui.EXTRA_CALLS_LIST", arrayListOf(call)))
            // The incoming-call screen closes once CallActivity has been asked to take the call.
            closeIncomingCall()
        }
        view.findViewById<View>(R.id.decline_button).setOnClickListener {
            // The decline action is sent only when the host is a BaseCallActivity; either way the
            // screen then closes.
            val callId = callState?.callId ?: return@setOnClickListener
            (activity as? BaseCallActivity)?.sendCallAction(callId, "net.evvotec.sip.call.action.decline_globally")
            closeIncomingCall()
        }
        // Called after the views are wired, so they are in place if the presenter closes the
        // screen at once.
        presenter.handleCallState(state)
    }

    override fun closeIncomingCall() {
        activity?.finish()
    }
}
