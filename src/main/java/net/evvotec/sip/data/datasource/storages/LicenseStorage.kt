/*
 * Holds the user's licences, resolving them from the last written value, then a cached
 * licenses.json, then a bundled config/licenses.json, then built-in defaults. Each parsed source
 * is computed lazily, once per instance. Null file content or a JSON syntax error passes on to the
 * next source, and the error is logged. Writing merges the server licences with the bundled JSON
 * tree, so that fields the server omits keep their bundled values. It then updates the in-memory
 * copy and rewrites the cached file.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.Gson
import io.reactivex.Completable
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import net.evvotec.sip.data.datasource.storages.file.FileStorage
import net.evvotec.sip.data.model.licence.CallHistoryLicenses
import net.evvotec.sip.data.model.licence.ChatLicenses
import net.evvotec.sip.data.model.licence.EmailNotificationLicense
import net.evvotec.sip.data.model.licence.Licenses
import net.evvotec.sip.data.model.licence.MeetingsLicenses
import net.evvotec.sip.data.model.licence.SettingsLicenses
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.data.model.licence.VoiceLicenses
import net.evvotec.sip.data.model.licence.VoiceMailLicences
import net.evvotec.sip.data.model.licence.VoiceMailLicensesDetails
import net.evvotec.sip.data.model.licence.VoiceTranscriptionLicense
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
@StabilityInferred(parameters = 0)
class LicenseStorage constructor(
    private val fileStorage: FileStorage
) {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Bundled licences, parsed once. Null content gives fallbackLicense, and a JsonSyntaxException
     * is logged with the raw text before also falling back.
     */
    val inAppLicense: UserLicenses by lazy {
        val source = fileStorage.getFileContent("config/licenses.json", true, AppFeature.User.Licenses)

        try {
            source?.let {
                gson.fromJson(source, UserLicenses::class.java)
            } ?: fallbackLicense
        } catch (e: JsonSyntaxException) {
            logger.warningWithMessage(e, "source: $source", null)
            fallbackLicense
        }
    }

    /**
     * Licences from an earlier writeLicenses. When the content is null or malformed, resolution
     * moves on to inAppLicense, so first access may parse the bundled file too. Once computed,
     * this value stays fixed even after later writes; currentLicenses covers those instead.
     */
    private val cachedLicense: UserLicenses by lazy {
        val source = fileStorage.getFileContent("licenses.json", false, AppFeature.User.Licenses)

        try {
            source?.let {
                gson.fromJson(source, UserLicenses::class.java)
            } ?: inAppLicense
        } catch (e: JsonSyntaxException) {
            logger.warningWithMessage(e, "source: $source", null)
            inAppLicense
        }
    }

    /**
     * Last resort: every licence group is built with its constructor defaults.
     */
    private val fallbackLicense: UserLicenses by lazy {
        UserLicenses(
            Licenses(
                voiceLicenses = VoiceLicenses(),
                voiceMailLicenses = VoiceMailLicences(
                    detail = VoiceMailLicensesDetails(
                        email = EmailNotificationLicense(),
                        transcription = VoiceTranscriptionLicense(),
                    )
                ),
                chatLicenses = ChatLicenses(),
                meetingsLicenses = MeetingsLicenses(),
                settingsLicenses = SettingsLicenses(),
                callHistoryLicenses = CallHistoryLicenses()
            )
        )
    }

    private val logger: ILogger by lazyLogger(AppSoftwareLevel.DataSource.License, AppFeature.User.Session)

    /**
     * Set by writeLicenses. While it is null, licenses reads cachedLicense. It is public and
     * mutable, so outside code can replace or clear it too.
     */
    var currentLicenses: UserLicenses? = null

    /**
     * The licences in force: the last stored ones, else the cached file, else the bundled ones.
     */
    val licenses: UserLicenses
        get() = currentLicenses ?: cachedLicense

    /**
     * Defers the merge and the file write until subscription. Any exception thrown by
     * writeLicenses becomes the Completable's error.
     */
    fun storeLicenses(licenses: UserLicenses): Completable = Completable.fromAction { writeLicenses(licenses) }

    /**
     * Fills the server licences with the bundled ones they lack, keeps the result as the current
     * licences and writes it to licenses.json.
     */
    fun writeLicenses(userLicenses: UserLicenses) {
        // Both sides become JSON trees so mergeJson can fill in keys the server object lacks. A
        // default Gson leaves null fields out of the tree, so those also take the bundled value.
        // mappedUserLicenses is changed in place.
        val mappedUserLicenses = gson.toJsonTree(userLicenses)
        val inAppLicensesJson = gson.toJsonTree(inAppLicense)
        mergeJson(mappedUserLicenses, inAppLicensesJson)
        // Round-tripping through JSON text makes currentLicenses match exactly what is written to
        // disk.
        val json = mappedUserLicenses.toString()
        currentLicenses = gson.fromJson(json, UserLicenses::class.java)
        fileStorage.writeFileContent("licenses.json", json)
    }

    companion object {

        /**
         * Recursively copies keys from src into dst only where dst lacks them, so existing dst
         * values win. Only object-to-object pairs are merged; arrays and primitives already in dst
         * are left as they are. Example: dst {a:1,b:{x:1}} with src {b:{x:2,y:3},c:4} becomes
         * {a:1,b:{x:1,y:3},c:4}.
         */
        fun mergeJson(dst: JsonElement, src: JsonElement) {
            if (dst is JsonObject && src is JsonObject) {
                val dstObj = dst.asJsonObject
                val srcObj = src.asJsonObject
                for ((key, value) in srcObj.entrySet()) {
                    if (!dstObj.has(key)) {
                        dstObj.add(key, value)
                    } else {
                        val dstChild = dstObj.get(key)
                        mergeJson(dstChild, value)
                    }
                }
            }
        }
    }
}
