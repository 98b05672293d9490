/*
 * A predicate that is true when the given item's voicemail has the same id as the captured item's
 * voicemail. No other field is compared.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class UnselectedItemMatcher(private val item: IVoicemailView.Item) : Function1<IVoicemailView.Item, Boolean> {
    override fun invoke(selected: IVoicemailView.Item): Boolean {
        return selected.voicemail.id == item.voicemail.id
    }
}
