package net.evvotec.sip.data.datasource.storages.preferences

/**
 * Logged-in and agents state are separate flags, each with its own setter.
 */
interface IHuntGroupsPrefs {
    fun setHuntGroupsLoggedIn(value: Boolean)
    fun isHuntGroupsLoggedIn(): Boolean
    fun setHuntGroupsAgentsState(value: Boolean)
    fun getHuntGroupsAgentsState(): Boolean
}
