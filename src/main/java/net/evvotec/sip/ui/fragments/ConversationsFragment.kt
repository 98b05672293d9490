package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpAppCompatFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.service.CallState
import net.evvotec.sip.ui.mvp.presenters.call.ConversationsPresenter
import net.evvotec.sip.ui.mvp.views.call.IConversationsView

/**
 * The calls in progress, one row each: tapping a row goes to that call (a held one is resumed
 * first), its buttons hold/resume or decline it, and a conference can be dropped as a whole.
 * The host activity carries the choices out.
 */
class ConversationsFragment : MvpAppCompatFragment(), IConversationsView {

    interface ICallback {
        fun onCallSelected(callId: Int)
        fun onDeclineLocally(callId: Int)
        fun onToggleHoldAndFinish(callId: Int)
        fun onToggleHold(callId: Int)
        fun onConferenceDropRequested()
    }

    /** Assigned by ConversationsFragment$$PresentersBinder. */
    lateinit var presenter: ConversationsPresenter

    private val adapter = CallsAdapter()
    private var dropConferenceButton: View? = null

    private val callback get() = activity as? ICallback

    /** The call in progress (not on hold), which going back to the call screen returns to; -1 for none. */
    val callId: Int
        get() = adapter.calls.firstOrNull { it.state != 5 }?.callId ?: -1

    @Suppress("UNCHECKED_CAST")
    fun providePresenter() = ConversationsPresenter((activity as? HasComponent<CallsComponent>)?.component as? CallsComponent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_conversations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.calls_list).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        dropConferenceButton = view.findViewById<View>(R.id.conference_drop_button).apply {
            setOnClickListener { callback?.onConferenceDropRequested() }
        }
        // The states the screen was opened with show until the first update arrives.
        updateCalls(arguments?.getParcelableArrayList<CallState>("arg.ARG_CALL_STATES"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dropConferenceButton = null
    }

    override fun updateCalls(calls: List<*>?) {
        val states = calls.orEmpty().filterIsInstance<CallState>().sorted()
        adapter.calls = states
        dropConferenceButton?.visibility = if (states.any { it.isInConference }) View.VISIBLE else View.GONE
    }

    private inner class CallsAdapter : RecyclerView.Adapter<CallViewHolder>() {
        var calls: List<CallState> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = calls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CallViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_conversation_call_item, parent, false)
        )

        override fun onBindViewHolder(holder: CallViewHolder, position: Int) = holder.bind(calls[position])
    }

    private inner class CallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name: TextView = itemView.findViewById(R.id.call_name)
        private val status: TextView = itemView.findViewById(R.id.call_status)
        private val holdButton: TextView = itemView.findViewById(R.id.hold_button)
        private val declineButton: View = itemView.findViewById(R.id.decline_button)

        fun bind(call: CallState) {
            // State 5 is a held call, as on the call screen (CallState's isOnHold holds the SIP call's isPrimaryInCallConference).
            val isOnHold = call.state == 5
            name.text = call.resolveDisplayName(itemView.context)
            status.setText(if (isOnHold) R.string.conversations_call_on_hold else R.string.conversations_call_active)
            holdButton.setText(if (isOnHold) R.string.label_unhold else R.string.label_hold)
            holdButton.setOnClickListener { callback?.onToggleHold(call.callId) }
            declineButton.setOnClickListener { callback?.onDeclineLocally(call.callId) }
            itemView.setOnClickListener {
                if (isOnHold) callback?.onToggleHoldAndFinish(call.callId) else callback?.onCallSelected(call.callId)
            }
        }
    }
}
