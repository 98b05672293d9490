package net.evvotec.sip.ui.widgets

import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow

/** Hands a picked row of the popup to the screen's listener and closes the popup. */
class PersonalContactListPopupWindowOnItemClickListener(
    private val popup: ListPopupWindow,
    private val itemClick: AdapterView.OnItemClickListener
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        itemClick.onItemClick(parent, view, position, id)
        popup.dismiss()
    }
}
