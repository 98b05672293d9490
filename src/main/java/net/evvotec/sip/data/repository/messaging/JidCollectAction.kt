package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

class JidCollectAction(
    val kind: Int,
    val jid: String,
    val jidsToRemoveFromCache: MutableList<String>,
) : Action0 {

    /**
     * Appends in place to the caller's list; duplicates are kept.
     */
    override fun call() {
        when (kind) {
            0 -> {
                jidsToRemoveFromCache.add(jid)
            }

            else -> {
                jidsToRemoveFromCache.add(jid)
            }
        }
    }
}
