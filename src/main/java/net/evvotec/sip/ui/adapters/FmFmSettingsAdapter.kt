/*
 * Rows follow BaseHeaderAdapter's headers: first one row per rule in fmfmSettings, then one add
 * row for each rule type the allow flags permit. In edit mode, each rule row shows delete and drag
 * handles. The drag handler rotates the rules list in place, moves the row, and renumbers the
 * visible holders before reporting the move. Clicks go to simpleRuleActionsListener, and edit mode
 * picks which of its callbacks each row uses.
 */
package net.evvotec.sip.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import java.util.Collections
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FmfmAddPhoneItemLayoutBinding
import net.evvotec.sip.databinding.FmfmPhoneItemLayoutBinding
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sipdata.utils.time.TimeUtils

/**
 * The forwarding rules (numbers that ring), followed by one row per rule type that may still be
 * added. In [editMode] (the rules list) rules are opened, dragged into another order and deleted;
 * otherwise a rule row leads to the rules list and an add row starts the first rule.
 */
class FmFmSettingsAdapter(
    mvpDelegate: MvpDelegate<*>,
    private val editMode: Boolean
) : BaseHeaderAdapter<RecyclerView.ViewHolder>(mvpDelegate) {

    /** Every action does nothing until overridden. */
    open class SimpleRuleActionsListener {
        open fun onRuleOpened(ruleIndex: Int, rule: FmFmSettings.Rule) {}
        open fun onRuleTypeAdded(type: FmFmSettings.Rule.Type) {}
        open fun onRuleMoved(fromIndex: Int, toIndex: Int) {}
        open fun onRuleDeleted(rule: FmFmSettings.Rule) {}
        open fun onRuleTypeSelected(type: FmFmSettings.Rule.Type) {}
        open fun onAddRule() {}
    }

    /**
     * Assigning a value does not refresh the list, so the caller has to notify the adapter
     * afterwards.
     */
    var fmfmSettings: FmFmSettings? = null

    var simpleRuleActionsListener: SimpleRuleActionsListener? = null

    /** Offers a new CONTACT rule (the first of the presenters' two add options). */
    var allowAddRegularRules = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Offers a new NUMBER rule (the second add option). */
    var allowAddCallBackRules = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Null settings give an empty list, so only add rows remain.
     */
    private val rules: List<FmFmSettings.Rule> get() = fmfmSettings?.rules.orEmpty()

    private val addableTypes: List<FmFmSettings.Rule.Type>
        get() = listOfNotNull(
            FmFmSettings.Rule.Type.CONTACT.takeIf { allowAddRegularRules },
            FmFmSettings.Rule.Type.NUMBER.takeIf { allowAddCallBackRules }
        )

    /** Lets rule rows be dragged by their handle; each step is reported as a move. */
    fun attachDragAndDrop(recyclerView: RecyclerView) {
        // Rows move only up and down. The swipe flags are 0, so onSwiped never runs.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Only rule rows can be dragged; add rows and header rows return flag 0.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (viewHolder is RuleViewHolder) super.getMovementFlags(recyclerView, viewHolder) else 0

            // Drags start only from the handle's touch listener.
            override fun isLongPressDragEnabled() = false

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Refusing any target that is not a rule row keeps the rules above the add rows.
                if (target !is RuleViewHolder) return false
                // The offset is the number of header rows: a rule with index 2 shown at adapter
                // position 3 gives an offset of 1.
                val offset = viewHolder.bindingAdapterPosition - (viewHolder as RuleViewHolder).ruleIndex
                val from = viewHolder.ruleIndex
                val to = target.ruleIndex
                val list = fmfmSettings?.rules ?: return false
                // With rules [A,B,C,D], dragging from 1 to 3 rotates [B,C,D] by -1 to [C,D,B],
                // giving [A,C,D,B]. Dragging from 3 to 1 rotates the same sublist by 1, giving
                // [A,D,B,C]. The sublist writes through, so fmfmSettings.rules itself is
                // reordered.
                if (from < to) Collections.rotate(list.subList(from, to + 1), -1)
                else Collections.rotate(list.subList(to, from + 1), 1)
                notifyItemMoved(from + offset, to + offset)
                // Every row between from and to has shifted, so each visible rule holder takes its
                // index from its new adapter position. Row clicks rely on these indexes.
                for (i in 0 until recyclerView.childCount) {
                    val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? RuleViewHolder ?: continue
                    holder.ruleIndex = holder.bindingAdapterPosition - offset
                }
                simpleRuleActionsListener?.onRuleMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).also { it.attachToRecyclerView(recyclerView) }
    }

    /**
     * With three rules and both flags set there are five data rows: positions 0–2 are rules, 3
     * adds CONTACT and 4 adds NUMBER.
     */
    override fun getDataItemCount(): Int = rules.size + addableTypes.size

    override fun getDataItemViewType(position: Int): Int = if (position < rules.size) TYPE_RULE else TYPE_ADD

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_RULE) {
            RuleViewHolder(FmfmPhoneItemLayoutBinding.inflate(inflater, parent, false))
        } else {
            AddViewHolder(FmfmAddPhoneItemLayoutBinding.inflate(inflater, parent, false))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RuleViewHolder) {
            val rule = rules[position]
            holder.ruleIndex = position
            with(holder.binding) {
                val context = root.context
                firstImageView.setImageResource(
                    if (rule.type == FmFmSettings.Rule.Type.CONTACT) R.drawable.ic_contact else R.drawable.ic_fmfm_number
                )
                firstTextView.text = rule.contactName ?: rule.number
                // A rule without a ring duration leaves the text empty.
                secondTextView.text = rule.ringDuration?.let {
                    context.getString(R.string.fmfm_rule_ring_duration, TimeUtils.formatDurationText(context, it))
                }
                // INVISIBLE keeps the icon's space, so rows stay aligned.
                secondImageView.visibility = if (rule.enabled) View.VISIBLE else View.INVISIBLE
                thirdImageView.visibility = if (editMode) View.VISIBLE else View.GONE
                fourthImageView.visibility = if (editMode) View.VISIBLE else View.GONE
                thirdImageView.setOnClickListener { simpleRuleActionsListener?.onRuleDeleted(rule) }
                // Pressing the handle starts the drag immediately. Returning false leaves the
                // touch event unconsumed.
                fourthImageView.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) itemTouchHelper?.startDrag(holder)
                    false
                }
                // The index is read at click time, so the rule that opens matches any reordering
                // done since binding.
                root.setOnClickListener {
                    if (editMode) simpleRuleActionsListener?.onRuleOpened(holder.ruleIndex, rules[holder.ruleIndex])
                    else simpleRuleActionsListener?.onAddRule()
                }
            }
        } else if (holder is AddViewHolder) {
            // Add rows count from the end of the rules: with three rules, position 4 is
            // addableTypes[1].
            val type = addableTypes[position - rules.size]
            with(holder.binding) {
                if (type == FmFmSettings.Rule.Type.CONTACT) {
                    firstTextView.setText(R.string.fmfm_add_contact)
                    secondTextView.setText(R.string.fmfm_forward_hint)
                } else {
                    firstTextView.setText(R.string.title_activity_fm_fm_add_phone)
                    secondTextView.setText(R.string.fmfm_phone_hint)
                }
                root.setOnClickListener {
                    if (editMode) simpleRuleActionsListener?.onRuleTypeAdded(type)
                    else simpleRuleActionsListener?.onRuleTypeSelected(type)
                }
            }
        }
    }

    private class RuleViewHolder(val binding: FmfmPhoneItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on bind and renumbered after each drag step.
         */
        var ruleIndex = 0
    }

    private class AddViewHolder(val binding: FmfmAddPhoneItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_RULE = 1
        private const val TYPE_ADD = 2
    }
}
