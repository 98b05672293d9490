/*
 * Runs the onClick of an adapter item after casting the item according to an integer kind: 0 for
 * extra action, 1 for info, 2 for main data action, and any other value for presence note. A kind
 * that does not match the item throws ClassCastException.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.view.View

class ExtraItemClickListener(
    private val item: ContactDataAdapter.Item,
    private val kind: Int,
) : View.OnClickListener {
    // kind tells which item type this listener was created for
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (item as ContactDataAdapter.Item.ExtraAction).onClick.invoke()
            }
            1 -> {
                (item as ContactDataAdapter.Item.Info).onClick.invoke()
            }
            2 -> {
                (item as ContactDataAdapter.Item.MainData.Action).onClick.invoke()
            }
            else -> {
                (item as ContactDataAdapter.Item.PresenceNote).onClick.invoke()
            }
        }
    }
}
