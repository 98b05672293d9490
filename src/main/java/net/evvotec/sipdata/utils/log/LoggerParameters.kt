/*
 * Holds default logging settings in a companion: a DEBUG priority, an array of features and an
 * array of software levels. The arrays are built eagerly when the companion first loads, unlike
 * the lazy AppSoftwareLevel.list.
 */
package net.evvotec.sipdata.utils.log

class LoggerParameters {
    companion object {
        val defaultPriority = ILoggerFactory.LogPriority.DEBUG

        /**
         * Meetings.Tag() is the only entry written as a constructor call, so this array holds its
         * own instance. Every other entry is referenced directly. Order counts wherever arrays are
         * compared with contentEquals.
         */
        val features = arrayOf(
            AppFeature.Common,
            AppFeature.Authentication,
            AppFeature.User.Session,
            AppFeature.User.Main,
            AppFeature.User.Meetings,
            AppFeature.User.Meetings.Tag(),
            AppFeature.User.Meetings.Settings,
            AppFeature.User.Presence,
            AppFeature.User.Presence.StatusMessage,
            AppFeature.User.Calls,
            AppFeature.User.Calls.VoiceMail,
            AppFeature.User.Calls.VoiceMail.Settings,
            AppFeature.User.SilentMode,
            AppFeature.User.CallerID,
            AppFeature.User.Messaging,
            AppFeature.User.Messaging.MessageStatus,
            AppFeature.User.Messaging.Data,
            AppFeature.User.Messaging.Search,
            AppFeature.User.Messaging.Attachments,
            AppFeature.User.Messaging.Reactions,
            AppFeature.User.Messaging.Mentions,
            AppFeature.User.Messaging.Unreads,
            AppFeature.User.Contacts,
            AppFeature.User.Contacts.AD,
            AppFeature.User.Contacts.AD.Sync,
            AppFeature.User.Contacts.AD.Data,
            AppFeature.User.Contacts.Personal,
            AppFeature.User.Contacts.Personal.Sync,
            AppFeature.User.Contacts.Personal.Data,
            AppFeature.User.Contacts.Yourself,
            AppFeature.User.Contacts.Presence,
            AppFeature.User.Contacts.Search,
            AppFeature.User.Features,
            AppFeature.User.Licenses,
            AppFeature.User.Device,
            AppFeature.User.Profile,
            AppFeature.User.Analytics,
            AppFeature.Xmpp.Presence,
            AppFeature.Xmpp.Message,
            AppFeature.Xmpp.IQ,
            AppFeature.Xmpp.IQ.Recent,
            AppFeature.Xmpp.IQ.Mute,
            AppFeature.Xmpp.IQ.Mam,
            AppFeature.Xmpp.IQ.Psn,
            AppFeature.Xmpp.IQ.Pss,
            AppFeature.Xmpp.IQ.LastActivity,
            AppFeature.Xmpp.IQ.Federations,
            AppFeature.Xmpp.IQ.CompanySms,
            AppFeature.Xmpp.IQ.Channel,
            AppFeature.Xmpp.IQ.Reactions,
            AppFeature.Xmpp.Stat,
            AppFeature.Mic,
            AppFeature.Theme
        )

        /**
         * Unlike AppSoftwareLevel.list, this array leaves out RawSIP, RawXMPP and Database, so
         * those three levels are not in this default set. The remaining entries keep the same
         * order as that list.
         */
        val softwareLevels = arrayOf(
            AppSoftwareLevel.App,

            AppSoftwareLevel.Service,
            AppSoftwareLevel.Broadcast,

            AppSoftwareLevel.UI.Presenter,
            AppSoftwareLevel.UI.View,

            AppSoftwareLevel.UI.Navigation,
            AppSoftwareLevel.UI.Notification,

            AppSoftwareLevel.Repository,

            AppSoftwareLevel.DataSource.Network.State,
            AppSoftwareLevel.DataSource.Network.Protocol.HTTPS,
            AppSoftwareLevel.DataSource.Network.Protocol.SIP,
            AppSoftwareLevel.DataSource.Network.Protocol.XMPP,

            AppSoftwareLevel.DataSource.Storage,
            AppSoftwareLevel.DataSource.Cache,
            AppSoftwareLevel.DataSource.File,
            AppSoftwareLevel.DataSource.License,

            AppSoftwareLevel.DataSource.SharedPrefs,
            AppSoftwareLevel.DataSource.AccountPrefs,
            AppSoftwareLevel.DataSource.FirebaseRemoteConfig,

            AppSoftwareLevel.DataSource.Device,

            AppSoftwareLevel.Domain,
            AppSoftwareLevel.DI,
            AppSoftwareLevel.Utils
        )
    }
}
