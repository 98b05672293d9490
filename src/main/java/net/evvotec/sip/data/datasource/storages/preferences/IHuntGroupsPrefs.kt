package net.evvotec.sip.data.datasource.storages.preferences

/**
 * Enabled and visible are separate flags, each with its own setter.
 */
interface IHuntGroupsPrefs {
    fun setHuntGroupsEnabled(enabled: Boolean)
    fun isHuntGroupsEnabled(): Boolean
    fun setHuntGroupsVisible(visible: Boolean)
    fun isHuntGroupsVisible(): Boolean
}
