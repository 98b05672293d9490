package net.evvotec.sip.ui.adapters.contactcard

import android.view.View

class PhoneClickListener(
    private val phone: ContactDataAdapter.Item.MainData.Phone,
    private val kind: Int,
) : View.OnClickListener {
    // kind 0 handles the phone row itself, any other value its action button
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                phone.onClick.invoke()
            }
            else -> {
                // This is only valid for phones with an action; a null onCopy throws here.
                phone.onCopy!!.invoke()
            }
        }
    }
}
