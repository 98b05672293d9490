/*
 * Shows call centres and hunt groups as one RecyclerView list of title rows and switch rows, and
 * reports switch changes to onSwitched. setItems builds the flat rows list, adding each title only
 * when its group list is non-empty, and clears any switch states the user set. Each group row
 * shows the user's pending choice from switched in place of the group's isActive, so recycled rows
 * keep it. The revert callback clears that choice and redraws.
 */
package net.evvotec.sip.ui.adapters.huntgroups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.HuntGroupsListItemBinding
import net.evvotec.sip.databinding.HuntGroupsTitleListItemBinding
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup

/**
 * Call centres, then hunt groups, each list under its title; a row's switch joins or leaves the
 * group. onSwitched gets the group, the new state and an action that puts the switch back.
 */
class HuntGroupsAdapter(
    private val onSwitched: (huntGroup: HuntGroup, enabled: Boolean, revert: () -> Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Each row is a title (String) or a group. */
    private val rows = mutableListOf<Any>()

    /** Switch states set by the user since the list was loaded, by group id. */
    private val switched = mutableMapOf<String, Boolean>()

    fun setItems(callCenters: List<HuntGroup>, huntGroups: List<HuntGroup>, callCentersTitle: String, huntGroupsTitle: String) {
        rows.clear()
        switched.clear()
        // An empty list adds neither its title nor rows; for example, no call centres and two hunt
        // groups give three rows: the hunt groups title, then the two groups.
        if (callCenters.isNotEmpty()) {
            rows.add(callCentersTitle)
            rows.addAll(callCenters)
        }
        if (huntGroups.isNotEmpty()) {
            rows.add(huntGroupsTitle)
            rows.addAll(huntGroups)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Rows hold only Strings and HuntGroups, so anything that is not a String is bound as a group.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is String) TYPE_TITLE else TYPE_GROUP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TITLE) {
            TitleHolder(HuntGroupsTitleListItemBinding.bind(inflater.inflate(R.layout.hunt_groups_title_list_item, parent, false)))
        } else {
            GroupHolder(HuntGroupsListItemBinding.bind(inflater.inflate(R.layout.hunt_groups_list_item, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is TitleHolder -> holder.binding.titleText.text = row as String
            is GroupHolder -> holder.bind(row as HuntGroup)
        }
    }

    private class TitleHolder(val binding: HuntGroupsTitleListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class GroupHolder(val binding: HuntGroupsListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(huntGroup: HuntGroup) {
            val switch = binding.enabledSwitch
            // The old listener is removed first; otherwise setting isChecked on a recycled row
            // would report a change for the group that row last showed.
            switch.setOnCheckedChangeListener(null)
            // An empty number shows the name alone, while name Sales with number 200 shows Sales
            // (200).
            switch.text = if (huntGroup.number.isEmpty()) huntGroup.name else "${huntGroup.name} (${huntGroup.number})"
            // A switch the user changed keeps its new state when the row scrolls away and back.
            switch.isChecked = switched[huntGroup.id] ?: huntGroup.isActive
            switch.setOnCheckedChangeListener { _, isChecked ->
                switched[huntGroup.id] = isChecked
                // The revert action drops the stored state and redraws, so the row falls back to
                // isActive; for example, an inactive group the user switched on shows as off
                // again.
                onSwitched(huntGroup, isChecked) {
                    switched.remove(huntGroup.id)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_GROUP = 1
    }
}
