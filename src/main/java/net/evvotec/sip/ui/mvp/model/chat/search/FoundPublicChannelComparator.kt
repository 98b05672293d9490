/*
 * Orders found public channels by title, then by jid when the titles are equal.
 */
package net.evvotec.sip.ui.mvp.model.chat.search

import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel

object FoundPublicChannelComparator : Comparator<FoundPublicChannel?> {
        override fun compare(channel1: FoundPublicChannel?, channel2: FoundPublicChannel?): Int {
            // A null channel or a null title counts as an empty string, so it sorts ahead of any
            // non-empty title.
            val title1 = channel1?.title ?: ""
            val title2 = channel2?.title ?: ""
            return title1.compareTo(title2).let {
                if (it == 0) {
                    val jid1 = channel1?.jid ?: ""
                    val jid2 = channel2?.jid ?: ""
                    return jid1.compareTo(jid2)
                } else {
                    it
                }
            }
        }
    }
