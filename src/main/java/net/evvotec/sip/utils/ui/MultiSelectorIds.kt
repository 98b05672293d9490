package net.evvotec.sip.utils.ui

import com.bignerdranch.android.multiselector.MultiSelector

/**
 * The selection of a multi-select list, also kept by item id: the ids stay valid while the list
 * moves rows, and rows are selected by id and position together.
 */
class MultiSelectorIds : MultiSelector() {
    private val ids = LinkedHashSet<Long>()

    fun selectedIds(): List<Long> = ids.toList()

    fun setSelected(itemId: Long, isSelected: Boolean, position: Int) = setSelected(position, itemId, isSelected)

    override fun setSelected(position: Int, id: Long, isSelected: Boolean) {
        super.setSelected(position, id, isSelected)
        if (isSelected) ids.add(id) else ids.remove(id)
    }

    override fun clearSelections() {
        ids.clear()
        super.clearSelections()
    }
}
