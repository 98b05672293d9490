/*
 * Converts a CompanySmsGroup into its UI model by copying its jid, name and phone, using a
 * companion function that needs no instance.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.content.Context
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi

class CompanySmsMapper(
    val chatItemMapper: ChatItemsMapper,
    val context: Context
) {
    companion object {
        fun toCompanySmsGroupUi(group: CompanySmsGroup) =
            CompanySmsGroupUi(group.jid, group.name, group.phone)
    }
}
