/*
 * Gathers a context, PrefFilesPackageRenamer and eight remover objects as public properties, with
 * no methods of its own. The removers hold IPrefGroupNamesProvider, and with PrefGroupNamesManager
 * those names exist only after renamePrefFiles has run.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

import android.content.Context
import javax.inject.Singleton

@Suppress("unused")
@Singleton
class SharedPrefsVersionGuard(
    val context: Context,
    val prefFilesPackageRenamer: PrefFilesPackageRenamer,
    val adviserAndWearAppPrefsRemover: AdviserAndWearAppPrefsRemover,
    val contactsRefactoringPrefsRemover: ContactsRefactoringPrefsRemover,
    val navigationPrefsRemover: NavigationPrefsRemover,
    val useWriteLogsToFileSettings2Remover: UseWriteLogsToFileSettings2Remover,
    val newLoggerEnabledPrefsRemover: NewLoggerEnabledPrefsRemover,
    val silentModeObsoletePrefsRemover: SilentModeObsoletePrefsRemover,
    val sipLibrariesObsoletePrefsRemover: SipLibrariesObsoletePrefsRemover,
    val useMobileDataPrefsRemover: UseMobileDataPrefsRemover,
)
