/*
 * Contract for contact-center availability and a pop id, which are set together in one call and
 * cleared together.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IContactCenterPrefs {
    fun getContactCenterPopId(): String
    fun hasContactCenter(): Boolean
    fun setContactCenterState(popId: String?, availability: Boolean)
    fun clearContactCenterState()
}
