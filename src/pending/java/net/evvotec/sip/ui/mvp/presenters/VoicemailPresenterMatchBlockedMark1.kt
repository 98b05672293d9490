/*
 * Sets each item's blocked flag in place: true when the item's phone number, once normalized by
 * PhoneUtils, is in the given collection of blocked numbers.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView
import net.evvotec.sipdata.utils.phone.PhoneUtils

internal class VoicemailPresenterMatchBlockedMark1(
    private val items: List<IVoicemailView.Item>
) : (Collection<String>) -> Unit {
    override fun invoke(blockedNumbers: Collection<String>) {
        items.forEach {
            // Every item's flag is overwritten on each call, so an empty collection leaves all
            // items unblocked.
            it.blocked = blockedNumbers.contains(
                PhoneUtils.normalize(
                    it.voicemail.phoneNumber
                )
            )
        }
    }
}
