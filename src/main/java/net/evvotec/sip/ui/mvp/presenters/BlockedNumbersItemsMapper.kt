/*
 * Returns a snapshot of the item list given at construction, made with toList, as the mapping
 * result; the blocked-number collection passed to invoke is not read.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class BlockedNumbersItemsMapper(
    private val items: List<IVoicemailView.Item>
) : (Collection<Any>) -> List<IVoicemailView.Item> {
    override fun invoke(blockedNumbers: Collection<Any>): List<IVoicemailView.Item> {
        return items.toList()
    }
}
