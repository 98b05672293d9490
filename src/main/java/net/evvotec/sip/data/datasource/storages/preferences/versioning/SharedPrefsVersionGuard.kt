package net.evvotec.sip.data.datasource.storages.preferences.versioning

import android.content.Context
import javax.inject.Singleton

/**
 * Receives the renamer and every remover as singletons. The renamer must set the group names
 * before anything reads them from the provider.
 */
@Suppress("unused")
@Singleton
class SharedPrefsVersionGuard(
    private val context: Context,
    private val prefFilesPackageRenamer: PrefFilesPackageRenamer,
    private val adviserAndWearAppPrefsRemover: AdviserAndWearAppPrefsRemover,
    private val contactsRefactoringPrefsRemover: ContactsRefactoringPrefsRemover,
    private val navigationPrefsRemover: NavigationPrefsRemover,
    private val useWriteLogsToFileSettings2Remover: UseWriteLogsToFileSettings2Remover,
    private val newLoggerEnabledPrefsRemover: NewLoggerEnabledPrefsRemover,
    private val silentModeObsoletePrefsRemover: SilentModeObsoletePrefsRemover,
    private val sipLibrariesObsoletePrefsRemover: SipLibrariesObsoletePrefsRemover,
    private val useMobileDataPrefsRemover: UseMobileDataPrefsRemover,
)
