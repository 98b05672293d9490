/*
 * Read-only contract with a single flag telling whether feature toggles are overridden.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IFeatureTogglesPrefs {
    fun isFeatureOverrideEnabled(): Boolean
}
