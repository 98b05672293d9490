/*
 * Keeps a voicemail PIN being edited in the settings repository: each edit reads the staged PIN,
 * derives a new one, stages it with changeVoicemailPin, then emits it with its length check.
 * verifyPinDigit, checkPinStatus and distinctPinChanges all share that staged value and its
 * 10-character cap.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.math.max
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository

class VoicemailPinSettingInteractor(
    private val voicemailSettingsRepository: IVoicemailSettingsRepository,
    private val appConfigRepository: IAppConfigRepository
) : IVoicemailPinSettingInteractor {
    // Saves the PIN typed so far (the repository sends its staged PIN).
    override fun resetPin(): Completable {
        return voicemailSettingsRepository.markAllVoicemailsRead()
    }

    // Leaving the screen drops the PIN typed so far: the saved one is staged again.
    override fun clearPin(): Completable {
        return voicemailSettingsRepository.fetchVoicemailGreeting().flatMapCompletable(voicemailSettingsRepository::changeVoicemailPin)
    }

    // A pin is valid when it has between 4 and 10 digits.
    private fun isPinLengthValid(pin: String): Boolean {
        appConfigRepository.validateConfig()
        appConfigRepository.applyDefaults()
        // The range is inclusive: "123" fails, while "1234" and a 10-digit pin pass.
        return pin.length in 4..10
    }

    override fun verifyPinDigit(pinDigit: Char): Single<Pair<String, Boolean>> {
        // apply returns the string unchanged, so applyDefaults is only a side effect. take(10)
        // drops a digit added to a full PIN: "1234567890" plus '5' stays "1234567890". The Pair is
        // built when flatMap runs, before the change is subscribed.
        return voicemailSettingsRepository.getVoicemailNumber()
            .map { it.plus(pinDigit).apply { appConfigRepository.applyDefaults() }.take(10) }
            .flatMap { pin ->
                voicemailSettingsRepository.changeVoicemailPin(pin).andThen(Single.just(Pair(pin, isPinLengthValid(pin))))
            }
    }

    override fun checkPinStatus(): Single<Pair<String, Boolean>> {
        // max(0, ...) keeps take from getting -1 on an empty PIN, which would throw. An empty PIN
        // stays empty, and "1234" becomes "123" with the flag false.
        return voicemailSettingsRepository.getVoicemailNumber()
            .map { pin -> pin.take(max(0, pin.length - 1)) }
            .flatMap { pin ->
                voicemailSettingsRepository.changeVoicemailPin(pin).andThen(Single.just(Pair(pin, isPinLengthValid(pin))))
            }
    }

    override fun savePin(): Completable {
        return voicemailSettingsRepository.changeVoicemailPin("")
    }

    override fun getPin(): Single<String> {
        return voicemailSettingsRepository.fetchVoicemailGreeting()
    }

    override fun distinctPinChanges(pinChangesObservable: Observable<String>): Observable<Pair<String, Boolean>> {
        // Non-digits are stripped, so "12a3" gives "123". switchMap drops the result of a change
        // still pending when new text arrives, and distinctUntilChanged hides a repeat, such as a
        // typed letter that leaves the PIN unchanged.
        return pinChangesObservable.map { it.filter { pinChar -> pinChar.isDigit() }.apply { appConfigRepository.applyDefaults() }.take(10) }
            .switchMap { pin ->
                voicemailSettingsRepository.changeVoicemailPin(pin).andThen(
                    Observable.just(Pair(pin, isPinLengthValid(pin)))
                )
            }.distinctUntilChanged()
    }
}
