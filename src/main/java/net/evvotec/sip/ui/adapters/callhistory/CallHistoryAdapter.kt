/*
 * Shows a call history list in a RecyclerView and keeps it in step with freshly loaded data. Real
 * call entries bind through DataViewHolder, and every other list element binds through a skeleton
 * PlaceholderViewHolder; getDataItemViewType picks the holder type for each position. updateItems
 * compares the new list with the current items and sends the narrowest change notification it can
 * detect: a prepend, an append or a first-row refresh, else a full reload. Presence states live in
 * contactPresences, and the title and hunt group selection values are shared by all rows. Setting
 * itemActionsListener also passes it to the attach watcher, so clicks and attach events reach the
 * same receiver.
 */
package net.evvotec.sip.ui.adapters.callhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import kotlin.properties.Delegates
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ListItemViewSkeletonBinding
import net.evvotec.sip.databinding.ViewCallsListItemBinding
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.HGStatus
import net.evvotec.sip.domain.model.callhistory.formatPhoneNumber
import net.evvotec.sip.domain.model.settings.callerid.CallerIdGroups
import net.evvotec.sip.ui.adapters.BaseHeaderAdapter
import net.evvotec.sip.ui.adapters.ISkeletonViewHolder
import net.evvotec.sip.ui.adapters.SkeletonViewHolderImpl
import net.evvotec.sip.ui.adapters.ViewHolderAttachWatcher
import net.evvotec.sip.ui.mvp.model.callhistory.UICallHistory
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.ui.MultiSelectorIds
import net.evvotec.sip.utils.ui.SwappingHolderFixed
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * Takes huntGroupEnabled once at construction and passes it to each DataViewHolder, so hunt group
 * rendering cannot be switched on or off for an existing adapter.
 */
class CallHistoryAdapter(
    delegate: MvpDelegate<*>,
    private val huntGroupEnabled: Boolean,
) : BaseHeaderAdapter<CallHistoryAdapter.BaseViewHolder>(delegate) {

    /**
     * Receives row clicks and prepend notices, and through ViewHolderAttachWatcher.Listener it
     * also learns which contacts' rows are attached.
     */
    interface IItemActionsListener : ViewHolderAttachWatcher.Listener<UiContact> {
        fun onCallItemClick(view: View, callEntry: CallEntry)
        fun onCallInfoClick(view: View, callEntry: CallEntry)
        fun onItemsPrepended()
    }

    /**
     * Each assignment, including null, is forwarded to attachWatcher, so attach and detach events
     * always go to the listener that is current at that moment.
     */
    var itemActionsListener: IItemActionsListener? by Delegates.observable<IItemActionsListener?>(null) { _, _, newValue ->
        attachWatcher.setListener(newValue)
    }

    /**
     * Backing list for all data positions; updateItems either edits it in place or replaces it
     * outright.
     */
    var items: ArrayList<UICallHistory> = ArrayList()
    private val attachWatcher = ViewHolderAttachWatcher<UiContact>()
    /**
     * Presence per contact, read during binding; a contact gets an OFFLINE entry the first time
     * its row is bound.
     */
    val contactPresences =
        LinkedHashMap<UiContact, UiPresenceStatus>()

    /**
     * One value shared by every row: rows read it when they bind, and their title layout callbacks
     * write it back, so a change made in one row carries over to rows bound later.
     */
    var titleSelection = 0

    /**
     * Shared by all hunt group rows in the same way as titleSelection, but it is used only for
     * missed hunt group calls whose status is not MISSED.
     */
    var huntGroupDetailsSelection = 0

    private val multiSelectorIds = MultiSelectorIds()

    /**
     * The header from BaseHeaderAdapter is turned off, so only data rows from items are shown.
     */
    init {
        showHeader = false
    }

    /**
     * getDataItemViewType pairs CallHistoryItem positions with DataViewHolder, so the else branch
     * serves the skeleton rows.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CallHistoryAdapter.BaseViewHolder
        val item = items[position]
        if (viewHolder is DataViewHolder && item is UICallHistory.CallHistoryItem) {
            // Registers the holder with its contact so the listener can follow which contacts are
            // on screen; onViewRecycled undoes this.
            item.uiContact?.let {
                attachWatcher.attach(viewHolder, it)
            }

            // Rows without a contact, and contacts never seen before, show OFFLINE, and a new
            // contact is stored with OFFLINE.
            val presenceStatus = item.uiContact?.let {
                contactPresences.getOrPut(it) { UiPresenceStatus.OFFLINE }
            } ?: UiPresenceStatus.OFFLINE
            viewHolder.bindItem(item, presenceStatus, itemActionsListener)
        } else {
            viewHolder.bind(UICallHistory.CallHistoryLoading)
        }
    }

    /**
     * Real entries take their id from the hash of the first record's callId, so an entry keeps the
     * same id after it moves when items are prepended. Other elements use their own hashCode.
     */
    override fun getDataItemId(position: Int): Long {
        val item = items[position]
        return if (item is UICallHistory.CallHistoryItem) {
            item.callEntry.firstRecord.callId.hashCode().toLong()
        } else {
            item.hashCode().toLong()
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ViewCallsListItemBinding.inflate(inflater, parent, false)
                DataViewHolder(binding, multiSelectorIds, huntGroupEnabled)
            }
            else -> PlaceholderViewHolder(parent)
        }
    }

    /**
     * Any element that is not a CallHistoryItem gets the PROGRESS type and a skeleton row.
     */
    companion object {
        // View types
        private const val PROGRESS = 1
        private const val ITEM = 2
    }

    override fun getDataItemViewType(position: Int) = when (items[position]) {
        is UICallHistory.CallHistoryItem -> ITEM
        else -> PROGRESS
    }

    /**
     * Brings items in line with the freshly loaded list, passed as oldData, using the cheapest
     * notification that fits.
     */
    fun updateItems(oldData: List<UICallHistory>) {
        // A full reload happens when the list is empty, still shows the loading placeholder at the
        // front, or the new data is empty or shorter (entries deleted). The diff paths
        // below need real entries at both ends of both lists and a new list at least as long.
        if (items.isEmpty() || items[0] is UICallHistory.CallHistoryLoading || oldData.isEmpty() || oldData.size < items.size) {
            items = ArrayList(oldData)
            notifyDataSetChanged()
            return
        }

        // When the lengths are equal, only the first entry is checked. If its record count
        // changed, for example because a new call was grouped into it, that one row is replaced;
        // any other difference is left alone.
        if (items.size == oldData.size) {
            val oldItem = items[0] as UICallHistory.CallHistoryItem
            val newItem = oldData[0] as UICallHistory.CallHistoryItem
            if (oldItem.callEntry.records.size != newItem.callEntry.records.size) {
                items[0] = newItem
                this.notifyItemChanged(0)
            }
            return
        }

        // If the last entries of both lists end in the same call, the new rows came in at the
        // front. Example: 10 current rows and 13 new ones give prependedCount 3, and the first 3
        // new rows are inserted at positions 0 to 2.
        val offsetFromEnd = items.size - 1
        val hasPrependedItems = oldData.size - 1
        val oldLast = items[offsetFromEnd] as UICallHistory.CallHistoryItem
        val newLast = oldData[hasPrependedItems] as UICallHistory.CallHistoryItem
        if (oldLast.callEntry.records.last().callId == newLast.callEntry.records.last().callId) {
            val prependedCount = oldData.size - items.size
            oldData.take(prependedCount)
                .forEachIndexed { index, item -> items.add(index, item) }
            this.notifyItemRangeInserted(0, prependedCount)
            // The listener is told after the insert notification, so it sees the list already
            // grown.
            itemActionsListener?.onItemsPrepended()
            return
        }
        // If the first entries match instead, the new rows came at the end. The current last row
        // is swapped for its new version as well, because it may have changed.
        val oldFirst = items[0] as UICallHistory.CallHistoryItem
        val newFirst = oldData[0] as UICallHistory.CallHistoryItem
        if (oldFirst.callEntry.firstRecord.callId == newFirst.callEntry.firstRecord.callId) {
            // Example: 10 current rows and 13 new ones give appendedCount 3 and hasAppendedItems
            // 4. The last row (index 9) is removed, leaving 9 rows, the last 4 new rows are added
            // to make 13, and the insert is reported at 13 - 3 - 1 = 9 with count 4.
            val appendedCount = oldData.size - items.size
            val hasAppendedItems = appendedCount + 1
            val newData: List<UICallHistory> = when {
                hasAppendedItems == 0 -> emptyList()
                hasAppendedItems < 0 -> throw IllegalArgumentException(
                    "Requested element count $hasAppendedItems is less than zero."
                )
                hasAppendedItems >= oldData.size -> oldData.toList()
                hasAppendedItems == 1 -> listOf(oldData.last())
                else -> oldData.takeLast(hasAppendedItems)
            }
            items.removeAt(items.size - 1)
            notifyItemRemoved(items.size)
            items.addAll(newData)
            notifyItemRangeInserted(items.size - appendedCount - 1, hasAppendedItems)
            return
        }

        // Neither end matched, so the lists cannot be lined up and the whole list is reloaded.
        items = ArrayList(oldData)
        notifyDataSetChanged()
    }

    /**
     * Detaching on recycle keeps the watcher from pairing a reused holder with the contact of its
     * earlier row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        attachWatcher.detach(holder)
    }

    override fun getDataItemCount(): Int = items.size

    /**
     * Declared inner so that it can read and write the adapter's shared titleSelection and
     * huntGroupDetailsSelection.
     */
    inner class DataViewHolder(
        private val binding: ViewCallsListItemBinding,
        multiSelector: MultiSelectorIds,
        private val huntGroupEnabled: Boolean,
    ) : CallHistoryAdapter.BaseViewHolder(binding.root, multiSelector) {

        /**
         * Theme colours are resolved once per holder and reused on every bind.
         */
        private val textColorDefault =
            ContextUtils.getThemeColor(binding.root.context, R.attr.uiTextDefault)
        private val textColorMuted =
            ContextUtils.getThemeColor(binding.root.context, R.attr.uiTextMuted)
        private val textColorError =
            ContextUtils.getThemeColor(binding.root.context, R.attr.uiTextError)

        /**
         * This holder receives data only through bindItem, which onBindItemViewHolder calls for
         * CallHistoryItem rows.
         */
        override fun bind(item: UICallHistory) {
            throw NotImplementedError("CallHistoryAdapter.DataViewHolder doesn't implements the method bind(UICallHistory)")
        }

        /**
         * Fills one row: its title, its colours by call type, its click handlers, its avatar with
         * presence, and a detail line. The detail line is the hunt group status for hunt group
         * calls and the number with a relative time for other calls.
         */
        override fun bindItem(
            item: UICallHistory.CallHistoryItem,
            presenceStatus: UiPresenceStatus,
            itemActionsListener: IItemActionsListener?,
        ) {
            val isHuntGroupCall =
                huntGroupEnabled && item.callEntry.firstRecord.isHgCall
            // A count label appears only for grouped entries. A single record shows no count.
            val countString = if (item.callEntry.records.size > 1) {
                binding.root.resources.getString(
                    R.string.call_history_item_count,
                    item.callEntry.records.size
                )
            } else {
                null
            }
            val contactName = item.uiContact?.displayName
            // True when the title already shows the caller's number
            var titleIsNumber = false
            // Title for a hunt group row. A known contact name is shown alone. Without one, the
            // number is the title when no hunt group client name exists; otherwise the number goes
            // first and the resolved client name second.
            if (isHuntGroupCall) {
                val record = item.callEntry.firstRecord
                if (contactName.isNullOrEmpty()) {
                    val contactNameOrNumber =
                        record.formatPhoneNumber ?: record.phoneNumber
                    if (record.hgClientName.isBlank()) {
                        binding.titleLayout.setDetails(
                            null,
                            contactNameOrNumber,
                            countString,
                            titleSelection,
                            { newValue ->
                                titleSelection = newValue
                            }
                        )
                        titleIsNumber = true
                    } else {
                        binding.titleLayout.setDetails(
                            contactNameOrNumber,
                            CallerIdGroups.resolveDisplayName(
                                binding.root.context,
                                record.hgClientName
                            ) ?: "",
                            countString,
                            titleSelection,
                            { newValue ->
                                titleSelection = newValue
                            }
                        )
                    }
                } else {
                    binding.titleLayout.setDetails(
                        null,
                        contactName,
                        countString,
                        titleSelection,
                        { newValue ->
                            titleSelection = newValue
                        }
                    )
                }
            } else {
                // Title for a plain row. The contact's display name is used first, then a resolved
                // record contact name, and only when that is blank the formatted number, or the
                // raw number if formatting gave null.
                val record = item.callEntry.firstRecord
                val title = contactName ?: run {
                    val contactNameOrNumber = if (record.contactName.isBlank()) {
                        titleIsNumber = true
                        record.formatPhoneNumber ?: record.phoneNumber
                    } else {
                        CallerIdGroups.resolveDisplayName(
                            binding.root.context,
                            record.contactName
                        )
                    }
                    contactNameOrNumber
                }
                binding.titleLayout.setDetails(
                    null,
                    title ?: "",
                    countString,
                    titleSelection,
                    { newValue ->
                        titleSelection = newValue
                    }
                )
            }
            val firstRecord = item.callEntry.firstRecord
            // Colours and the direction icon follow the call type of the first record.
            when (firstRecord.callType) {
                // Outgoing call
                1 -> {
                    binding.statusIcon.setImageResource(R.drawable.ic_outgoing_16)
                    binding.titleLayout.setTestColor(textColorDefault)
                    binding.nameText.setTextColor(textColorMuted)
                    binding.statusLayout.setHgColor(textColorMuted)
                    binding.statusIcon.visibility = if (!isHuntGroupCall) View.VISIBLE else View.GONE
                }
                // Missed call
                2 -> {
                    // A missed hunt group call that another member handled (status not MISSED) is
                    // drawn like an outgoing call with no icon. A true miss uses the error colour
                    // throughout.
                    if (isHuntGroupCall && firstRecord.hgStatusEnum != HGStatus.MISSED) {
                        binding.statusIcon.setImageResource(R.drawable.ic_outgoing_16)
                        binding.titleLayout.setTestColor(textColorDefault)
                        binding.nameText.setTextColor(textColorMuted)
                        binding.statusLayout.setHgColor(textColorMuted)
                        binding.statusIcon.visibility = View.GONE
                    } else {
                        binding.statusIcon.setImageResource(R.drawable.ic_missed_16)
                        binding.titleLayout.setTestColor(textColorError)
                        binding.nameText.setTextColor(textColorError)
                        binding.statusLayout.setHgColor(textColorError)
                        binding.statusIcon.visibility = View.VISIBLE
                    }
                }
                else -> {
                    binding.titleLayout.setTestColor(textColorDefault)
                    binding.nameText.setTextColor(textColorMuted)
                    binding.statusLayout.setHgColor(textColorMuted)
                    binding.statusIcon.visibility = View.GONE
                }
            }
            // Handlers are cleared as well as set, because recycled holders would otherwise keep
            // the click targets of their earlier row.
            if (itemActionsListener == null) {
                binding.avatarImage.setOnClickListener(null)
                binding.root.setOnClickListener(null)
            } else {
                binding.avatarImage.setOnClickListener { view ->
                    itemActionsListener.onCallInfoClick(view, item.callEntry)
                }
                // The row starts a call only when the first record's number passes the phone
                // number check; otherwise tapping the row does nothing.
                if (PhoneUtils.isPhoneNumber(item.callEntry.firstRecord.phoneNumber)) {
                    binding.root.setOnClickListener { view ->
                        itemActionsListener.onCallItemClick(view, item.callEntry)
                    }
                } else {
                    binding.root.setOnClickListener(null)
                }
            }

            val avatarView = binding.avatarView
            // An avatar URL is used when present. Otherwise the contact's avatar resource is
            // shown, and failing that the default avatar, which also serves as the fallback for
            // the URL.
            with(item.uiContact?.avatarUrl) {
                if (this == null) {
                    avatarView.setAvatar(item.uiContact?.avatarResId ?: R.drawable.ic_main_avatar)
                } else {
                    avatarView.setAvatar(this, R.drawable.ic_main_avatar)
                }
            }
            // Presence is shown only for contacts with a valid JID. Other rows hide the indicator
            // and clear its description.
            if (JidUtils.isValidJid(item.uiContact?.jid)) {
                avatarView.presenceBinding.root.visibility = View.VISIBLE
                avatarView.setPresence(presenceStatus)
                avatarView.setPresenceDescription(
                    avatarView.resources.getString(presenceStatus.descriptionRes)
                )
            } else {
                avatarView.hidePresence()
                avatarView.setPresenceDescription("")
            }

            val statusLayout = binding.statusLayout
            val contactViews = binding.nameText
            // The two detail views are switched with INVISIBLE rather than GONE, so they keep
            // their space and a row keeps the same height for either kind of call.
            if (isHuntGroupCall) {
                contactViews.visibility = View.INVISIBLE
                statusLayout.visibility = View.VISIBLE
                val record = item.callEntry.firstRecord
                val huntGroupName = StringBuilder().append(record.hgName).toString()
                val timeLabel =
                    TimeUtils.formatRelativeTime(statusLayout.context, record.date)
                val callTypeVisible = binding.statusIcon.visibility == View.VISIBLE
                // For a missed hunt group call answered elsewhere, the detail line also shows who
                // answered it and takes the shared selection value.
                if (record.callType == 2 && record.hgStatusEnum != HGStatus.MISSED) {
                    statusLayout.setDetails(
                        huntGroupName,
                        record.hgStatusEnum,
                        " \u00b7 $timeLabel",
                        record.hgAnsweredBy ?: "",
                        callTypeVisible,
                        huntGroupDetailsSelection,
                        { newValue -> huntGroupDetailsSelection = newValue }
                    )
                } else {
                    statusLayout.setDetails(
                        huntGroupName,
                        " \u00b7 $timeLabel",
                        callTypeVisible
                    )
                }
            } else {
                // The number is added only when the title is not already the number and the
                // formatted value passes the phone number check. The relative time is always
                // added, after a middle dot when a number came before it.
                val details = StringBuilder()
                if (!titleIsNumber) {
                    val number = firstRecord.formatPhoneNumber
                    if (PhoneUtils.isPhoneNumber(number)) {
                        if (details.isNotEmpty()) {
                            details.append(", ")
                        }
                        details.append(number)
                    }
                }
                if (details.isNotEmpty()) {
                    details.append(" \u00b7 ")
                }
                details.append(
                    TimeUtils.formatRelativeTime(contactViews.context, firstRecord.date)
                )
                statusLayout.visibility = View.INVISIBLE
                contactViews.visibility = View.VISIBLE
                contactViews.text = details
            }
        }
    }

    /**
     * Nested rather than inner, so it needs nothing from the adapter. It delegates the skeleton
     * display to SkeletonViewHolderImpl.
     */
    class PlaceholderViewHolder(parent: ViewGroup) : BaseViewHolder(
        ListItemViewSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent).root,
        MultiSelectorIds()
    ) {

        private val skeletonHolder = SkeletonViewHolderImpl<UICallHistory>(itemView)

        override fun bind(item: UICallHistory) {
            skeletonHolder.bind(item)
        }

        /**
         * Skeleton rows never receive call entries, because only PROGRESS positions are bound to
         * this holder.
         */
        override fun bindItem(
            item: UICallHistory.CallHistoryItem,
            presenceStatus: UiPresenceStatus,
            itemActionsListener: IItemActionsListener?,
        ) {
            throw NotImplementedError("CallHistoryAdapter.DataViewHolder doesn't implements the method bind(CallHistoryItem, UiPresenceStatus, IItemActionsListener)")
        }
    }

    /**
     * The common base lets onBindItemViewHolder call either bind path through one type. Each
     * subclass implements only the path that matches its view type.
     */
    abstract class BaseViewHolder(
        itemView: View,
        multiSelector: MultiSelectorIds,
    ) : SwappingHolderFixed(itemView, multiSelector), ISkeletonViewHolder<UICallHistory> {

        abstract fun bindItem(
            item: UICallHistory.CallHistoryItem,
            presenceStatus: UiPresenceStatus,
            itemActionsListener: IItemActionsListener?,
        )
    }
}
