/*
 * Works out the preference file name for each group and hands it to the two holders: four names go
 * to the current holder and the adviser name goes to the obsolete holder. renamePrefFiles only
 * sets these names. It must run before anything reads them through PrefGroupNamesManager. Entries
 * placed in packageNameOverrides take effect only if they are added before that call.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning

import android.content.Context
import javax.inject.Singleton
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

@Suppress("unused")
@Singleton
class PrefFilesPackageRenamer(
    context: Context,
    private val prefGroupNamesHolder: IPrefGroupNamesHolder,
    private val obsoletePrefGroupNamesHolder: IObsoletePrefGroupNamesHolder
) {

    /**
     * Absolute path of the app's shared_prefs directory under its data directory.
     */
    val sharedPrefsDir = context.applicationInfo.dataDir + "/shared_prefs"

    // key: groupType, value: packageName
    val packageNameOverrides = mutableMapOf<String, String>()

    /**
     * renamePrefFiles walks the keys of this map. Each of the four keys has a matching when
     * branch, so every group name is set once per call.
     */
    val packageNamesByGroup = mapOf(
        GENERIC_PKG_GROUP_NAME to "net.evvotec.sip.pref.generic",
        ADVISER_PKG_GROUP_NAME to "net.evvotec.sip.pref.adviser",
        DISCO_INFO_PKG_GROUP_NAME to "net.evvotec.sip.pref.disco_info",
        DISCO_ITEMS_PKG_GROUP_NAME to "net.evvotec.sip.pref.disco_items"
    )

    fun renamePrefFiles() {
        packageNamesByGroup.forEach { (groupType, _) ->
            when (groupType) {
                GENERIC_PKG_GROUP_NAME -> prefGroupNamesHolder.setGenericName(
                    getGroupPackageName(GENERIC_PKG_GROUP_NAME)
                )

                DISCO_INFO_PKG_GROUP_NAME -> prefGroupNamesHolder.setXmppDiscoInfoName(
                    getGroupPackageName(DISCO_INFO_PKG_GROUP_NAME)
                )

                DISCO_ITEMS_PKG_GROUP_NAME -> prefGroupNamesHolder.setXmppDiscoItemsName(
                    getGroupPackageName(
                        DISCO_ITEMS_PKG_GROUP_NAME
                    )
                )

                // The adviser group goes to the obsolete holder, so it can only be read back
                // through IObsoletePrefGroupNamesProvider.
                ADVISER_PKG_GROUP_NAME -> obsoletePrefGroupNamesHolder.setAdviserName(
                    getGroupPackageName(
                        ADVISER_PKG_GROUP_NAME
                    )
                )
            }
        }

        // The permissions name is fixed here and never passes through packageNameOverrides.
        prefGroupNamesHolder.setPermissionsName(
            "net.intermedia.mobile_callscape.prefs.permissions"
        )
    }

    /**
     * An override for the group type wins. Otherwise the type is appended to the prefix:
     * "disco_info" gives "net.intermedia.mobile_callscape.prefs.disco_info".
     */
    private fun getGroupPackageName(groupType: String): String {
        return packageNameOverrides[groupType]
            ?: "net.intermedia.mobile_callscape.prefs.${groupType}"
    }

    val logger = createLogger(
        classWithTag = this,
        software = AppSoftwareLevel.DataSource.SharedPrefs,
        feature = AppFeature.Common
    )

    /**
     * These values are both the map keys and the file name suffixes built by getGroupPackageName.
     */
    private companion object {
        const val GENERIC_PKG_GROUP_NAME = "generic"
        const val ADVISER_PKG_GROUP_NAME = "adviser"
        const val DISCO_INFO_PKG_GROUP_NAME = "disco_info"
        const val DISCO_ITEMS_PKG_GROUP_NAME = "disco_items"
    }
}
