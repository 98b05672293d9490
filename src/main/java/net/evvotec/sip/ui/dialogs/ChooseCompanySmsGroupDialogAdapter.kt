/*
 * Shows company SMS group names as radio buttons, checks the one at selectedPosition, and reports
 * the tapped row position through onGroupSelected. It uses the platform ArrayAdapter with the name
 * list and adds the check and tap handling per row.
 */
package net.evvotec.sip.ui.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi

class ChooseCompanySmsGroupDialogAdapter(
    activity: FragmentActivity,
    private val groups: List<CompanySmsGroupUi>,
    private val selectedPosition: Int,
    private val onGroupSelected: (Int) -> Unit
) : ArrayAdapter<String>(
    activity,
    R.layout.dialog_radio_button,
    net.evvotec.logger.R.id.text,
    groups.map { it.name }
) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).apply {
            findViewById<RadioButton>(net.evvotec.logger.R.id.text)?.let {
                with(it) {
                    // The listener is removed before setting isChecked, so setting the check on a
                    // recycled or new row does not report a selection.
                    setOnCheckedChangeListener(null)
                    isChecked = position == selectedPosition

                    // Tapping an unchecked button fires the check listener first, which reports
                    // the position and sets this flag; the click listener then skips reporting and
                    // resets the flag. Tapping the already-checked button does not change its
                    // state, so only the click listener reports it. Each tap therefore reports
                    // exactly once.
                    var changedByTap = false
                    setOnCheckedChangeListener { _, _ ->
                        changedByTap = true
                        onGroupSelected(position)
                    }

                    setOnClickListener {
                        if (isChecked && !changedByTap) onGroupSelected(position)
                        changedByTap = false
                    }
                }
            }
        }

    companion object {
        const val initialSelection = 0
    }
}
