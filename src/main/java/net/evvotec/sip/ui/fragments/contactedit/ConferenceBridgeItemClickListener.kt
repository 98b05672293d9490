/*
 * Handles a tap on a bridge suggestion. It looks the item up by position and formats its number.
 * Then, through the presenter's viewState rather than the fragment itself, it sets the phone
 * field, moves the cursor to the end and restarts number formatting, in that order.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.view.View
import android.widget.AdapterView
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion
import net.evvotec.sip.ui.mvp.views.contactedit.IConferenceBridgeEditView
import net.evvotec.sipdata.utils.phone.PhoneUtils

class ConferenceBridgeItemClickListener(private val fragment: ConferenceBridgeEditFragment) :
    AdapterView.OnItemClickListener {

    /**
     * A null item at the position leaves the field unchanged.
     */
    override fun onItemClick(AdapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (fragment.bridgeSuggestionsAdapter.getItem(position) as ConferenceBridgeSuggestion?)?.let { item ->
            val presenter = fragment.presenter
            (presenter.viewState as IConferenceBridgeEditView).setPhoneNumber(PhoneUtils.formatPhoneNumber(item.number))
            (presenter.viewState as IConferenceBridgeEditView).moveCursorToEndOfNumber()
            (presenter.viewState as IConferenceBridgeEditView).startNumberFormatting()
        }
    }
}
