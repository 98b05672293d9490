/*
 * Shows the call history as a paged, swipe-to-refresh list for one filter tab, driven by
 * CallHistoryPresenter through the ICallHistoryView callbacks. onCreate reads the tab and
 * hunt-group flag from the arguments. onViewReady builds the adapter and fills it with loading
 * rows, and onStart attaches the item listener, so the callbacks rely on that order. The presenter
 * pushes data into updateCallHistory, which filters it by tab before handing it to the adapter.
 * Reaching the last row, or a page change, asks the presenter for the next page, and presence
 * changes redraw only the rows that show that contact.
 */
package net.evvotec.sip.ui.fragments.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCallHistoryContentBinding
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.model.callhistory.HGStatus
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.callhistory.CallHistoryAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.IListRefreshFragment
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment.CallsTab
import net.evvotec.sip.ui.mvp.model.callhistory.UICallHistory
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.main.CallHistoryPresenter
import net.evvotec.sip.ui.mvp.views.main.ICallHistoryView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.ui.widgets.ExtendedRecycleView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.ui.AnimationUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

class CallHistoryContentFragment :
    BaseFragment(R.layout.fragment_call_history_content),
    SwipeRefreshLayout.OnRefreshListener,
    IListRefreshFragment,
    ExtendedRecycleView.OnScrollToLastListener,
    ICallHistoryView,
    MainSections.SectionTaggable {

    companion object {
        /**
         * Used by onItemsPrepended so that entries inserted above the current position are brought
         * into view at the top.
         */
        private fun RecyclerView.LayoutManager.scrollToTop() {
            scrollToPosition(0)
        }
    }

    @InjectPresenter
    lateinit var callHistoryPresenter: CallHistoryPresenter

    lateinit var callHistoryAdapter: CallHistoryAdapter

    /**
     * The binding is only valid while the view exists, which is why onDestroyView guards its use
     * with a catch.
     */
    private val binding: FragmentCallHistoryContentBinding by viewBinding(FragmentCallHistoryContentBinding::bind)

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    /**
     * The filter that updateCallHistory applies. It defaults to ALL and is replaced by the
     * "CallsFilter" argument.
     */
    var callsTab = CallsTab.ALL

    /**
     * Only read when the adapter is constructed in onViewReady, so a change after that does not
     * reach the current adapter.
     */
    var hgCallHistoryAvailable = true

    override fun getSectionTag(): String = "CallHistoryFragment"

    /**
     * Injection is needed only when startSession returns a non-null value, and the result is also
     * false when userComponent is null.
     */
    override fun isInjectionRequired(): Boolean = userComponent?.startSession() != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            callsTab = CallsTab.values()[args.getInt("CallsFilter", CallsTab.ALL.ordinal)]
            hgCallHistoryAvailable = args.getBoolean("HGCallHistoryAvailability", true)
        }
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            recycleView.setHasFixedSize(true)
            swipeToRefresh.setColorSchemeColors(
                ContextUtils.getColorFromAttr(requireContext(), android.R.attr.colorAccent)
            )
            swipeToRefresh.setOnRefreshListener(this@CallHistoryContentFragment)
            recycleViewFastScroll.setRecyclerView(recycleView)

            emptyText.setText(R.string.label_call_log_empty)
            emptyImage.apply {
                setImageResource(R.drawable.ic_empty_calls_history_new)
                visibility = View.VISIBLE
            }

            // A new adapter is created for each view, and it receives the hunt-group flag read in
            // onCreate.
            callHistoryAdapter = CallHistoryAdapter(mvpDelegate, hgCallHistoryAvailable)

            recycleView.apply {
                layoutManager = LinearLayoutManager(this@CallHistoryContentFragment.context)
                itemAnimator = null
                setOnScrollToLastListener(this@CallHistoryContentFragment)
                adapter = callHistoryAdapter
                // Twelve placeholder loading rows stand in for the list until the presenter's
                // first updateCallHistory replaces them.
                callHistoryAdapter.updateItems(List(12) { UICallHistory.CallHistoryLoading })
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The listener is replaced on each onStart. Clicks that arrive after the fragment has lost
        // its activity return early in the handlers below.
        callHistoryAdapter.itemActionsListener = object : CallHistoryAdapter.IItemActionsListener {

            override fun onCallInfoClick(itemView: View, callEntry: CallEntry) {
                val activity = activity ?: return

                AnimationUtil.startActivityTransition(itemView.context, itemView)

                with(callHistoryPresenter) {
                    // The intent source is recorded even when the presenter is inactive. In that
                    // case no call is placed and only the transition animation runs.
                    analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.CALLS)
                    if (isActive) {
                        callingUtils.makeCall(activity, callEntry.firstRecord.phoneNumber, null)
                    }
                }
            }

            override fun onCallItemClick(itemView: View, callEntry: CallEntry) {
                val activity = activity ?: return

                AnimationUtil.startActivityTransition(itemView.context, itemView)

                val intent = ContactCardActivity.createCallLogIntent(activity, callEntry)

                activity.startActivity(intent)
            }

            override fun onItemAttached(item: UiContact) {
                callHistoryPresenter.onItemAttached(item)
            }

            override fun onItemDetached(item: UiContact) {
                // Removes the contact's presence subscription from the presenter map and disposes
                // it, undoing the subscription onItemAttached set up.
                RxExtensions.disposeSafely(callHistoryPresenter.presenceObservers.remove(item))
            }

            override fun onItemsPrepended() {
                binding.recycleView.layoutManager?.scrollToTop()
            }
        }
    }

    /**
     * Resets paging before reloading: it cancels any in-flight request and clears hasMorePages and
     * lastCallEntry, so requestCallHistory(null) starts again from the first page.
     */
    override fun onRefresh() {
        with(callHistoryPresenter) {
            RxExtensions.disposeSafely(requestObserver)
            hasMorePages = false
            lastCallEntry = null
            viewState.setIsRefreshing(true)
            requestCallHistory(null)
        }
    }

    override fun findToolbar(view: View): Toolbar? = null

    override fun setIsRefreshing(isRefreshing: Boolean) {
        binding.swipeToRefresh.isRefreshing = isRefreshing
    }

    override fun onCallsTabChanged(newTab: CallsTab) {
    }

    override fun setCallHistoryTabs(isVisible: Boolean) {
    }

    override fun onScrolledToLast() {
        // Scroll events are ignored while the fragment is hidden or not resumed.
        if (!isVisible || !isResumed) return

        // A non-null progressItem means a page load is already showing its footer, so a second
        // request is not sent.
        if (callHistoryAdapter.progressItem == null) {
            callHistoryPresenter.requestNextPage()
        }
    }

    override fun onPageChanged() {
        loadNextPageIfNeeded()
    }

    fun loadNextPageIfNeeded() {
        if (!isVisible || !isResumed) return

        // Loads more when the list is empty or the last row is visible. For example, with 20 items
        // a last visible position of 19 meets 19 >= 19 and triggers a request. The cast relies on
        // the LinearLayoutManager set in onViewReady.
        if (callHistoryAdapter.items.isEmpty() ||
            (binding.recycleView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >=
            callHistoryAdapter.items.size - 1
        ) {
            callHistoryPresenter.requestNextPage()
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun updateCallHistory(mixedEntries: List<*>) {
        // Elements that are not UICallHistory are dropped before filtering.
        val callHistoryItems = mixedEntries.filterIsInstance<UICallHistory>()
        val entries = when (callsTab) {
            // Keeps only items whose first record has callType 2 and an hgStatusEnum of MISSED.
            CallsTab.MISSED, CallsTab.HG_MISSED -> callHistoryItems.filter {
                val records = (it as UICallHistory.CallHistoryItem).callEntry.firstRecord
                val isCalltypeIncoming = records.callType == 2
                val isHGStatusMissed = records.hgStatusEnum == HGStatus.MISSED
                isCalltypeIncoming && isHGStatusMissed
            }
            CallsTab.ALL -> callHistoryItems
            // Builds a new CallEntry for each item that keeps only the records with callType 2, a
            // featureCallType other than "hg", and a reason other than answered elsewhere. Items
            // left with no records are dropped. For example, three records of which one was
            // answered elsewhere become an entry with two.
            CallsTab.RECEIVED -> callHistoryItems.mapNotNull {
                it as UICallHistory.CallHistoryItem
                CallEntry(it.callEntry.firstRecord).apply {
                    records = it.callEntry.records.filter { callRec ->
                        callRec.callType == 2 &&
                            callRec.featureCallType != "hg" &&
                            callRec.reason != CallLogRecordReason.CALL_ANSWERED_ELSEWHERE
                    }.toMutableList()
                }.takeIf { it.records.isNotEmpty() }
                    ?.let { res -> UICallHistory.CallHistoryItem(res, it.uiContact) }
            }
        }

        // The empty state is shown only when nothing matched and no request is pending. An empty
        // filtered page during a load keeps the list, so the next-page check below can fetch more.
        if (entries.isEmpty() && RxExtensions.isNullOrDisposed(callHistoryPresenter.requestObserver)) {
            callHistoryAdapter.updateItems(emptyList())
            showEmptyHistoryState()
        } else {
            hideEmptyHistoryState()

            callHistoryAdapter.updateItems(entries)

            // Posting defers the check until the RecyclerView has laid out the new items, so
            // findLastVisibleItemPosition reflects them.
            binding.recycleView.post { loadNextPageIfNeeded() }
        }
    }

    override fun invalidateCallHistory() {
        callHistoryAdapter.notifyDataSetChanged()
    }

    override fun refreshList() {
        onRefresh()
    }

    override fun showEmptyHistoryState() {
        binding.empty.visibility = View.VISIBLE
    }

    override fun hideEmptyHistoryState() {
        binding.empty.visibility = View.GONE
    }

    override fun updateContactPresence(contact: UiContact, presence: UiPresenceStatus) {
        val contactPresences = callHistoryAdapter.contactPresences
        // Rows are redrawn only when the stored presence actually differs, and the new value is
        // kept in the adapter's map for later binds.
        if (contactPresences[contact] != presence) {
            contactPresences[contact] = presence
            // Every row whose contact equals the given one is notified, since one contact can
            // appear in several entries.
            callHistoryAdapter.items.withIndex()
                .filter { (it.value as? UICallHistory.CallHistoryItem)?.uiContact == contact }
                .forEach { callHistoryAdapter.notifyItemChanged(it.index) }
        }
    }

    override fun showFooterProgress() {
        callHistoryAdapter.showProgressItem(true)
    }

    override fun hideFooterProgress() {
        callHistoryAdapter.showProgressItem(false)
    }

    override fun onDestroyView() {
        // Listeners are cleared before super.onDestroyView so the views stop calling back into
        // this fragment. If the binding delegate throws NullPointerException, the error is logged
        // and the views are looked up by id instead.
        try {
            binding.swipeToRefresh.setOnRefreshListener(null)
            binding.recycleView.setOnScrollToLastListener(null)
        } catch (error: NullPointerException) {
            logger.errorWithMessage(error, "Can't null ui-listeners via view bindings property delegate", null)
            view?.findViewById<SwipeRefreshLayout?>(R.id.swipe_to_refresh)?.setOnClickListener(null)
            view?.findViewById<RecyclerView?>(R.id.recycle_view)?.setOnClickListener(null)
        }
        super.onDestroyView()
    }
}
