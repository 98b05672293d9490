package net.evvotec.sip.data.repository.messaging

import java.io.Serializable
import net.evvotec.sip.data.repository.voicemail.VoicemailsRepository
import rx.functions.Action0

/**
 * Kind 0 needs a ChatMarkAsUnreadSignRepository target and a String payload; any other kind needs
 * a VoicemailsRepository and an IntArray or null.
 */
class ReadStatusAction(
    val target: Any,
    val payload: Serializable?,
    val flag: Boolean,
    val kind: Int
) : Action0 {

    override fun call() {
        when (kind) {
            // target is ChatMarkAsUnreadSignRepository
            0 -> {
                (target as ChatMarkAsUnreadSignRepository)
                    .run {
                        val chatJid = (payload as String)

                        subject.onNext(chatJid to flag)
                    }
            }

            // target is VoicemailsRepository
            else -> {
                (target as VoicemailsRepository)
                    .run {
                        val ids =
                            (payload as IntArray?)

                        // A null id array applies the flag to all voicemails, not to none.
                        if (ids == null) {
                            dataManager.setAllRead(isRead = flag)
                        } else {
                            dataManager.updateReadStatus(ids = ids, isRead = flag)
                        }
                    }
            }
        }
    }
}
