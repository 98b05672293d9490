/*
 * Keeps voicemail settings in two snapshots. lastFetchedSettings is the last copy the server
 * returned and stays null until a fetch. currentSettings is edited locally by the set, change and
 * reset methods without any network call. Readers answer from the cache and, while nothing is
 * fetched, fall back to requestVoicemailSettings, which fetches, maps and overwrites both
 * snapshots. deleteVoicemails sends the staged values through updateSettings and adopts the
 * server's answer the same way, and greeting audio goes up from a file or down into one temp file.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi
import net.evvotec.sip.data.model.voicemail.Pin
import net.evvotec.sip.data.model.voicemail.UpdatableVoicemailSettings
import net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

@UserScope
class VoicemailSettingsRepository(
    private val voicemailSettingsApi: VoicemailSettingsApi,
    private val voicemailSettingsDataMapper: VoicemailSettingsDataMapper
) : IVoicemailSettingsRepository {

    /**
     * Placeholder staged settings until the first fetch or update replaces them; edits made before
     * then are lost when requestVoicemailSettings overwrites this field.
     */
    private var currentSettings = VoicemailSettings(
        "",
        false,
        false,
        false,
        false,
        arrayOf(),
        false
    )
    /**
     * Null means no server copy yet, and the readers use that to decide whether to fetch.
     */
    private var lastFetchedSettings: VoicemailSettings? = null

    override fun fetchVoicemailGreeting(): Single<String> {
        // The null check throws so that onErrorResumeNext swaps in a server fetch, a pattern the
        // next two readers share; a cached value means no request at all.
        return Single.fromCallable {
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                lastFetchedSettings!!.pin
            }
        }.onErrorResumeNext {
            requestVoicemailSettings().map { it.pin }
        }
    }

    override fun setVoicemailEmailEnabled(isEnabled: Boolean): Completable {
        return Completable.fromAction {
            currentSettings = currentSettings.copy(isNotEmailEnabled = isEnabled)
        }
    }

    override fun setVoicemailTranscription(isEnabled: Boolean): Completable {
        return Completable.fromAction {
            currentSettings = currentSettings.copy(isTranscriptionEnabled = isEnabled)
        }
    }

    override fun fetchVoicemailTranscriptionSettings(): Single<Array<String>> {
        return Single.fromCallable {
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                lastFetchedSettings!!.notificationsAddresses
            }
        }.onErrorResumeNext {
            requestVoicemailSettings().map { it.notificationsAddresses }
        }
    }

    override fun fetchVoicemailSettings(): Single<Boolean> {
        return Single.fromCallable {
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                lastFetchedSettings!!.hasCustomGreeting
            }
        }.onErrorResumeNext {
            requestVoicemailSettings().map {
                it.hasCustomGreeting
            }
        }
    }

    override fun getVoicemailPin(): Single<Boolean> {
        return Single.fromCallable {
            // Unlike the readers above, this has no fallback fetch, so subscribing before any
            // fetch emits IllegalStateException; getVoicemailNumber behaves the same.
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                // True while staged edits differ by equals from the server copy; e.g. after
                // changeVoicemailPin("5678") with "1234" fetched, it emits true until an update or
                // fetch re-syncs both.
                currentSettings != lastFetchedSettings
            }
        }
    }

    override fun getVoicemailNumber(): Single<String> {
        return Single.fromCallable {
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                // The staged pin (the one being typed), up to the first colon, e.g. "1234:99" gives
                // "1234". A pin without a colon is returned whole.
                currentSettings.pin.split(":")[0]
            }
        }
    }

    override fun setVoicemailActive(isActive: Boolean): Completable {
        return Completable.fromAction {
            currentSettings = currentSettings.copy(isConfigured = isActive)
        }
    }

    override fun updateVoicemailEnabled(isEnabled: Boolean): Single<VoicemailSettings> {
        return Single.fromCallable {
            if (lastFetchedSettings == null) {
                throw IllegalStateException("Settings weren't fetched yet")
            } else {
                // Once any fetch has happened, this serves the staged currentSettings, not the
                // server copy.
                currentSettings
            }
        }.onErrorResumeNext {
            requestVoicemailSettings()
        }.compose {
            // A forced refresh always goes to the server
            if (isEnabled) requestVoicemailSettings() else it
        }
    }

    override fun deleteVoicemails(voicemailIds: Array<String>?): Completable {
        // Builds the request from the staged snapshot, using voicemailIds in place of the staged
        // addresses when given; on failure both snapshots stay as they were.
        return voicemailSettingsApi.updateSettings(
            UpdatableVoicemailSettings(
                currentSettings.isTranscriptionEnabled,
                currentSettings.isNotEmailEnabled,
                voicemailIds ?: currentSettings.notificationsAddresses,
                currentSettings.isConfigured
            )
        )
            .map(voicemailSettingsDataMapper::transformVoicemailSettings)
            .doOnSuccess {
                // Both snapshots take the server's answer, and currentSettings gets its own copy
                // so later staged edits replace only it.
                lastFetchedSettings = it
                currentSettings = it.copy()
            }
            .ignoreElement()
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun changeVoicemailPin(newPin: String): Completable {
        return Completable.fromAction {
            currentSettings = currentSettings.copy(pin = newPin)
        }
    }

    override fun markAllVoicemailsRead(): Completable {
        // The pin is read when this method is called, not on subscribe, so later
        // changeVoicemailPin calls do not alter what is sent.
        val sentPin = currentSettings.pin
        return voicemailSettingsApi.markAllRead(Pin(sentPin))
            .doOnComplete {
                // Records the sent pin as the server's value; if nothing was fetched yet,
                // lastFetchedSettings stays null.
                lastFetchedSettings = lastFetchedSettings?.copy(pin = sentPin)
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun deleteVoicemail(greetingFilePath: String): Completable {
        return File(greetingFilePath).let {
            // Uploads the file as one multipart part named after it, e.g. "/data/greet.aac" gives
            // part name and filename "greet.aac", typed audio/aac.
            voicemailSettingsApi.uploadGreeting(
                MultipartBody.Part.createFormData(
                    name = it.name,
                    filename = it.name,
                    body = it.asRequestBody("audio/aac".toMediaType())
                )
            )
                .doOnComplete {
                    // Only the staged snapshot learns of the new greeting, and lastFetchedSettings
                    // keeps its old flag.
                    currentSettings = currentSettings.copy(hasCustomGreeting = true)
                }
                .subscribeOn(Rx2Schedulers.io())
        }
    }

    override fun deleteAllVoicemails(): Completable {
        return voicemailSettingsApi.deleteAllVoicemails()
            .doOnComplete {
                // Clears the staged greeting flag only after the server call completes;
                // lastFetchedSettings is not touched.
                currentSettings = currentSettings.copy(hasCustomGreeting = false)
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun fetchVoicemailList(markAsRead: Boolean): Single<String> {
        // The response body is written to greetingFile, and its path is emitted instead of the
        // audio.
        return voicemailSettingsApi.getVoicemailGreeting(markAsRead)
            .flatMap(::storeGreeting)
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun resetVoicemailGreeting(): Completable {
        return Completable.fromAction {
            // Local only: no request is made, and the next fetch or update overwrites the flag
            // with the server's value.
            currentSettings = currentSettings.copy(hasCustomGreeting = false)
        }
    }

    /** Deletes the local file of the fetched greeting (storeGreeting's); the server's greeting stays. */
    override fun destroyVoicemailGreeting(): Completable {
        return Completable.fromAction { greetingFile().delete() }
            .subscribeOn(Rx2Schedulers.io())
    }

    /**
     * A fixed name, so storeGreeting and destroyVoicemailGreeting reach the same file and each
     * fetch overwrites the last.
     */
    private fun greetingFile() = File(System.getProperty("java.io.tmpdir"), "voicemail_greeting")

    /**
     * Writes the greeting audio to one file in the temporary folder (overwritten on each fetch) on the io scheduler
     * and emits its path, for a player to open.
     */
    private fun storeGreeting(body: ResponseBody): Single<String> {
        return Single.fromCallable {
            val file = greetingFile()
            // Both use blocks close their streams even if copying fails, and opening the output
            // stream truncates any earlier greeting.
            body.use { response -> file.outputStream().use { response.byteStream().copyTo(it) } }
            file.absolutePath
        }.subscribeOn(Rx2Schedulers.io())
    }

    private fun requestVoicemailSettings(): Single<VoicemailSettings> {
        // Every reader's fallback and the forced refresh in updateVoicemailEnabled come through
        // this fetch.
        return voicemailSettingsApi.getVoicemailSettings()
            .map(voicemailSettingsDataMapper::transformVoicemailSettings)
            .doOnSuccess {
                lastFetchedSettings = it
                currentSettings = it.copy()
            }
            .subscribeOn(Rx2Schedulers.io())
    }
}
