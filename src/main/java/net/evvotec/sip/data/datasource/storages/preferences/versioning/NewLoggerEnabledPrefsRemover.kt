/*
 * Holds a context and the group names provider as public properties; declares no methods.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

import android.content.Context
import javax.inject.Singleton

@Suppress("unused")
@Singleton
class NewLoggerEnabledPrefsRemover(
    val context: Context,
    val prefGroupNamesProvider: IPrefGroupNamesProvider
)
