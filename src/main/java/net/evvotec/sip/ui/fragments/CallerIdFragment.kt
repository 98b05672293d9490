/*
 * Lists the caller IDs the presenter loads and passes a tapped entry to its selectCallerId. The
 * single adapter is created in onCreate, so every view method that touches it depends on onCreate
 * running first. showRecords attaches the adapter on first delivery and swaps the progress bar for
 * the list; updateRecords only replaces the items. checkCallerIdType rewrites each record's type
 * into a display label in place, and errors appear as snackbars.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCallerIdBinding
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.ui.adapters.CallerIdAdapter
import net.evvotec.sip.ui.mvp.presenters.CallerIdPresenter
import net.evvotec.sip.ui.mvp.views.ICallerIdView
import net.evvotec.sip.ui.widgets.SnackBarHelper

class CallerIdFragment : BaseFragment(R.layout.fragment_caller_id), ICallerIdView {

    @InjectPresenter
    lateinit var callerIdPresenter: CallerIdPresenter

    /**
     * One instance lives for the whole fragment, so its items survive view recreation.
     */
    private lateinit var adapter: CallerIdAdapter

    private val binding by viewBinding(FragmentCallerIdBinding::bind)

    private val callerIdClickListener: (CallerId) -> Unit = { callerId ->
        callerIdPresenter.selectCallerId(callerId)
    }

    companion object {
        val TAG = CallerIdFragment::class.simpleName
    }

    override fun showRecords(callerIds: List<*>) {
        // The list is untyped, so filterIsInstance drops anything that is not a CallerId; [a,
        // null, b] yields [a, b].
        val records = callerIds.filterIsInstance<CallerId>()
        with(binding) {
            // The adapter is attached only when the first records arrive, not in onViewReady, so
            // the list stays hidden behind the progress bar until then.
            recyclerView.adapter = adapter
            adapter.apply {
                // The items are cleared and refilled in place, so the adapter keeps the same list
                // instance.
                items.clear()
                items.addAll(records)
                notifyDataSetChanged()
            }
            callerIdProgress.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike showRecords, this changes neither the adapter attachment nor any visibility.
     */
    override fun updateRecords(callerIds: List<*>) {
        val records = callerIds.filterIsInstance<CallerId>()
        adapter.apply {
            items.clear()
            items.addAll(records)
            notifyDataSetChanged()
        }
    }

    override fun updateListState() {
        // Refreshes rows after records are changed in place, for example by checkCallerIdType.
        adapter.notifyDataSetChanged()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showSetCallerIdError() {
        val msg = getString(R.string.caller_id_set_error)
        SnackBarHelper(msg, 0).show(binding.root)
    }

    override fun showLoadRecordsError() {
        val msg = getString(R.string.caller_id_load_records_error)
        SnackBarHelper(msg, 0).show(binding.root)
    }

    override fun checkCallerIdType(callerIds: List<*>) {
        val records = callerIds.filterIsInstance<CallerId>()
        records.forEach { record ->
            record.type = with(record.type) {
                when {
                    startsWith("huntGroup") ->
                        getString(R.string.caller_id_hunt_group)
                    startsWith("autoAttendant") ->
                        getString(R.string.caller_id_auto_attendant)
                    startsWith("personal") ->
                        getString(R.string.caller_id_my_number)
                    startsWith("anonymous") ->
                        getString(R.string.caller_id_anonymous)
                    else -> getString(R.string.caller_id_unknown)
                }
            }
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.pref_general_caller_id_title)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CallerIdFragment.context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CallerIdAdapter(arrayListOf(), callerIdClickListener)
    }
}
