/*
 * Declares reading, deleting and uploading a voicemail greeting as Rx Single and Completable
 * operations.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Single

interface IVoicemailGreetingInteractor {
    fun getGreeting(): Single<*>

    fun deleteGreeting(): Completable

    fun uploadGreeting(filePath: String): Completable
}
