/*
 * Pairs the records' totalCount with the built items; for example, records with totalCount 57 and
 * 20 items give (57, items).
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterMatchContactByPhone2(
    private val records: VoicemailRecords
) : (List<IVoicemailView.Item>) -> Pair<Int, List<IVoicemailView.Item>> {
    override fun invoke(items: List<IVoicemailView.Item>): Pair<Int, List<IVoicemailView.Item>> {
        // The count comes from the records, not from items.size, so it can be larger than the
        // list.
        return records.totalCount to items
    }
}
