/*
 * Defines a closed set of named feature singletons, each with its own enabled flag, grouped into
 * nested User and Xmpp families, plus a Meetings Tag class whose instances carry a free-text
 * category. A feature's identity is its name string: toString returns it, hashCode and equals
 * compare it, and AppFeatureTypeAdapter writes and reads features as that string. Nesting does not
 * build the name; each nested object passes its full dotted suffix, which the User or Xmpp
 * constructor prefixes. The companion's list is the lookup table for reading names back, so a new
 * object must be added there too.
 */
package net.evvotec.sipdata.utils.log

abstract class AppFeature(val name: String, val enabled: Boolean) {

    object Common : AppFeature(name = "Common", enabled = true)
    object Authentication : AppFeature(name = "Authentication", enabled = true)

    /**
     * Prefixes "User." to the given suffix, so Session becomes "User.Session" and
     * Meetings.Settings becomes "User.Meetings.Settings"; each subclass chooses its own enabled
     * flag.
     */
    abstract class User(suffix: String, enabled: Boolean) :
        AppFeature(name = "User.$suffix", enabled = enabled) {
        object Session : User("Session", true)
        object Main : User("Main", true)

        object Meetings : User("Meetings", true) {
            object Settings : User("Meetings.Settings", true)
            /**
             * The name is "User.Meetings | " followed by the category, so Tag("Join") is named
             * "User.Meetings | Join"; the default empty category yields the bare prefix that the
             * adapter strips when reading a name back.
             */
            class Tag(category: String = "") : User("Meetings | $category", true) {
                /**
                 * Any two Tags are equal whatever their category, so a set or map key of Tags
                 * keeps only one entry and the category survives only in name and toString. A Tag
                 * never equals the Meetings object, because that object is not a Tag and
                 * AppFeature.equals rejects differing classes.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    return other is Tag
                }

                /**
                 * This is the hash of "User.Meetings", the same for every Tag, which keeps
                 * hashCode consistent with an equals that ignores the category; Meetings and Tags
                 * collide in hash yet stay unequal.
                 */
                override fun hashCode(): Int = Meetings.hashCode()
            }
        }

        object Presence : User("Presence", true) {
            object StatusMessage : User("Presence.StatusMessage", true)
        }

        object FmFm : User("FmFm", true) {
            object Settings : User("FmFm.Settings", true)
        }

        object Calls : User("Calls", true) {
            object VoiceMail : User("Calls.VoiceMail", true) {
                object Settings : User("Calls.VoiceMail.Settings", true)
            }
        }

        object SilentMode : User("SilentMode", true)

        /**
         * The name is "User.CallerId", with a lowercase d unlike the object, and reading back
         * needs that exact case-sensitive string.
         */
        object CallerID : User("CallerId", true)

        object Messaging : User("Messaging", true) {
            object MessageStatus : User("Messaging.MessageStatus", true)
            object Data : User("Messaging.Data", true)
            object Search : User("Messaging.Search", true)
            object Attachments : User("Messaging.Attachments", true)
            object Reactions : User("Messaging.Reactions", true)
            object Mentions : User("Messaging.Mentions", true)
            object Unreads : User("Messaging.Unreads", true)
        }

        object GroupMMS : User("GroupMMS", true)

        object Contacts : User("Contacts", true) {
            object AD : User("Contacts.AD", true) {
                object Sync : User("Contacts.AD.Sync", true)
                object Data : User("Contacts.AD.Data", true)
            }

            object Personal : User("Contacts.Personal", true) {
                object Sync : User("Contacts.Personal.Sync", true)
                object Data : User("Contacts.Personal.Data", true)
            }

            object Mobile : User("Contacts.Mobile", true) {
                object Sync : User("Contacts.Mobile.Sync", true)
                object Data : User("Contacts.Mobile.Data", true)
            }

            object ConfBridge : User("Contacts.ConfBridge", true) {
                object Sync : User("Contacts.ConfBridge.Sync", true)
                object Data : User("Contacts.ConfBridge.Data", true)
            }

            object FavoritesAndPPNs : User("Contacts.FavoritesAndPPNs", true) {
                object Sync : User("Contacts.FavoritesAndPPNs.Sync", true)
                object Data : User("Contacts.FavoritesAndPPNs.Data", true)
            }

            object Yourself : User("Contacts.Yourself", true)
            object Presence : User("Contacts.Presence", true)

            object Search : User("Contacts.Search", true)
        }

        object Features : User("Features", true)

        /**
         * The name is "User.UserLicenses", not "User.Licenses".
         */
        object Licenses : User("UserLicenses", true)

        object Device : User("Device", true)

        object ReleaseNotes : User("ReleaseNotes", true)

        object Profile : User("Profile", true)

        /**
         * Analytics is disabled while Pendo and FireFlow are enabled; each object holds its own
         * flag and nothing here derives a child's flag from its parent.
         */
        object Analytics : User("Analytics", false) {
            object Pendo : User("Analytics.Pendo", true)
            object FireFlow : User("Analytics.FireFlow", true)
        }
    }

    /**
     * Every Xmpp feature is enabled, and its name is "Xmpp." plus the suffix, which keeps
     * Xmpp.Presence ("Xmpp.Presence") distinct from User.Presence ("User.Presence").
     */
    abstract class Xmpp(suffix: String) : AppFeature(name = "Xmpp.$suffix", enabled = true) {
        object Presence : Xmpp(suffix = "Presence")
        object Message : Xmpp(suffix = "Message")
        object IQ : Xmpp(suffix = "IQ") {
            /**
             * The IQ children pass only a lowercase suffix, so Recent is named "Xmpp.recent" with
             * no IQ segment in the name.
             */
            object Recent : Xmpp(suffix = "recent")
            object Mute : Xmpp(suffix = "mute")
            object Mam : Xmpp(suffix = "mam")
            object Psn : Xmpp(suffix = "psn")
            object Pss : Xmpp(suffix = "pss")
            object LastActivity : Xmpp(suffix = "lastActivity")
            object Ping : Xmpp(suffix = "ping")
            object Federations : Xmpp(suffix = "federations")
            object CompanySms : Xmpp(suffix = "companySms")
            object Roster : Xmpp(suffix = "roster")
            object Channel : Xmpp(suffix = "channel")
            object Reactions : Xmpp(suffix = "reactions")
        }

        object Stat : Xmpp(suffix = "Stat")
    }

    object Mic : AppFeature(name = "Mic", enabled = true)

    object Theme : AppFeature(name = "Theme", enabled = true)

    /**
     * Being final, this cannot be overridden by any subclass, Tag included, so the printed form is
     * always exactly the name.
     */
    final override fun toString(): String {
        return name
    }

    /**
     * Equal objects share a name and therefore a hash; Tag overrides this with a category-free
     * hash.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Each object declaration is its own class, so two different objects can never be equal
        // even if they passed the same name; only Tag instances share a class, and Tag overrides
        // this method.
        if (javaClass != other?.javaClass) return false

        other as AppFeature

        // For singleton objects, the class check already implies identity, so this name comparison
        // only decides for instances of a shared subclass that keeps this equals.
        if (name != other.name) return false

        return true
    }

    companion object {

        /**
         * Built on first access, with lazy's default synchronisation. Deserialisation looks names
         * up here, so a feature missing from this array cannot be read back (a meetings Tag of any
         * category is read back as a Tag of that category). If two entries share a name, the
         * first one wins.
         */
        val list: Array<AppFeature> by lazy {
            // Tag() here has an empty category, so the list lookup matches only the bare prefix
            // name; the adapter rebuilds every other category from its prefix instead.
            arrayOf(
                Common,
                Authentication,

                User.Session,
                User.Main,
                User.Meetings,
                User.Meetings.Tag(),
                User.Meetings.Settings,
                User.Presence,
                User.Presence.StatusMessage,
                User.FmFm,
                User.FmFm.Settings,
                User.Calls,
                User.Calls.VoiceMail,
                User.Calls.VoiceMail.Settings,
                User.SilentMode,
                User.CallerID,
                User.Messaging,
                User.Messaging.MessageStatus,
                User.Messaging.Data,
                User.Messaging.Search,
                User.Messaging.Attachments,
                User.Messaging.Reactions,
                User.Messaging.Mentions,
                User.Messaging.Unreads,
                User.GroupMMS,
                User.Contacts,
                User.Contacts.AD,
                User.Contacts.AD.Sync,
                User.Contacts.AD.Data,
                User.Contacts.Personal,
                User.Contacts.Personal.Sync,
                User.Contacts.Personal.Data,
                User.Contacts.Mobile,
                User.Contacts.Mobile.Sync,
                User.Contacts.Mobile.Data,
                User.Contacts.ConfBridge,
                User.Contacts.ConfBridge.Sync,
                User.Contacts.ConfBridge.Data,
                User.Contacts.FavoritesAndPPNs,
                User.Contacts.FavoritesAndPPNs.Sync,
                User.Contacts.FavoritesAndPPNs.Data,
                User.Contacts.Yourself,
                User.Contacts.Presence,
                User.Contacts.Search,
                User.Features,
                User.Licenses,
                User.Device,
                User.ReleaseNotes,
                User.Profile,
                User.Analytics,
                User.Analytics.Pendo,
                User.Analytics.FireFlow,
                Xmpp.Presence,
                Xmpp.Message,
                Xmpp.IQ,
                Xmpp.IQ.Recent,
                Xmpp.IQ.Mute,
                Xmpp.IQ.Mam,
                Xmpp.IQ.Psn,
                Xmpp.IQ.Pss,
                Xmpp.IQ.LastActivity,
                Xmpp.IQ.Ping,
                Xmpp.IQ.Federations,
                Xmpp.IQ.CompanySms,
                Xmpp.IQ.Roster,
                Xmpp.IQ.Channel,
                Xmpp.IQ.Reactions,
                Xmpp.Stat,

                Mic,

                Theme
            )
        }
    }
}
