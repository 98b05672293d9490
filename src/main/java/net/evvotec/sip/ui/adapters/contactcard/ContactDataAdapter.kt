/*
 * Draws every kind of contact-card row with one layout and one holder type. onBindViewHolder
 * resets the reused holder, fills it through the private bind helper according to the row's Item
 * subclass, and attaches click listeners built from the item. The enabled flag is applied last so
 * that it can strip those listeners again. itemsEnabled, hgCallHistoryAvailable and
 * itemActionsListener are read only during binding, so changing them affects rows only as they are
 * next bound.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * The rows of the contact card: phones and e-mail actions, info rows, extra actions (block
 * number, report spam), the presence note and the call log. Rows are built by
 * ContactDataItemHelper and CallHistoryRenderer; clicks run the row's own callbacks.
 */
class ContactDataAdapter(private val context: Context) : RecyclerView.Adapter<ContactDataAdapter.RowHolder>() {

    /** Replaced as a whole by the card (setContactItems). */
    val items = ArrayList<Any>()

    /** While false, rows are drawn disabled and take no clicks. */
    var itemsEnabled = true

    /** While false, call-log rows leave out who in a hunt group answered. */
    var hgCallHistoryAvailable = true

    /**
     * Passed to call-log rows when they are bound, so rows bound earlier keep the listener they
     * got then.
     */
    var itemActionsListener: IItemActionsListener? = null

    /**
     * Every method has an empty default, so a listener overrides only the calls it needs.
     */
    interface IItemActionsListener {
        fun onOpenChatClick(position: Int) {}
        fun onSendSmsClick(number: String) {}
        fun onCallLogItemClick(accountId: Int) {}
        fun onPhoneNumberClick(phoneNumber: String) {}
    }

    sealed class Item {
        sealed class MainData : Item() {
            class Phone(
                val iconResId: Int?,
                val phone: String?,
                val label: String?,
                val primaryState: PrimaryState,
                val showPhoneIcon: Boolean,
                val onClick: () -> Unit,
                val onLongClick: () -> Boolean,
                val onCopy: (() -> Unit)?,
                val shouldBeHighlighted: Boolean
            ) : MainData() {
                /**
                 * Only PRIMARY marks the row as selected; the other two states look the same.
                 */
                enum class PrimaryState { PRIMARY, NOT_PRIMARY, NOT_APPLICABLE }
            }

            class Action(
                val iconResId: Int?,
                val hint: String?,
                val value: String?,
                val shouldHideBottomDivider: Boolean,
                val onClick: () -> Unit,
                val onLongClick: () -> Boolean
            ) : MainData()
        }

        class Info(
            val iconResId: Int? = null,
            val title: String?,
            val titleDescription: String?,
            val shouldHideBottomDivider: Boolean = false,
            val onClick: () -> Unit = {}
        ) : Item()

        /**
         * The label is a string resource, resolved against the adapter's context at bind time.
         */
        sealed class ExtraAction(val labelResId: Int, val onClick: () -> Unit) : Item() {
            class BlockNumber(
                labelResId: Int,
                val shouldHideBottomDivider: Boolean,
                val isNumberBlocked: Boolean,
                onClick: () -> Unit
            ) : ExtraAction(labelResId, onClick)

            class ReportSpam(onClick: () -> Unit) : ExtraAction(R.string.report_spam_label, onClick)
        }

        class PresenceNote(val note: String?, val onClick: () -> Unit) : Item()

        /**
         * One call of the log. sameDay hides the day title of a record that follows one of the
         * same day; showAnsweredBy adds who answered a hunt-group call.
         */
        class CallLogRow(
            val record: CallLogRecord,
            val sameDay: Boolean,
            val showAnsweredBy: Boolean
        ) : Item()
    }

    /**
     * All row kinds share these views, and a kind that lacks a part hides it or leaves it empty.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.contact_data_icon)
        val title: TextView = view.findViewById(R.id.contact_data_title)
        val description: TextView = view.findViewById(R.id.contact_data_description)
        val action: ImageView = view.findViewById(R.id.contact_data_action)
        val divider: View = view.findViewById(R.id.contact_data_divider)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact_data, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Every element of items has to be an Item, or this cast throws.
        val item = items[position] as Item
        // A reused holder may still carry the previous row's listeners, action button and states,
        // so all of them are cleared before the new row sets what it needs.
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        holder.action.setOnClickListener(null)
        holder.action.visibility = View.GONE
        holder.divider.visibility = View.VISIBLE
        holder.itemView.isActivated = false
        holder.itemView.isSelected = false
        when (item) {
            is Item.MainData.Phone -> {
                // When showPhoneIcon is false the icon is dropped, which leaves an invisible gap,
                // and the label becomes the description.
                bind(holder, if (item.showPhoneIcon) item.iconResId else null, item.phone, item.label)
                holder.itemView.isActivated = item.shouldBeHighlighted
                holder.itemView.isSelected = item.primaryState == Item.MainData.Phone.PrimaryState.PRIMARY
                holder.itemView.setOnClickListener(PhoneClickListener(item, 0))
                holder.itemView.setOnLongClickListener(MainDataLongClickListener(item, 0))
                // The trailing action appears only for phones that can be copied.
                if (item.onCopy != null) {
                    holder.action.visibility = View.VISIBLE
                    holder.action.setOnClickListener(PhoneClickListener(item, 1))
                }
            }
            is Item.MainData.Action -> {
                bind(holder, item.iconResId, item.value, item.hint)
                holder.divider.visibility = if (item.shouldHideBottomDivider) View.GONE else View.VISIBLE
                holder.itemView.setOnClickListener(ExtraItemClickListener(item, 2))
                holder.itemView.setOnLongClickListener(MainDataLongClickListener(item, 1))
            }
            is Item.Info -> {
                bind(holder, item.iconResId, item.title, item.titleDescription)
                holder.divider.visibility = if (item.shouldHideBottomDivider) View.GONE else View.VISIBLE
                holder.itemView.setOnClickListener(ExtraItemClickListener(item, 1))
            }
            is Item.ExtraAction -> {
                bind(holder, null, context.getString(item.labelResId), null)
                // Only a block-number row can hide its divider; report-spam rows keep it.
                if (item is Item.ExtraAction.BlockNumber && item.shouldHideBottomDivider) {
                    holder.divider.visibility = View.GONE
                }
                holder.itemView.setOnClickListener(ExtraItemClickListener(item, 0))
            }
            is Item.PresenceNote -> {
                // The note is the title and a fixed hint is the description, so an empty note
                // still shows the hint.
                bind(holder, null, item.note, context.getString(R.string.presence_note_hint))
                holder.itemView.setOnClickListener(ExtraItemClickListener(item, 3))
            }
            is Item.CallLogRow -> {
                val record = item.record
                val time = TimeUtils.formatTime(context, record.date)
                // A row on the same day as the one before it shows only the time. Otherwise the
                // day comes first, joined to the time by one space.
                val day = if (item.sameDay) null else TimeUtils.formatRelativeDay(context, record.date)
                // Who answered is shown only when both the row and the adapter allow it.
                bind(
                    holder, null, listOfNotNull(day, time).joinToString(" "),
                    if (item.showAnsweredBy && hgCallHistoryAvailable) record.hgAnsweredBy else null
                )
                holder.itemView.setOnClickListener(CallLogClickListener(record, itemActionsListener, record.phoneNumber))
            }
        }
        // Applied after the kind-specific binding so that a disabled adapter overrides it: the
        // views are disabled and every listener set above is removed.
        holder.itemView.isEnabled = itemsEnabled
        holder.action.isEnabled = itemsEnabled
        if (!itemsEnabled) {
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            holder.action.setOnClickListener(null)
        }
    }

    /**
     * A missing icon is made INVISIBLE, so it keeps its space in the layout. A null or empty
     * description is made GONE, and the title stands alone.
     */
    private fun bind(holder: RowHolder, iconResId: Int?, title: CharSequence?, description: CharSequence?) {
        if (iconResId != null) {
            holder.icon.setImageResource(iconResId)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.INVISIBLE
        }
        holder.title.text = title
        holder.description.text = description
        holder.description.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
