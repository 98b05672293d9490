/*
 * Lists the places a link can point to: plain screens are singleton objects, while chats and calls
 * are data classes that carry the phone number or JID they need.
 */
package net.evvotec.sip.ui.mvp.model.applink

sealed class AppLink {
    object Messages : AppLink()

    object VoiceEmails : AppLink()

    object Meetings : AppLink()

    sealed class Chat : AppLink() {
        data class Sms(val phoneNumber: String) : Chat()

        data class Jid(val jid: String) : Chat()
    }

    object CallHistory : AppLink()

    sealed class Call : AppLink() {
        /**
         * Every call variant overrides this, so callers can read the number without matching on
         * the call kind.
         */
        abstract val phoneNumber: String

        data class New(override val phoneNumber: String) : Call()
        data class BackByMissed(override val phoneNumber: String) : Call()
        data class BackByVoiceEmail(override val phoneNumber: String) : Call()
        data class BackByMessage(override val phoneNumber: String) : Call()
    }
}
