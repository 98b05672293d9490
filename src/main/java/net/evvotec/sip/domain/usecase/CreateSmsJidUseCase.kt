/*
 * Turns a phone number into an SMS jid string asynchronously.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Single

interface CreateSmsJidUseCase {
    fun create(phoneNumber: String): Single<String>
}
