/*
 * Stores the app's settings and session values in Android SharedPreferences, mostly in one generic
 * group file named by the group names provider, with separate files for XMPP disco info, disco
 * items and permission requests. Building an instance runs a migration in the constructor. It
 * first renames preference files to the current naming, then steps a stored schema counter from 0
 * up to 8, removing obsolete keys at each step. Only after that does it create the per-topic
 * stores that many methods forward to. Most getters fall back to a fixed default when a key is
 * missing, and most setters write through a fresh editor with apply. Clearing methods such as
 * drop, logout and reset remove groups of keys together.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import net.evvotec.sip.domain.model.contact.mobile.SyncStatus
import android.content.Context
import android.content.SharedPreferences
import java.io.File
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.storages.TokenPrefs
import net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider
import net.evvotec.sip.data.datasource.storages.preferences.versioning.SharedPrefsVersionGuard
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeCategory
import net.evvotec.sip.domain.model.sip.CallAnalyticsInfo
import net.evvotec.sip.domain.model.sip.SipAnalyticsMapper
import net.evvotec.sip.domain.model.sip.SipTransportType
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.json.JSONException
import org.json.JSONObject

/**
 * Construction order matters. The logger is created first, then the init block migrates files and
 * keys through guard, and only afterwards are the per-topic stores built, so they open their files
 * after the migration has run.
 */
class SharedPrefs(
    val context: Context,
    guard: SharedPrefsVersionGuard,
    val groupNamesProvider: IPrefGroupNamesProvider,
    mapper: SipAnalyticsMapper
) : ISharedPrefs {

    companion object {
        /**
         * The four keys below are computed once, on first use of the companion, by asking the app
         * component's key provider, so that component must already be set up by then. The flag,
         * bool, string and int values are stored under these computed names rather than under
         * literal keys.
         */
        @JvmField
        val intValueKey: String = CallScapeApp.appComponent.keyProvider().getKey(20)

        @JvmField
        val boolValueKey: String = CallScapeApp.appComponent.keyProvider().getKey(6)

        @JvmField
        val stringValueKey: String = CallScapeApp.appComponent.keyProvider().getKey(7)

        @JvmField
        val flagValueKey: String = CallScapeApp.appComponent.keyProvider().getKey(18)
    }

    /**
     * Used by the ETag map code to report JSON errors while reading or writing the stored map.
     */
    val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.DataSource.SharedPrefs,
        AppFeature.Common
    )

    /**
     * Runs during construction, before any per-topic store below exists. Both counters it reads
     * live in the same versioning file, under two different keys: one for file renaming and one
     * for key cleanup.
     */
    init {
        // Moves the preference files to the current package naming, then records the groups version.
        val versioningPrefs =
            guard.context.getSharedPreferences("net.intermedia.mobile_callscape.prefs.versioning", Context.MODE_PRIVATE)
        // A missing counter reads as 0 and starts the renaming pass. A stored value other than 0
        // or 1 skips renaming entirely, including renamePrefFiles, and is written back unchanged.
        var groupsVersion = versioningPrefs.getInt("PREF_CURRENT_SHARED_PREFS_GROUPS_VERSION", 0)
        val renamer = guard.prefFilesPackageRenamer
        if (groupsVersion != 1) {
            if (groupsVersion == 0) {
                // For each group key, the file is moved from the name the renamer recorded to the
                // fixed prefix plus the key. For example, key k with old name a moves <dir>/a.xml
                // to <dir>/<prefix>.k.xml.
                val initialNames = renamer.packageNamesByGroup
                for ((key, oldName) in initialNames) {
                    var fileName = oldName
                    val oldPath = "${renamer.sharedPrefsDir}/$oldName.xml"
                    val newName = "net.intermedia.mobile_callscape.prefs.$key"
                    val newPath = "${renamer.sharedPrefsDir}/$newName.xml"
                    // The error branch is taken only when the old file exists and renameTo returns
                    // false. A missing old file, or an old path equal to the new one, counts as
                    // done, so fileName becomes the new name. A failed rename leaves the old name
                    // recorded for that key.
                    if (oldPath != newPath && File(oldPath).let { it.exists() && !it.renameTo(File(newPath)) }) {
                        renamer.logger.value.errorWithMessage(null, "$oldPath file is not renamed to $newPath", null)
                    } else {
                        fileName = newName
                    }
                    // Every key gets an override entry, whether or not its rename worked, so the
                    // check below sees all groups.
                    renamer.packageNameOverrides[key] = fileName
                }
                // The groups version becomes 1 only when every recorded name equals its new
                // name. Otherwise 0 is written back and this block runs again the next time an
                // instance is built.
                if (renamer.packageNameOverrides.all { it.value == "net.intermedia.mobile_callscape.prefs.${it.key}" }) {
                    groupsVersion = 1
                }
                // renamePrefFiles runs whether or not every rename succeeded, and it also runs on
                // every later construction once the counter is 1.
                renamer.renamePrefFiles()
            }
            // Saved with apply, so the counter reaches disk asynchronously, unlike the key
            // removals below, which use commit.
            versioningPrefs.edit().putInt("PREF_CURRENT_SHARED_PREFS_GROUPS_VERSION", groupsVersion).apply()
        } else {
            renamer.renamePrefFiles()
        }

        // Removes obsolete preferences step by step until the current version is reached.
        val versionPrefs =
            guard.context.getSharedPreferences("net.intermedia.mobile_callscape.prefs.versioning", Context.MODE_PRIVATE)
        // Opens the same versioning file again, under a separate counter. The steps are chained
        // ifs, not else-ifs, so a stored 3 runs steps 3 through 7 in order and ends at 8, while a
        // stored 8 skips them all.
        var version = versionPrefs.getInt("PREF_CURRENT_SHARED_PREFS_VERSION", 0)
        if (version != 8) {
            // Each step opens the generic group file through its own remover and removes its keys
            // with commit. Commit writes synchronously, so each step's removals are written before
            // the next step starts.
            if (version == 0) {
                val remover = guard.navigationPrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("net.evvotec.sip.pref.GENERAL_PREF_LAST_NAVIGATION_ITEM_ID")
                editor.commit()
                version = 1
            }
            if (version == 1) {
                val remover = guard.useWriteLogsToFileSettings2Remover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("PREF_WRITE_LOGS_TO_FILE_V2")
                editor.commit()
                version = 2
            }
            // Besides removing four keys from the generic file, this step deletes a whole
            // preferences file, whose name comes from the remover's obsolete group names provider.
            if (version == 2) {
                val remover = guard.adviserAndWearAppPrefsRemover
                val removerContext = remover.context
                val editor = removerContext
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("net.evvotec.sip.pref.message.unviewed_notifications_count")
                editor.remove("PREF_IS_BETA_USER")
                editor.remove("PREF_LAST_WEAR_SYNC_DATE")
                editor.remove("net.evvotec.sip.pref.passcode_enabled")
                editor.commit()
                removerContext.deleteSharedPreferences(remover.obsoletePrefGroupNamesProvider.getAdviserName())
                version = 3
            }
            // Removes credential and role keys that were kept in the generic file at earlier
            // versions. The counter then advances to 4.
            if (version == 3) {
                val remover = guard.contactsRefactoringPrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("net.evvotec.sip.pref.GENERAL_PREF_SIP_PASSWORD")
                editor.remove("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_ROLE")
                editor.remove("PREF_SYNC_FAVORITES_AND_CONFERENCE_BRIDGES")
                editor.commit()
                version = 4
            }
            if (version == 4) {
                val remover = guard.newLoggerEnabledPrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("PREF_IS_NEW_LOGGER_ENABLED")
                editor.commit()
                version = 5
            }
            if (version == 5) {
                val remover = guard.silentModeObsoletePrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("PREF_SILENT_MODE_MANUAL_ENABLE_TIME")
                editor.remove("PREF_SILENT_MODE_MANUAL_DISABLE_TIME")
                editor.commit()
                version = 6
            }
            if (version == 6) {
                val remover = guard.sipLibrariesObsoletePrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("PREF_SIP_USE_U_SIP_SDK")
                editor.commit()
                version = 7
            }
            if (version == 7) {
                val remover = guard.useMobileDataPrefsRemover
                val editor = remover.context
                    .getSharedPreferences(remover.prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)
                    .edit()
                editor.remove("net.evvotec.sip.pref.mobile_data")
                editor.commit()
                version = 8
            }
            // A stored counter above 8 or below 0 matches no step, so it arrives here unchanged
            // and construction fails. For example, a stored 9 throws with actual version 9.
            if (version != 8) {
                throw NotImplementedError("SharedPrefs are not updated to version:8, actual version:$version")
            }
            // The counter is saved only after the last step. If the process stops earlier, the
            // next construction repeats the steps from the old counter, and removing keys that are
            // already gone changes nothing.
            versionPrefs.edit().putInt("PREF_CURRENT_SHARED_PREFS_VERSION", version).apply()
        }
    }

    /**
     * Each per-topic store below is handed the same generic group name. The analytics mapper goes
     * only to the dialogs store, which handles last-call analytics.
     */
    val defaultDialogsPrefs: DefaultDialogsPrefs = DefaultDialogsPrefs(
        context,
        groupNamesProvider.getGenericName(),
        mapper
    )
    val tokenPrefs: TokenPrefs = TokenPrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val processedCountryCodePrefs: ProcessedCountryCodePrefs = ProcessedCountryCodePrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val loginPrefs: LoginPrefs = LoginPrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val callingNetworkPrefs: CallingNetworkPrefs = CallingNetworkPrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val featureTogglesPrefs: FeatureTogglesPrefs = FeatureTogglesPrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val notificationChannelsPrefs: NotificationChannelsPrefs = NotificationChannelsPrefs(
        context,
        groupNamesProvider.getGenericName()
    )
    val chatHistoryTimestampsPrefs: ChatHistoryTimestampsPrefs =
        ChatHistoryTimestampsPrefs(
            context,
            groupNamesProvider.getGenericName()
        )
    val recentRequestToggles: RecentRequestToggles = RecentRequestToggles(
        context,
        groupNamesProvider.getGenericName()
    )

    /**
     * Looks up the generic group file on every access, using whatever name the provider returns at
     * that moment. Android hands back its cached instance for a name already opened in the
     * process.
     */
    val prefs: SharedPreferences
        get() = context.getSharedPreferences(groupNamesProvider.getGenericName(), Context.MODE_PRIVATE)

    /**
     * Every read of this property returns a new Editor, so changes staged on one editor are lost
     * unless that same editor is applied. Methods that make several changes therefore copy it into
     * a local first.
     */
    val editor: SharedPreferences.Editor
        get() = prefs.edit()

    /**
     * Returns null when nothing is stored, unlike several string getters here that default to an
     * empty string.
     */
    override fun getLastDialedNumber(): String? {
        return prefs.getString("PREF_LAST_DIALED_NUMBER", null)
    }

    /**
     * The three removals share one editor and one apply. Afterwards the SIP settings, call
     * statistics and config-update getters all fall back to false.
     */
    override fun clearSipSettings() {
        val editor = this.editor
        editor.remove("PREF_SIP_SETTINGS_ENABLED")
        editor.remove("PREF_SIP_SHOW_CALL_STATISTIC")
        editor.remove("PREF_SIP_CONFIG_IS_REQUIRED_UPDATE")
        editor.apply()
    }

    /**
     * Null after clearCurrentUser, which removes this key together with the avatar URI.
     */
    override fun getCurrentUserId(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_ID", null)
    }

    override fun setHuntGroupsLoggedIn(value: Boolean) {
        editor.putBoolean("HUNT_GROUPS_IS_LOGGED_IN", value).apply()
    }

    override fun clearDialogsState() {
        defaultDialogsPrefs.clearDialogsState()
    }

    /**
     * Read back by getSilentModeEndTime. clearSilentMode removes it, after which that getter
     * returns its fixed default again.
     */
    override fun setSilentModeEndTime(value: Long) {
        editor.putLong("PREF_SILENT_MODE_END_TIME", value).apply()
    }

    /**
     * Defaults to an empty string rather than null. drop removes this key.
     */
    override fun getSwitchToCarrierPhoneNumber(): String? {
        return prefs.getString("PREF_SWITCH_TO_CARRIER_PHONE_NUMBER", "")
    }

    /**
     * Delegates to the recent request toggles store, which was built with the generic group name.
     */
    override fun isInitialRecentEnabled(): Boolean = recentRequestToggles.isInitialRecentEnabled()

    override fun setChatForwardMark(value: Long) {
        chatHistoryTimestampsPrefs.setChatForwardMark(value)
    }

    override fun isHuntGroupsLoggedIn(): Boolean {
        return prefs.getBoolean("HUNT_GROUPS_IS_LOGGED_IN", false)
    }

    /**
     * After this, isAgreementAccepted returns false until setAgreementAccepted writes true again.
     */
    override fun clearAgreementAccepted() {
        val editor = this.editor
        editor.remove("PREF_AGREEMENT_ACCEPTED")
        editor.apply()
    }

    override fun getChatForwardMark(): Long = chatHistoryTimestampsPrefs.getChatForwardMark()

    override fun isUploadServiceEnabled(): Boolean {
        return prefs.getBoolean("PREF_UPLOAD_SERVICE", false)
    }

    override fun setGcmDeviceIdRegistered(value: Boolean) {
        editor.putBoolean("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID_REGISTERED", value).apply()
    }

    /**
     * In SharedPreferences, putString with null removes the key, so a null value here makes
     * getLastNavigationItemTag return its empty-string default. clearSipAccount also removes this
     * key.
     */
    override fun setLastNavigationItemTag(value: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_LAST_NAVIGATION_ITEM_TAG", value).apply()
    }

    override fun setUserDidNumber(number: String) {
        callingNetworkPrefs.setUserDidNumber(number)
    }

    /**
     * Falls back to a fixed default when unset. getSilentModeStartTime has its own separate
     * default.
     */
    override fun getSilentModeEndTime(): Long {
        return prefs.getLong("PREF_SILENT_MODE_END_TIME", 21600000L)
    }

    /**
     * Stored under the computed flagValueKey. getFlagValue defaults to true, and drop removes the
     * key.
     */
    override fun setFlagValue(value: Boolean) {
        editor.putBoolean(flagValueKey, value).apply()
    }

    override fun getGcmDeviceId(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID", null)
    }

    /**
     * Days are stored as one space-separated string, so {1, 3, 5} becomes "1 3 5" in the set's
     * iteration order. An empty set is stored as an empty string, which getSilentModeDays reads
     * back as an empty set, not as all days.
     */
    override fun setSilentModeDays(days: Set<Int>) {
        val editor = this.editor
        val result = if (days.isNotEmpty()) days.joinToString(" ") else ""
        editor.putString("PREF_SILENT_MODE_SCHEDULE_DAYS", result).apply()
    }

    /**
     * Forwards to the token store, which keeps its value in the generic group file name it was
     * given.
     */
    override fun setToken(value: String) {
        tokenPrefs.setToken(value)
    }

    override fun setCallingNetworkEnabled(enabled: Boolean) {
        callingNetworkPrefs.setCallingNetworkEnabled(enabled)
    }

    /**
     * Returns 0 when never set. The matching setter is the one writer here that returns its commit
     * result.
     */
    override fun getLatestUpdatedSettingsTime(): Long {
        return prefs.getLong("PREF_CLIENT_INSTANCE_LATEST_UPDATED_SETTINGS_TIME", 0L)
    }

    override fun getLastAppVersion(): String = notificationChannelsPrefs.getLastAppVersion()

    /**
     * Parses the whole stored JSON through requestEtagMap on each call. It returns null for an
     * unknown URL and for a null url, because keys read from JSON are never null.
     */
    override fun getRequestEtag(url: String?): String? {
        return requestEtagMap[url]
    }

    override fun getCurrentUserAvatarUri(): String? =
        prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_AVATAR_URI", null)

    /**
     * Inside the scope function, apply() resolves to the Editor's own apply member, which saves
     * the change; the outer apply only scopes the block. A null value removes the key, so the
     * getter then returns null.
     */
    override fun setCurrentUserAvatarUri(value: String?) {
        editor.apply {
            if (value == null) {
                remove("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_AVATAR_URI")
            } else {
                putString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_AVATAR_URI", value)
            }
            apply()
        }
    }

    /**
     * There are three outcomes: an absent key gives null, a stored true gives TLS, and a stored
     * false gives UDP. The false default passed to getBoolean is never used, because contains was
     * checked first.
     */
    override fun getTransportType(): SipTransportType? {
        if (prefs.contains("PREF_ENABLE_TLS")) {
            if (prefs.getBoolean("PREF_ENABLE_TLS", false)) {
                return SipTransportType.TLS
            }
            return SipTransportType.UDP
        }
        return null
    }

    /**
     * Defaults to an empty string when no mood has been saved.
     */
    override fun getLastUserMood(): String? {
        return prefs.getString("PREF_LAST_USER_MOOD", "")
    }

    /**
     * The array has one slot per SilentModeCategory, indexed by position in values(). With no
     * stored value, the default Int.MAX_VALUE has every low bit set, so each category reads as
     * active. For example, a stored 5 (binary 101) marks categories 0 and 2 active and category 1
     * inactive.
     */
    override fun getActiveSilentEvents(): BooleanArray {
        val prefs = prefs
        val length = SilentModeCategory.values().size
        val events = BooleanArray(length)

        // Each category is stored as one bit of the flags value
        val flags = prefs.getInt("PREF_SILENT_EVENTS", Int.MAX_VALUE)
        for (i in 0 until length) {
            events[i] = ((1 shl i) and flags) > 0
        }
        return events
    }

    override fun isSipConfigUpdateRequired(): Boolean {
        return prefs.getBoolean("PREF_SIP_CONFIG_IS_REQUIRED_UPDATE", false)
    }

    /**
     * Only setSilentModeStoredOnServer writes this flag, and it always writes true.
     * clearSilentMode is what brings it back to false.
     */
    override fun isSilentModeStoredOnServer(): Boolean {
        return prefs.getBoolean("PREF_SILENT_MODE_STORED_ON_SERVER", false)
    }

    override fun setSilentModeStartTime(value: Long) {
        editor.putLong("PREF_SILENT_MODE_START_TIME", value).apply()
    }

    /**
     * Once this is written, getTransportType returns TLS or UDP instead of null.
     */
    override fun setTlsEnabled(enabled: Boolean) {
        editor.putBoolean("PREF_ENABLE_TLS", enabled).apply()
    }

    /**
     * Writes the single key read by getLastCallDate. It is separate from the ten indexed slots
     * that addLastCallDate keeps.
     */
    override fun setLastCallDate(timeInMillis: Long) {
        editor.putLong("PREF_LAST_CALL_DATE", timeInMillis).apply()
    }

    /**
     * Disco info lives in its own file, named by getXmppDiscoInfoName, so clearDiscoInfo can wipe
     * it without touching the generic group. A null value removes the key.
     */
    override fun setDiscoInfo(key: String?, value: String?) {
        val sharedPreferences =
            context.getSharedPreferences(groupNamesProvider.getXmppDiscoInfoName(), Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun isTourShown(): Boolean {
        return prefs.getBoolean("PREF_TOUR_SHOWN", false)
    }

    /**
     * Forwards to the login store; isLoggedIn and clearLoggedIn use the same store.
     */
    override fun setLoggedIn() {
        loginPrefs.setLoggedIn()
    }

    override fun isCurrentUserChatEnabled(): Boolean {
        return prefs.getBoolean("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_CHAT_ENABLED", false)
    }

    /**
     * Returns 0 when no release notes version has been recorded.
     */
    override fun getLastShowedReleaseNotesVersionCode(): Int {
        return prefs.getInt("PREF_LAST_SHOWED_RELEASE_NOTES_VERSION_CODE", 0)
    }

    override fun setPresenceOfflineModeStartedTime(value: Long) {
        editor.putLong("PREF_PRESENCE_OFFLINE_MODE_STARTED_TIME", value).apply()
    }

    /**
     * Holds a status number. isContactsSyncPending compares it with the RESTART ordinal, and
     * resetContactsSyncEnabled removes it.
     */
    override fun setMobileContactsSyncStatus(value: Long) {
        editor.putLong("PREF_MOBILE_CONTACTS_SYNC_STATUS", value).apply()
    }

    /**
     * Returns null when unset. The key is the computed stringValueKey, which drop also removes.
     */
    override fun getStringValue(): String? {
        return prefs.getString(stringValueKey, null)
    }

    override fun setSwitchToCarrierPhoneNumber(value: String?) {
        editor.putString("PREF_SWITCH_TO_CARRIER_PHONE_NUMBER", value).apply()
    }

    override fun clearLoggedIn() {
        loginPrefs.clearLoggedIn()
    }

    /**
     * Removes only the id and the avatar URI. The user's name, JID and chat flag stay stored.
     */
    override fun clearCurrentUser() {
        val editor = this.editor
        editor.remove("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_ID")
        editor.remove("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_AVATAR_URI")
        editor.apply()
    }

    override fun setLastUserPresenceStatus(status: Int) {
        editor.putInt("PREF_LAST_USER_PRESENCE_STATUS", status).apply()
    }

    /**
     * Name and chat flag are staged on one editor and saved together. A null name removes the
     * stored name.
     */
    override fun setCurrentUserInfo(name: String?, chatEnabled: Boolean) {
        val editor = this.editor
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_NAME", name)
        editor.putBoolean("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_CHAT_ENABLED", chatEnabled)
        editor.apply()
    }

    /**
     * Returns 0 when unset. drop removes the other three computed keys but not intValueKey, so
     * this value survives it.
     */
    override fun getIntValue(): Int {
        return prefs.getInt(intValueKey, 0)
    }

    /**
     * isNativeCallsEnabled and isProvisioned both read this flag, and both default to true.
     */
    override fun setNativeCallsEnabled(value: Boolean) {
        editor.putBoolean("PREF_NATIVE_CALLS", value).apply()
    }

    override fun setShowLastCallRating(value: Boolean) {
        defaultDialogsPrefs.setShowLastCallRating(value)
    }

    override fun isMobileContactsSourceMarked(): Boolean {
        return prefs.getBoolean("PREF_MOBILE_CONTACTS_SOURCE_MARK", false)
    }

    override fun setSilentModeStoredOnServer() {
        editor.putBoolean("PREF_SILENT_MODE_STORED_ON_SERVER", true).apply()
    }

    override fun setSipSettingsEnabled() {
        editor.putBoolean("PREF_SIP_SETTINGS_ENABLED", true).apply()
    }

    /**
     * Returns 0 when unset. The setter saves with commit, and neither side checks the range.
     */
    override fun getVoicemailUsedPercent(): Int {
        return prefs.getInt("net.evvotec.sip.pref.voicemail.used_percent", 0)
    }

    override fun setChatGroupNotificationsEnabled(value: Boolean) {
        editor.putBoolean("PREF_CHAT_GROUP_NOTIFICATIONS_ENABLED", value).apply()
    }

    override fun setUploadServiceEnabled(value: Boolean) {
        editor.putBoolean("PREF_UPLOAD_SERVICE", value).apply()
    }

    override fun isGcmDeviceIdRegistered(): Boolean {
        return prefs.getBoolean("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID_REGISTERED", false)
    }

    override fun setLastUserMood(value: String?) {
        editor.putString("PREF_LAST_USER_MOOD", value).apply()
    }

    /**
     * Read by isChatNotificationsEnabled and isConnected, which both default to true. drop removes
     * the key.
     */
    override fun setChatNotificationsEnabled(value: Boolean) {
        editor.putBoolean("PREF_CHAT_NOTIFICATIONS_ENABLED", value).apply()
    }

    override fun isEmergencyDialogShowed(): Boolean {
        return prefs.getBoolean("PREF_EMERGENCY_DIALOG_SHOWED", false)
    }

    override fun setExtensionLength(length: Int) {
        editor.putInt("PREF_EXTENSION_LENGTH", length).apply()
    }

    override fun getConferencesDomain(): String? {
        return prefs.getString("PREF_CONFERENCES_SERVICE_DOMAIN", null)
    }

    /**
     * The id and its registered flag are removed together, so isGcmDeviceIdRegistered reads false
     * afterwards. drop calls this method.
     */
    override fun clearGcmDeviceId() {
        val editor = this.editor
        editor.remove("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID")
        editor.remove("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID_REGISTERED")
        editor.apply()
    }

    override fun setMobileContactsSourceMark(value: Boolean) {
        editor.putBoolean("PREF_MOBILE_CONTACTS_SOURCE_MARK", value).apply()
    }

    override fun setTourShown() {
        editor.putBoolean("PREF_TOUR_SHOWN", true).apply()
    }

    override fun isCallingNetworkEnabled(): Boolean = callingNetworkPrefs.isCallingNetworkEnabled()

    /**
     * Stored under the computed boolValueKey. getBoolValue defaults to true when the key is
     * absent.
     */
    override fun setBoolValue(value: Boolean) {
        editor.putBoolean(boolValueKey, value).apply()
    }

    /**
     * Uses commit, so it blocks until the value is written and returns whether the write
     * succeeded.
     */
    override fun setLatestUpdatedSettingsTime(value: Long): Boolean {
        return editor.putLong("PREF_CLIENT_INSTANCE_LATEST_UPDATED_SETTINGS_TIME", value).commit()
    }

    override fun getSmsDomain(): String? {
        return prefs.getString("PREF_SMS_SERVICE_DOMAIN", null)
    }

    /**
     * The key is built from the argument, so each suggestion has its own flag. A null key becomes
     * the text null inside the key name.
     */
    override fun isSuggestionShown(key: String?): Boolean =
        prefs.getBoolean("PREF_SUGGESTION_SHOWN_$key", false)

    override fun setSmsDomain(smsDomain: String?) {
        editor.putString("PREF_SMS_SERVICE_DOMAIN", smsDomain).apply()
    }

    override fun isAgreementAccepted(): Boolean {
        return prefs.getBoolean("PREF_AGREEMENT_ACCEPTED", false)
    }

    override fun setAgreementAccepted() {
        editor.putBoolean("PREF_AGREEMENT_ACCEPTED", true).apply()
    }

    /**
     * Stores the fixed number written in this line, not one read at run time.
     * getLastSyncAppVersion returns -1 until this runs.
     */
    override fun saveLastSyncAppVersion() {
        editor.putInt("PREF_LAST_SYNC_APP_VERSION", 172415723).apply()
    }

    /**
     * Defaults to true, so chat notifications count as on until they are explicitly turned off.
     */
    override fun isChatNotificationsEnabled(): Boolean {
        return prefs.getBoolean("PREF_CHAT_NOTIFICATIONS_ENABLED", true)
    }

    override fun isFeatureOverrideEnabled(): Boolean = featureTogglesPrefs.isFeatureOverrideEnabled()

    override fun getLastCallAnalytics(): CallAnalyticsInfo? = defaultDialogsPrefs.getLastCallAnalytics()

    override fun getExtensionLength(): Int {
        return prefs.getInt("PREF_EXTENSION_LENGTH", 0)
    }

    /**
     * Defaults to an empty string. clearClientInstanceHash removes the key, which brings that
     * default back.
     */
    override fun getClientInstanceHash(): String? {
        return prefs.getString("CLIENT_INSTANCE_HASH", "")
    }

    override fun setConferencesDomain(conferencesDomain: String?) {
        editor.putString("PREF_CONFERENCES_SERVICE_DOMAIN", conferencesDomain).apply()
    }

    override fun getPresenceOfflineModeStartedTime(): Long {
        return prefs.getLong("PREF_PRESENCE_OFFLINE_MODE_STARTED_TIME", 0L)
    }

    /**
     * Each part defaults to an empty string when missing. setCallerId writes only non-null parts,
     * so a part that was never written reads as empty.
     */
    override fun getCallerId(): CallerId {
        return CallerId(
            prefs.getString("CALLER_ID_TYPE", ""),
            prefs.getString("CALLER_ID_NAME", ""),
            prefs.getString("CALLER_ID_PHONE", "")
        )
    }

    /**
     * Reads from the separate disco items file, not the generic group. Returns null for a missing
     * key.
     */
    override fun getDiscoItem(key: String?): String? {
        val sharedPreferences =
            context.getSharedPreferences(groupNamesProvider.getXmppDiscoItemsName(), Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, null)
    }

    override fun setLastShowedReleaseNotesVersionCode(version: Int) {
        editor.putInt("PREF_LAST_SHOWED_RELEASE_NOTES_VERSION_CODE", version).apply()
    }

    override fun setSipConfigUpdateRequired(value: Boolean) {
        editor.putBoolean("PREF_SIP_CONFIG_IS_REQUIRED_UPDATE", value).apply()
    }

    override fun getUserCountryCode(): String? {
        return prefs.getString("PREF_USER_COUNTRY_CODE", null)
    }

    override fun isLoggedIn(): Boolean = loginPrefs.isLoggedIn()

    override fun getCurrentUserName(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_NAME", null)
    }

    override fun isShowLastCallRating(): Boolean = defaultDialogsPrefs.isShowLastCallRating()

    /**
     * Clears a mixed set of values in stages. First it removes the flag, bool and string values
     * (not intValueKey), the carrier number, the quickstart flag and the call history tab state.
     * Then it clears the last sync data and the GCM id through their own methods, then the chat
     * notification flags, and finally three more keys by name. Each stage is saved with its own
     * apply, so the whole drop is not one atomic change.
     */
    override fun drop() {
        editor.apply {
            remove(flagValueKey)
            remove(boolValueKey)
            remove(stringValueKey)
            remove("PREF_SWITCH_TO_CARRIER_PHONE_NUMBER")
            remove("PERF_XMPP_QUICKSTART_ENABLED")
            remove("CALL_HISTORY_TAB_STATE")
            // This is the Editor's apply member, so the removals staged above are saved.
            apply()
        }

        clearLastSyncData()
        clearGcmDeviceId()

        val chatEditor = this.editor
        chatEditor.remove("PREF_CHAT_NOTIFICATIONS_ENABLED")
        chatEditor.remove("PREF_CHAT_GROUP_NOTIFICATIONS_ENABLED")
        chatEditor.apply()

        // The per-topic stores keep these keys in the same generic group file.
        val callingNetworkEditor = prefs.edit()
        // Both removals go through the same editor. The second apply saves that editor again, with
        // both removals staged.
        callingNetworkEditor.remove("GENERAL_PREF_CALLING_NETWORK").apply()
        callingNetworkEditor.remove("GENERAL_PREF_USER_DID_NUMBER").apply()
        prefs.edit().remove("PREF_OVERRIDE_FEATURE_TOGGLES").apply()
    }

    override fun isRemoteConfigForceFetched(): Boolean? =
        prefs.getBoolean("net.evvotec.sip.pref.GENERAL_PREF_REMOTE_CONFIG_FORCE_FETCHED", false)

    override fun setMobileSyncAnnounced() {
        editor.putBoolean("PREF_MOBILE_SYNC_ANNOUNCED", true).apply()
    }

    /**
     * Uses commit, so the calling thread waits for the disk write. The result is not returned.
     */
    override fun setVoicemailUsedPercent(percent: Int) {
        editor.putInt("net.evvotec.sip.pref.voicemail.used_percent", percent).commit()
    }

    override fun isSmsEnabled(): Boolean {
        return prefs.getBoolean("PREF_SMS_ENABLED", false)
    }

    /**
     * Defaults to true when the computed bool key is absent or after drop removed it.
     */
    override fun getBoolValue(): Boolean {
        return prefs.getBoolean(boolValueKey, true)
    }

    override fun setHuntGroupsAgentsState(value: Boolean) {
        editor.putBoolean("HUNT_GROUPS_AGENTS_STATE", value).apply()
    }

    override fun setSilentModeScheduleEnabled(value: Boolean) {
        editor.putBoolean("PREF_SILENT_MODE_SCHEDULE", value).apply()
    }

    override fun isMobileSyncAnnounced(): Boolean {
        return prefs.getBoolean("PREF_MOBILE_SYNC_ANNOUNCED", false)
    }

    override fun isChatGroupNotificationsEnabled(): Boolean {
        return prefs.getBoolean("PREF_CHAT_GROUP_NOTIFICATIONS_ENABLED", true)
    }

    override fun setUserCountryCode(value: String?) {
        editor.putString("PREF_USER_COUNTRY_CODE", value).apply()
    }

    /**
     * Falls back to a fixed default when unset, for example after clearSilentMode.
     */
    override fun getSilentModeStartTime(): Long {
        return prefs.getLong("PREF_SILENT_MODE_START_TIME", 61200000L)
    }

    override fun getCurrentUserJid(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_JID", null)
    }

    /**
     * Returns -1 when no sync has been recorded, or after clearLastSyncData.
     */
    override fun getLastSyncDate(): Long {
        return prefs.getLong("PREF_LAST_SYNC_DATE", -1L)
    }

    /**
     * Permission flags go to a separate file named by getPermissionsName. The key is the prefix
     * followed by the permission string, so a null permission gives a key ending in null.
     */
    override fun setPermissionRequested(permission: String?) {
        val editor =
            context.getSharedPreferences(groupNamesProvider.getPermissionsName(), Context.MODE_PRIVATE)
                .edit()
        editor.putBoolean("PREF_PERMISSION_REQUESTED$permission", true)
        editor.apply()
    }

    /**
     * Keeps the ten most recent dates in slots PREF_LAST_CALL_DATE0 to PREF_LAST_CALL_DATE9,
     * newest in slot 0. All ten slots are read before any write, so old slots [t0..t9] become
     * [new, t0..t8] and t9 is dropped. Unset slots read as 0 and are shifted along as 0.
     */
    override fun addLastCallDate(timeInMillis: Long) {
        // Shifts the stored call dates by one position and puts the new one first
        val callTimestamps = LongArray(10)
        val prefs = prefs
        for (i in 0 until 10) {
            callTimestamps[i] = prefs.getLong("PREF_LAST_CALL_DATE$i", 0L)
        }
        val editor = this.editor
        editor.putLong("PREF_LAST_CALL_DATE0", timeInMillis)
        // Slot i receives what slot i-1 held before. The values come from the saved copy, so the
        // order of the puts does not matter.
        for (i in 1 until 10) {
            editor.putLong("PREF_LAST_CALL_DATE$i", callTimestamps[i - 1])
        }
        editor.apply()
    }

    override fun getDeviceId(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_DEVICE_ID", null)
    }

    override fun isSilentModeEnabled(): Boolean {
        return prefs.getBoolean("PREF_SILENT_MODE", false)
    }

    /**
     * Removes the sync date and the whole stored ETag map. Afterwards getRequestEtag returns null
     * for every URL and getLastSyncDate returns -1.
     */
    override fun clearLastSyncData() {
        val editor = this.editor
        editor.remove("PREF_LAST_SYNC_DATE")
        editor.remove("PREF_REQUEST_ETAG")
        editor.apply()
    }

    override fun setSmsEnabled(value: Boolean) {
        editor.putBoolean("PREF_SMS_ENABLED", value).apply()
    }

    override fun setIntValue(value: Int) {
        editor.putInt(intValueKey, value).apply()
    }

    /**
     * The -1 default matches no enum ordinal, so isContactsSyncPending is false when no status was
     * ever set.
     */
    override fun getMobileContactsSyncStatus(): Long {
        return prefs.getLong("PREF_MOBILE_CONTACTS_SYNC_STATUS", -1L)
    }

    /**
     * Clears the entire disco items file in one apply; the generic group file is not touched.
     */
    override fun clearDiscoItems() {
        context
            .getSharedPreferences(groupNamesProvider.getXmppDiscoItemsName(), Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    override fun getHuntGroupsAgentsState(): Boolean {
        return prefs.getBoolean("HUNT_GROUPS_AGENTS_STATE", false)
    }

    override fun getChatReverseMark(): Long = chatHistoryTimestampsPrefs.getChatReverseMark()

    override fun isShowCallStatistic(): Boolean {
        return prefs.getBoolean("PREF_SIP_SHOW_CALL_STATISTIC", false)
    }

    /**
     * Reads from the separate disco info file written by setDiscoInfo.
     */
    override fun getDiscoInfo(key: String?): String? {
        val sharedPreferences =
            context.getSharedPreferences(groupNamesProvider.getXmppDiscoInfoName(), Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, null)
    }

    override fun setChatReverseMark(value: Long) {
        chatHistoryTimestampsPrefs.setChatReverseMark(value)
    }

    /**
     * After removal, getClientInstanceHash returns its empty-string default.
     */
    override fun clearClientInstanceHash() {
        editor.remove("CLIENT_INSTANCE_HASH").apply()
    }

    /**
     * Each non-null part is written through its own editor and apply. A null part leaves the
     * previously stored value in place rather than clearing it.
     */
    override fun setCallerId(callerId: CallerId) {
        callerId.type?.let { editor.putString("CALLER_ID_TYPE", it).apply() }
        callerId.name?.let { editor.putString("CALLER_ID_NAME", it).apply() }
        callerId.phoneNumber?.let { editor.putString("CALLER_ID_PHONE", it).apply() }
    }

    /**
     * Returns -1 until saveLastSyncAppVersion has stored its fixed number.
     */
    override fun getLastSyncAppVersion(): Int {
        return prefs.getInt("PREF_LAST_SYNC_APP_VERSION", -1)
    }

    override fun setShowCallStatistic(value: Boolean) {
        editor.putBoolean("PREF_SIP_SHOW_CALL_STATISTIC", value).apply()
    }

    override fun setLastDialedNumber(value: String?) {
        editor.putString("PREF_LAST_DIALED_NUMBER", value).apply()
    }

    /**
     * Forwards to the calling network store. drop removes the stored DID number by key from the
     * generic file.
     */
    override fun getUserDidNumber(): String = callingNetworkPrefs.getUserDidNumber()

    override fun isMobileContactsSynced(): Boolean {
        return prefs.getBoolean("PREF_MOBILE_CONTACTS_SYNCED", false)
    }

    /**
     * Reads the whole map, changes one entry and rewrites the full JSON string. A null etag stays
     * in the map but is skipped when the JSON is built, so it removes that URL's entry. For
     * example, stored {"u1":"e1"} with url u2 and etag e2 becomes {"u1":"e1","u2":"e2"}. A null
     * url returns before anything is read.
     */
    override fun setRequestEtag(url: String?, etag: String?) {
        if (url == null) {
            return
        }
        val data = requestEtagMap
        data[url] = etag

        try {
            val json = JSONObject()
            for ((key, value) in data) {
                if (key != null && value != null) {
                    json.put(key, value)
                }
            }
            editor.putString("PREF_REQUEST_ETAG", json.toString()).apply()
        } catch (e: JSONException) {
            logger.error(e, null)
        }
    }

    /**
     * Returns -1 when no presence status has been saved.
     */
    override fun getLastUserPresenceStatus(): Int {
        return prefs.getInt("PREF_LAST_USER_PRESENCE_STATUS", -1)
    }

    override fun getVoicemailTotalUnreadCount(): Int {
        return prefs.getInt("net.evvotec.sip.pref.voicemail.total_unread_count", 0)
    }

    /**
     * Defaults to true when the computed flag key is absent.
     */
    override fun getFlagValue(): Boolean {
        return prefs.getBoolean(flagValueKey, true)
    }

    override fun setCurrentUserJid(value: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_JID", value).apply()
    }

    override fun setEmergencyServiceProvided() {
        editor.putBoolean("PREF_EMERGENCY_SERVICE_PROVIDED", true).apply()
    }

    /**
     * Defaults to an empty string. drop removes this key.
     */
    override fun getCallHistoryTabState(): String? {
        return prefs.getString("CALL_HISTORY_TAB_STATE", "")
    }

    override fun getDomain(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_DOMAIN", null)
    }

    /**
     * A null id changes nothing. The date and the id are updated independently. The date is
     * written when it is not older than the stored one, and the id is written when its numeric
     * value is greater than the stored id's.
     */
    override fun setMissedCallsInteracted(interactedDate: Long, id: String?) {
        if (id != null) {
            val lastInteractedDate = prefs.getLong("PREF_MISSED_CALLS_INTERACTED_DATE", 0L)
            val lastInteractedId = prefs.getString("PREF_MISSED_CALLS_INTERACTED_ID", null)
            if (lastInteractedDate <= interactedDate) {
                editor.putLong("PREF_MISSED_CALLS_INTERACTED_DATE", interactedDate).apply()
            }
            // Ids that do not parse as Long count as 0, and so does a missing stored id. For
            // example, stored "120" and new "121" gives 1 > 0, so "121" is written. A new "abc"
            // gives 0 - 120 < 0 and is ignored, while a stored "abc" lets any positive id replace
            // it.
            val idValue = try {
                id.toLong()
            } catch (e: Exception) {
                0L
            }
            val lastIdValue = try {
                lastInteractedId?.toLong() ?: 0L
            } catch (e: Exception) {
                0L
            }
            if (idValue - lastIdValue > 0L) {
                editor.putString("PREF_MISSED_CALLS_INTERACTED_ID", id).apply()
            }
        }
    }

    /**
     * Pairs with isSuggestionShown, using the same key built from the argument. Nothing here
     * removes these per-suggestion flags.
     */
    override fun setSuggestionShown(key: String?) {
        editor.putBoolean("PREF_SUGGESTION_SHOWN_$key", true).apply()
    }

    /**
     * Turns a missing value into an empty string, so this getter returns no null.
     */
    override fun getIpsDomain(): String = prefs.getString("PREF_IPS_DOMAIN", null) ?: ""

    override fun setIpsDomain(domain: String?) {
        editor.putString("PREF_IPS_DOMAIN", domain).apply()
    }

    /**
     * Uses a different key from getIpsDomain, so the stored domain and the current domain are kept
     * apart.
     */
    override fun getStoredIpsDomain(): String = prefs.getString("PREF_STORED_IPS_DOMAIN", null) ?: ""

    override fun setStoredIpsDomain(domain: String?) {
        editor.putString("PREF_STORED_IPS_DOMAIN", domain).apply()
    }

    /**
     * When the key is absent, the default comes from IAppConfigRepository.loggingEnabled. drop
     * removes this same key.
     */
    override fun isXmppQuickstartEnabled(): Boolean {
        return prefs.getBoolean("PERF_XMPP_QUICKSTART_ENABLED", IAppConfigRepository.loggingEnabled)
    }

    override fun isSipSettingsEnabled(): Boolean {
        return prefs.getBoolean("PREF_SIP_SETTINGS_ENABLED", false)
    }

    override fun setRemoteConfigForceFetched(value: Boolean) {
        editor.putBoolean("net.evvotec.sip.pref.GENERAL_PREF_REMOTE_CONFIG_FORCE_FETCHED", value).apply()
    }

    override fun setDeviceId(value: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_DEVICE_ID", value).apply()
    }

    override fun setSilentModeEnabled(value: Boolean) {
        editor.putBoolean("PREF_SILENT_MODE", value).apply()
    }

    override fun getLastCallDate(): Long {
        return prefs.getLong("PREF_LAST_CALL_DATE", 0L)
    }

    override fun setLastSyncDate(value: Long) {
        editor.putLong("PREF_LAST_SYNC_DATE", value).apply()
    }

    /**
     * Defaults to an empty string. clearSipAccount and a null passed to the setter both remove the
     * key.
     */
    override fun getLastNavigationItemTag(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_LAST_NAVIGATION_ITEM_TAG", "")
    }

    /**
     * Uses commit, so the calling thread waits for the write. The result is discarded.
     */
    override fun setVoicemailTotalUnreadCount(count: Int) {
        editor.putInt("net.evvotec.sip.pref.voicemail.total_unread_count", count).commit()
    }

    override fun setLastCallAnalytics(info: CallAnalyticsInfo) {
        defaultDialogsPrefs.setLastCallAnalytics(info)
    }

    /**
     * Defaults to true when the key is absent. isProvisioned returns this same value.
     */
    override fun isNativeCallsEnabled(): Boolean {
        return prefs.getBoolean("PREF_NATIVE_CALLS", true)
    }

    /**
     * Removes all six silent mode keys, so the getters return their defaults: disabled, schedule
     * off, fixed start and end times, all seven days, and not stored on server. PREF_SILENT_EVENTS
     * is not removed.
     */
    override fun clearSilentMode() {
        val editor = this.editor
        editor.remove("PREF_SILENT_MODE")
        editor.remove("PREF_SILENT_MODE_SCHEDULE")
        editor.remove("PREF_SILENT_MODE_END_TIME")
        editor.remove("PREF_SILENT_MODE_START_TIME")
        editor.remove("PREF_SILENT_MODE_SCHEDULE_DAYS")
        editor.remove("PREF_SILENT_MODE_STORED_ON_SERVER")
        editor.apply()
    }

    override fun setCurrentThemeId(theme: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_THEME_ID", theme).apply()
    }

    /**
     * Builds a new map from the stored JSON on every read, so changes to the returned map are not
     * saved unless written back as setRequestEtag does. Missing data gives an empty map. Malformed
     * JSON fails in the JSONObject constructor, is logged, and also gives an empty map.
     */
    val requestEtagMap: HashMap<String?, String?>
        get() {
            val data = prefs.getString("PREF_REQUEST_ETAG", null)
            val result = HashMap<String?, String?>(0)

            if (data != null) {
                try {
                    val jsonData = JSONObject(data)
                    val keys = jsonData.keys()

                    while (keys.hasNext()) {
                        val key = keys.next()
                        result[key] = jsonData.optString(key, null)
                    }
                } catch (e: JSONException) {
                    logger.error(e, null)
                }
            }
            return result
        }

    /**
     * This is the inverse of getActiveSilentEvents: slot i sets bit i, so [true, false, true]
     * stores 5. An empty array stores 0, which reads back as no category active, unlike the unset
     * default where all are active.
     */
    override fun setActiveSilentEvents(events: BooleanArray) {
        val editor = this.editor

        var flags = 0
        for (i in events.indices) {
            if (events[i]) {
                flags = flags or (1 shl i)
            }
        }
        editor.putInt("PREF_SILENT_EVENTS", flags).apply()
    }

    override fun setCallHistoryTabState(value: String?) {
        editor.putString("CALL_HISTORY_TAB_STATE", value).apply()
    }

    override fun getMissedCallsInteractedDate(): Long {
        return prefs.getLong("PREF_MISSED_CALLS_INTERACTED_DATE", 0L)
    }

    override fun setClientInstanceHash(value: String?) {
        editor.putString("CLIENT_INSTANCE_HASH", value).apply()
    }

    /**
     * Uses the same key form and the same separate file as setPermissionRequested. Returns false
     * until that permission has been marked.
     */
    override fun isPermissionRequested(permission: String?): Boolean {
        return context
            .getSharedPreferences(groupNamesProvider.getPermissionsName(), Context.MODE_PRIVATE)
            .getBoolean("PREF_PERMISSION_REQUESTED$permission", false)
    }

    /**
     * Forwards to the token store that setToken writes through.
     */
    override fun getToken(): String? = tokenPrefs.getToken()

    override fun getProcessedCountryCode(): String? = processedCountryCodePrefs.getProcessedCountryCode()

    /**
     * Writes to the disco items file that getDiscoItem and clearDiscoItems use. A null value
     * removes the key.
     */
    override fun setDiscoItem(key: String?, value: String?) {
        val sharedPreferences =
            context.getSharedPreferences(groupNamesProvider.getXmppDiscoItemsName(), Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun setStringValue(value: String?) {
        editor.putString(stringValueKey, value).apply()
    }

    override fun setEmergencyDialogShowed() {
        editor.putBoolean("PREF_EMERGENCY_DIALOG_SHOWED", true).apply()
    }

    override fun setGcmDeviceId(value: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_GCM_DEVICE_ID", value).apply()
    }

    override fun setCurrentUserId(value: String?) {
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_USER_ID", value).apply()
    }

    override fun getMissedCallsInteractedId(): String? {
        return prefs.getString("PREF_MISSED_CALLS_INTERACTED_ID", null)
    }

    override fun getCurrentThemeId(): String? {
        return prefs.getString("net.evvotec.sip.pref.GENERAL_PREF_CURRENT_THEME_ID", null)
    }

    /**
     * An unset key gives all days 1 to 7. A stored string is split on single spaces and each token
     * is parsed; tokens that fail to parse are skipped. So an empty string, written for an empty
     * set, yields an empty set, and "1 x 3" yields {1, 3}.
     */
    override fun getSilentModeDays(): HashSet<Int> {
        val result = HashSet<Int>()
        val storedDays = prefs.getString("PREF_SILENT_MODE_SCHEDULE_DAYS", null)

        if (storedDays != null) {
            val tokens = storedDays.split(" ")
            for (token in tokens) {
                try {
                    result.add(token.toInt())
                } catch (ignored: NumberFormatException) {
                }
            }
        } else {
            for (i in 1..7) {
                result.add(i)
            }
        }
        return result
    }

    /**
     * Removes the SIP login and domain, both service domains, the missed-call markers and the
     * navigation tag in one apply. PREF_SIP_DOMAIN, used by setSipDomain, is a different key and
     * is not touched.
     */
    override fun clearSipAccount() {
        editor
            .remove("net.evvotec.sip.pref.GENERAL_PREF_SIP_LOGIN")
            .remove("net.evvotec.sip.pref.GENERAL_PREF_DOMAIN")
            .remove("PREF_SMS_SERVICE_DOMAIN")
            .remove("PREF_CONFERENCES_SERVICE_DOMAIN")
            .remove("PREF_MISSED_CALLS_INTERACTED_DATE")
            .remove("PREF_MISSED_CALLS_INTERACTED_ID")
            .remove("net.evvotec.sip.pref.GENERAL_PREF_LAST_NAVIGATION_ITEM_TAG")
            .apply()
    }

    override fun isSilentModeScheduleEnabled(): Boolean = prefs.getBoolean("PREF_SILENT_MODE_SCHEDULE", false)

    override fun isInitialRecentDiffsDisabled(): Boolean = recentRequestToggles.isInitialRecentDiffsDisabled()

    override fun setProcessedCountryCode(value: String?) {
        processedCountryCodePrefs.setProcessedCountryCode(value)
    }

    /**
     * Afterwards isEmergencyDialogShowed returns false. The service-provided flag is removed along
     * with it.
     */
    override fun clearEmergency() {
        editor
            .remove("PREF_EMERGENCY_SERVICE_PROVIDED")
            .remove("PREF_EMERGENCY_DIALOG_SHOWED")
            .apply()
    }

    /**
     * Forwards to the notification channels store; getLastAppVersion reads back the version saved
     * there.
     */
    override fun saveCurrentAppVersion() {
        notificationChannelsPrefs.saveCurrentAppVersion()
    }

    override fun clearDiscoInfo() {
        context
            .getSharedPreferences(groupNamesProvider.getXmppDiscoInfoName(), Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    /**
     * Both values are written on one editor. getDomain reads the domain written here, and
     * clearSipAccount removes both.
     */
    override fun setSipLoginAndDomain(login: String?, domain: String?) {
        val editor = this.editor
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_SIP_LOGIN", login)
        editor.putString("net.evvotec.sip.pref.GENERAL_PREF_DOMAIN", domain)
        editor.apply()
    }

    override fun setMobileContactsSynced() {
        editor.putBoolean("PREF_MOBILE_CONTACTS_SYNCED", true).apply()
    }

    override fun isMessagingPersistent(): Boolean {
        return prefs.getBoolean("PREF_MESSAGING_PERSISTENT", false)
    }

    override fun isMessagingFeatureOn(): Boolean {
        return prefs.getBoolean("PREF_MESSAGING_FEATURE_ON", false)
    }

    /**
     * Removing the status makes getMobileContactsSyncStatus return -1 and isContactsSyncPending
     * return false. The synced flag and the source mark stay, unlike in clearContactsSyncDetails.
     */
    override fun resetContactsSyncEnabled() {
        editor.remove("PREF_MOBILE_CONTACTS_SYNC_STATUS").apply()
    }

    override fun clearContactsSyncDetails() {
        editor.remove("PREF_MOBILE_CONTACTS_SYNC_STATUS")
            .remove("PREF_MOBILE_CONTACTS_SYNCED")
            .remove("PREF_MOBILE_CONTACTS_SOURCE_MARK")
            .apply()
    }

    /**
     * Only an exact match with the RESTART ordinal counts. The -1 default and any other status
     * give false.
     */
    override fun isContactsSyncPending(): Boolean {
        return getMobileContactsSyncStatus() == SyncStatus.Status.RESTART.ordinal.toLong()
    }

    // ---- values GlobalStorage keeps ----

    override fun getAccessToken(): String? = prefs.getString("PREF_ACCESS_TOKEN", null)

    /**
     * clearRegistration removes this value.
     */
    override fun setRegistrationInterval(value: Int) {
        editor.putInt("PREF_REGISTRATION_INTERVAL", value).apply()
    }

    /**
     * Removes the login, the password and the remember flag in one apply. logout calls this first.
     */
    override fun clearCredentials() {
        editor.remove("PREF_LOGIN").remove("PREF_PASSWORD").remove("PREF_PASSWORD_REMEMBERED").apply()
    }

    override fun getCallerIdText(): String? = prefs.getString("PREF_CALLER_ID_TEXT", null)

    override fun setRetryCount(value: Int) {
        editor.putInt("PREF_RETRY_COUNT", value).apply()
    }

    override fun setDebugMode(enabled: Boolean) {
        editor.putBoolean("PREF_DEBUG_MODE", enabled).apply()
    }

    override fun isCallRecordingEnabled(): Boolean = prefs.getBoolean("PREF_CALL_RECORDING_ENABLED", false)

    override fun setLogin(login: String?) {
        editor.putString("PREF_LOGIN", login).apply()
    }

    /**
     * When remember is false, the password is put as null, which removes it, so only the false
     * flag remains. With remember true, the given password is stored unchanged.
     */
    override fun setPasswordRemembered(password: String?, remember: Boolean) {
        editor.putString("PREF_PASSWORD", if (remember) password else null).putBoolean("PREF_PASSWORD_REMEMBERED", remember).apply()
    }

    /**
     * Writes a caller-supplied key into the generic group file, which shares its namespace with
     * every fixed key above, so a matching name overwrites that value.
     */
    override fun setKeyValue(key: String?, value: String?) {
        editor.putString(key, value).apply()
    }

    /**
     * Reads PREF_PUSH_TOKEN, the key setPhoneNumber writes. Returns null when unset.
     */
    override fun getServerAddress(): String? = prefs.getString("PREF_PUSH_TOKEN", null)

    /**
     * Writes PREF_PUSH_TOKEN, which getServerAddress reads back.
     */
    override fun setPhoneNumber(phone: String?) {
        editor.putString("PREF_PUSH_TOKEN", phone).apply()
    }

    override fun setLanguage(language: String?) {
        editor.putString("PREF_LANGUAGE", language).apply()
    }

    /**
     * Writes PREF_PUSH_TOKEN_SENT, the flag that isRegistered, isInitialized and
     * isNotificationsEnabled all read. clearRegistration removes it.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        editor.putBoolean("PREF_PUSH_TOKEN_SENT", enabled).apply()
    }

    override fun setAutoAnswer(autoAnswer: Boolean) {
        editor.putBoolean("PREF_AUTO_ANSWER", autoAnswer).apply()
    }

    override fun setVibrateEnabled(vibrate: Boolean) {
        editor.putBoolean("PREF_VIBRATE_ENABLED", vibrate).apply()
    }

    override fun setSyncEnabled(enabled: Boolean) {
        editor.putBoolean("PREF_SYNC_ENABLED", enabled).apply()
    }

    /**
     * True until markOnboardingComplete writes false. reset removes the key, which makes this true
     * again.
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean("PREF_FIRST_LAUNCH", true)

    override fun setThemeMode(mode: Int) {
        editor.putInt("PREF_THEME_MODE", mode).apply()
    }

    override fun getVersionCode(): Int = prefs.getInt("PREF_VERSION_CODE", 0)

    override fun isDoNotDisturb(): Boolean = prefs.getBoolean("PREF_DO_NOT_DISTURB", false)

    override fun getRingtone(): String? = prefs.getString("PREF_RINGTONE", null)

    /**
     * Keeps one key per company id: the prefix followed by the id. reset finds these keys by
     * prefix, and a null id becomes the text null in the key.
     */
    override fun setMessageTemplate(companyId: String?, templateText: String?) {
        editor.putString("PREF_MESSAGE_TEMPLATE_" + companyId, templateText).apply()
    }

    /**
     * Removes the access token and the auth code, so both getters return null afterwards.
     */
    override fun clearSession() {
        editor.remove("PREF_ACCESS_TOKEN").remove("PREF_AUTH_CODE").apply()
    }

    override fun setProxyAddress(address: String?, port: String?) {
        editor.putString("PREF_PROXY_ADDRESS", address).putString("PREF_PROXY_PORT", port).apply()
    }

    /**
     * Reads PREF_VOICEMAIL_NOTIFICATION_COUNT, the key setMissedCallCount writes. Returns 0 when
     * unset.
     */
    override fun getMaxCalls(): Int = prefs.getInt("PREF_VOICEMAIL_NOTIFICATION_COUNT", 0)

    /**
     * Returns 0 when unset. clearRegistration removes this key.
     */
    override fun getSipPort(): Int = prefs.getInt("PREF_SIP_PORT", 0)

    override fun setSipDomain(domain: String?) {
        editor.putString("PREF_SIP_DOMAIN", domain).apply()
    }

    override fun isRegistered(): Boolean = prefs.getBoolean("PREF_PUSH_TOKEN_SENT", false)

    override fun getInstallationId(): String? = prefs.getString("PREF_INSTALLATION_ID", null)

    override fun setRingtone(ringtone: String?) {
        editor.putString("PREF_RINGTONE", ringtone).apply()
    }

    /**
     * Removes the flag that setContactsSyncEnabled writes.
     */
    override fun clearContacts() {
        editor.remove("PREF_CONTACTS_SYNC_ENABLED").apply()
    }

    override fun setPushEnabled(enabled: Boolean) {
        editor.putBoolean("PREF_PUSH_ENABLED", enabled).apply()
    }

    override fun setContactsSyncEnabled(enabled: Boolean) {
        editor.putBoolean("PREF_CONTACTS_SYNC_ENABLED", enabled).apply()
    }

    /** The chat settings screen reads its chat notifications switch here. */
    override fun isConnected(): Boolean = isChatNotificationsEnabled()

    /**
     * Reads any key from the generic group file as a string and returns null when it is missing. A
     * key holding a non-string value makes getString throw ClassCastException.
     */
    override fun getMappedValue(key: String?): String? = prefs.getString(key, null)

    override fun isDebugLogEnabled(): Boolean = prefs.getBoolean("PREF_DEBUG_LOG_ENABLED", false)

    override fun isSyncActive(): Boolean = prefs.getBoolean("PREF_SYNC_ACTIVE", false)

    /** The chat settings screen reads its group chat notifications switch here. */
    override fun isSyncComplete(): Boolean = isChatGroupNotificationsEnabled()

    override fun getLastRequestTime(): Long = prefs.getLong("PREF_LAST_REQUEST_TIME", 0L)

    override fun markOnboardingComplete() {
        editor.putBoolean("PREF_FIRST_LAUNCH", false).apply()
    }

    /**
     * Afterwards getRingtone returns null, and the show-notifications and vibrate keys are gone.
     */
    override fun resetNotificationSettings() {
        editor.remove("PREF_SHOW_NOTIFICATIONS").remove("PREF_VIBRATE_ENABLED").remove("PREF_RINGTONE").apply()
    }

    /**
     * Returns the stored string unchanged; this method does no decoding.
     */
    override fun getEncryptedValue(key: String?): String? = prefs.getString(key, null)

    override fun getBadgeCount(): Int = prefs.getInt("PREF_BADGE_COUNT", 0)

    override fun getVersion(): Int = prefs.getInt("PREF_VERSION", 0)

    /**
     * Reads the same flag as isRegistered and isNotificationsEnabled.
     */
    override fun isInitialized(): Boolean = prefs.getBoolean("PREF_PUSH_TOKEN_SENT", false)

    /** The SIP domain setSipDomain keeps; calls are addressed to it. */
    override fun getLanguageCode(): String? = prefs.getString("PREF_SIP_DOMAIN", null)

    /**
     * Reads PREF_LAST_CALL_RATING_TIME, the key setSyncInterval writes. Returns 0 when unset.
     */
    override fun getStartTime(): Long = prefs.getLong("PREF_LAST_CALL_RATING_TIME", 0L)

    override fun getAuthCode(): String? = prefs.getString("PREF_AUTH_CODE", null)

    /** The native calls setting, read when choosing the connection service. */
    override fun isProvisioned(): Boolean = isNativeCallsEnabled()

    /**
     * Writes PREF_LAST_CALL_RATING_TIME, which getStartTime reads back.
     */
    override fun setSyncInterval(intervalMs: Long) {
        editor.putLong("PREF_LAST_CALL_RATING_TIME", intervalMs).apply()
    }

    override fun setTimezone(timezone: String?) {
        editor.putString("PREF_TIMEZONE", timezone).apply()
    }

    /**
     * Writes the key that getMaxCalls reads.
     */
    override fun setMissedCallCount(count: Int) {
        editor.putInt("PREF_VOICEMAIL_NOTIFICATION_COUNT", count).apply()
    }

    /**
     * Removes the push-token-sent flag, the registration interval, the SIP domain and the port in
     * one apply. getLanguageCode reads the removed domain, so it returns null afterwards.
     */
    override fun clearRegistration() {
        editor.remove("PREF_PUSH_TOKEN_SENT").remove("PREF_REGISTRATION_INTERVAL").remove("PREF_SIP_DOMAIN").remove("PREF_SIP_PORT").apply()
    }

    /** Keeps the value under the key, as setKeyValue does (the REST ETag of a URL). */
    override fun setAccountCredentials(serverIp: String?, port: String?) {
        // The first argument is used as the key and the second as the value, both in the generic
        // group file.
        editor.putString(serverIp, port).apply()
    }

    override fun setWifiOnly(wifiOnly: Boolean) {
        editor.putBoolean("PREF_WIFI_ONLY", wifiOnly).apply()
    }

    /**
     * Makes three separate applies in this order: credentials, then session tokens, then
     * registration. Message templates, theme and other values stay until reset.
     */
    override fun logout() {
        clearCredentials()
        clearSession()
        clearRegistration()
    }

    override fun setLastLoginTime(time: Long) {
        editor.putLong("PREF_LAST_LOGIN_TIME", time).apply()
    }

    override fun setShowNotifications(show: Boolean) {
        editor.putBoolean("PREF_SHOW_NOTIFICATIONS", show).apply()
    }

    /**
     * Stages every removal on one editor and saves once. prefs.all is read to find template keys
     * by prefix, because each one carries a company id suffix. For example,
     * PREF_MESSAGE_TEMPLATE_42 is removed even though only the bare prefix is in the list.
     */
    override fun reset() {
        val editor = this.editor
        GLOBAL_STORAGE_KEYS.forEach { editor.remove(it) }
        prefs.all.keys.filter { it.startsWith("PREF_MESSAGE_TEMPLATE_") }.forEach { editor.remove(it) }
        editor.apply()
    }

    override fun isNotificationsEnabled(): Boolean = prefs.getBoolean("PREF_PUSH_TOKEN_SENT", false)

    /**
     * This overload reads the given key, while the one without arguments reads the computed
     * stringValueKey.
     */
    override fun getStringValue(key: String?): String? = prefs.getString(key, null)

    override fun setCallerIdText(callerId: String?) {
        editor.putString("PREF_CALLER_ID_TEXT", callerId).apply()
    }

    override fun getLastLoginTime(): Long = prefs.getLong("PREF_LAST_LOGIN_TIME", 0L)

    /** The keys of the values GlobalStorage keeps here; reset() removes them. */
    private val GLOBAL_STORAGE_KEYS = listOf(
        "PREF_ACCESS_TOKEN",
        "PREF_AUTH_CODE",
        "PREF_AUTO_ANSWER",
        "PREF_BADGE_COUNT",
        "PREF_CALLER_ID_TEXT",
        "PREF_CALL_RECORDING_ENABLED",
        "PREF_CONTACTS_SYNC_ENABLED",
        "PREF_DEBUG_LOG_ENABLED",
        "PREF_DEBUG_MODE",
        "PREF_DO_NOT_DISTURB",
        "PREF_FIRST_LAUNCH",
        "PREF_INITIALIZED",
        "PREF_INSTALLATION_ID",
        "PREF_LANGUAGE",
        "PREF_LAST_CALL_RATING_TIME",
        "PREF_LAST_LOGIN_TIME",
        "PREF_LAST_REQUEST_TIME",
        "PREF_LOGIN",
        "PREF_MESSAGE_TEMPLATE_",
        "PREF_PASSWORD",
        "PREF_PASSWORD_REMEMBERED",
        "PREF_PROXY_ADDRESS",
        "PREF_PROXY_PORT",
        "PREF_PUSH_ENABLED",
        "PREF_PUSH_TOKEN",
        "PREF_PUSH_TOKEN_SENT",
        "PREF_REGISTRATION_INTERVAL",
        "PREF_RETRY_COUNT",
        "PREF_RINGTONE",
        "PREF_SHOW_NOTIFICATIONS",
        "PREF_SIP_DOMAIN",
        "PREF_SIP_PORT",
        "PREF_SYNC_ACTIVE",
        "PREF_SYNC_ENABLED",
        "PREF_THEME_MODE",
        "PREF_TIMEZONE",
        "PREF_VERSION",
        "PREF_VERSION_CODE",
        "PREF_VIBRATE_ENABLED",
        "PREF_VOICEMAIL_NOTIFICATION_COUNT",
        "PREF_WIFI_ONLY",
    )
}
