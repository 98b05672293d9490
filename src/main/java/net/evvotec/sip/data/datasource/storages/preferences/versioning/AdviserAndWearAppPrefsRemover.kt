/*
 * Holds a context, the current group names provider and the adviser names provider, with no
 * methods.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

import android.content.Context
import javax.inject.Singleton

@Suppress("unused")
@Singleton
class AdviserAndWearAppPrefsRemover(
    val context: Context,
    val prefGroupNamesProvider: IPrefGroupNamesProvider,
    val obsoletePrefGroupNamesProvider: IObsoletePrefGroupNamesProvider
)
