/*
 * Defines singleton tags for the layer of the app a log entry comes from. Nested abstract classes
 * build dotted names by concatenation, so DataSource.Network.Protocol.SIP gets the name
 * "DataSource.Network.Protocol.SIP". The companion list is what name lookups search, so a new
 * object not added to it cannot be found by name. Equality and hashing go by runtime class plus
 * name.
 */
package net.evvotec.sipdata.utils.log

abstract class AppSoftwareLevel(
    @JvmField val name: String?,
    @JvmField val isLeaf: Boolean
) {

    object App: AppSoftwareLevel("App", true)
    object Service: AppSoftwareLevel("Service", true)
    object Broadcast: AppSoftwareLevel("Broadcast", true)

    /**
     * UI passes a null name, but its nested objects extend AppSoftwareLevel directly rather than
     * UI. So Presenter is named "Presenter" with no "UI." prefix and is not an instance of UI.
     */
    abstract class UI : AppSoftwareLevel(null, false) {

        object Presenter : AppSoftwareLevel("Presenter", true)
        object View : AppSoftwareLevel("View", true)

        object Navigation : AppSoftwareLevel("Navigation", true)
        object Notification : AppSoftwareLevel("Notification", true)
    }

    object Repository : AppSoftwareLevel("Repository", true)

    /**
     * The constructor hard-codes isLeaf to false, so every DataSource descendant reports false,
     * including concrete objects such as Database.
     */
    abstract class DataSource(name: String) : AppSoftwareLevel("DataSource.$name", false) {

        abstract class Network(name: String) : DataSource("Network.$name") {
            object State : Network("State")
            /**
             * Each level of nesting adds one segment: "HTTPS" becomes "Protocol.HTTPS", then
             * "Network.Protocol.HTTPS", then "DataSource.Network.Protocol.HTTPS".
             */
            abstract class Protocol(name: String) : Network("Protocol.$name") {
                object HTTPS: Protocol("HTTPS")
                object SIP: Protocol("SIP")
                object RawSIP: Protocol("RawSIP")
                object XMPP: Protocol("XMPP")
                object RawXMPP: Protocol("RawXMPP")
            }
        }

        object Database : DataSource("Database")
        object Storage : DataSource("Storage")
        object Cache : DataSource("Cache")
        object File : DataSource("File")
        object License : DataSource("License")

        object SharedPrefs : DataSource("SharedPrefs")
        object AccountPrefs : DataSource("AccountPrefs")
        object FirebaseRemoteConfig : DataSource("FirebaseRemoteConfig")

        object Device : DataSource("Device")
    }

    object Domain : AppSoftwareLevel("Domain", true)

    object DI: AppSoftwareLevel("DI", true)

    object Utils : AppSoftwareLevel("Utils", true)

    companion object {
        // Every concrete level, used to resolve a level from its name
        val list: Array<AppSoftwareLevel> by lazy {
            // Built on first access. A lookup takes the first element whose name matches, and the
            // names here are all distinct.
            arrayOf(
                App,

                Service,
                Broadcast,

                UI.Presenter,
                UI.View,

                UI.Navigation,
                UI.Notification,

                Repository,

                DataSource.Network.State,
                DataSource.Network.Protocol.HTTPS,
                DataSource.Network.Protocol.SIP,
                DataSource.Network.Protocol.RawSIP,
                DataSource.Network.Protocol.XMPP,
                DataSource.Network.Protocol.RawXMPP,

                DataSource.Database,
                DataSource.Storage,
                DataSource.Cache,
                DataSource.File,
                DataSource.License,

                DataSource.SharedPrefs,
                DataSource.AccountPrefs,
                DataSource.FirebaseRemoteConfig,

                DataSource.Device,

                Domain,
                DI,
                Utils
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Every object has its own class, so two different objects never compare equal, even if
        // their names match.
        if (javaClass != other?.javaClass) return false

        other as AppSoftwareLevel

        if (name != other.name) return false

        return true
    }

    /**
     * A null name, which only UI passes, hashes to 0.
     */
    override fun hashCode(): Int = name?.hashCode() ?: 0

    /**
     * Gives the text "null" when the name is null.
     */
    override fun toString(): String = name.toString()
}
