/*
 * Shows a notification for a message in a jid's chat; the CompletablePeek return type comes from a
 * doOn side-effect operator.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.completable.CompletablePeek
import net.evvotec.sip.domain.model.messaging.Message

interface ShowMessageNotificationUseCase {
    fun showMessageNotification(jid: String, item: Message): CompletablePeek
}
