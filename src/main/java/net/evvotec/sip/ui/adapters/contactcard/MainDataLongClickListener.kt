/*
 * Casts the main data item to a phone or an action according to kind, then returns that item's
 * onLongClick result, which tells Android whether the long click was consumed. A mismatched kind
 * throws ClassCastException.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.view.View

class MainDataLongClickListener(
    private val data: ContactDataAdapter.Item.MainData,
    private val kind: Int,
) : View.OnLongClickListener {
    // kind 0 is for phone items, any other value for action items
    override fun onLongClick(v: View?): Boolean {
        return when (kind) {
            0 -> {
                (data as ContactDataAdapter.Item.MainData.Phone).onLongClick.invoke()
            }
            else -> {
                (data as ContactDataAdapter.Item.MainData.Action).onLongClick.invoke()
            }
        }
    }
}
