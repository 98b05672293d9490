/*
 * Drives the create and manage chat flows by giving each screen a transitions object whose
 * callbacks update a shared step value and move the Cicerone router. The getters and the
 * newMessageScreenTransitions property build anonymous objects that close over this instance, so
 * all of them read and write the same step. Most forward callbacks set the next step before
 * navigateTo, and back callbacks roll the step back before exit. Finishing callbacks go through
 * resetFlow, which sets NONE and clears the chain.
 */
package net.evvotec.sip.ui.navigation.managechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.Router
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.NewMessageScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelNameScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions

/**
 * Keeps the flow state in step, and uses interactingChatsCache only when a newly created chat
 * finishes its participant step.
 */
class ManageChannelSmartRouter(
    val interactingChatsCache: IInteractingChatsCache,
    val router: Router
) {

    // Current step of the manage/create chat flow
    var step = ManageChatStep.NONE

    /**
     * This object is built once per router, while each getter below returns a new object on every
     * call. The SMS branches set their step before pushing a screen, so that screen's callbacks
     * see the new value.
     */
    val newMessageScreenTransitions = object : NewMessageScreenTransitions {
        override fun onBack() {
            resetFlow()
        }

        override fun onSmsContacts() {
            step = ManageChatStep.SMS_CONTACT
            router.navigateTo(Screens.smsContactScreen())
        }

        override fun onChatCreated(chatJid: String) {
            router.navigateTo(Screens.chatScreen(chatJid))
            resetFlow()
        }

        override fun onAddSmsParticipants() {
            step = ManageChatStep.ADD_SMS_PARTICIPANTS
            router.navigateTo(Screens.newSmsChannelParticipantsScreen())
        }

        // Enters the naming step with a null argument, and this matters because the name screen's
        // next() only advances when step is NAME.
        override fun next() {
            step = ManageChatStep.NAME
            router.navigateTo(Screens.newChannelNameScreen(null))
        }
    }

    /**
     * Takes the activity so callbacks can launch MainActivity or ChatActivity directly instead of
     * routing within the current chain.
     */
    fun getChannelPropertiesScreenTransitions(activity: Activity): ChannelPropertiesScreenTransitions =
        object : ChannelPropertiesScreenTransitions {

            override fun close() {
                resetFlow()
            }

            override fun openMembers() {
                openMainActivity(activity)
            }

            // EDIT_PARTICIPANTS makes the participants screen's onAddParticipants and onBack
            // return to MANAGE with exit instead of opening a chat.
            override fun openChannelLink(chatJid: String) {
                step = ManageChatStep.EDIT_PARTICIPANTS
                router.navigateTo(Screens.addParticipantsScreen(chatJid))
            }

            // RENAME makes the name screen's onBack roll step back to MANAGE when the screen was
            // not opened from a new channel.
            override fun openInviteDialog(chatJid: String, chatName: String?, chatDescription: String?) {
                step = ManageChatStep.RENAME
                router.navigateTo(Screens.editChannelInfo(chatJid, chatName, chatDescription))
            }

            override fun openUserProfile(channelJid: String) {
                // Clears the flow first, then starts ChatActivity. CLEAR_TOP with SINGLE_TOP
                // removes the activities above an existing ChatActivity and delivers the intent to
                // that instance instead of creating a new one.
                resetFlow()
                Intent(activity, ChatActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtra("arg_chat_jid", channelJid)
                    putExtra("arg_action_search", true)
                    activity.startActivity(this)
                }
            }
        }

    fun getCompanySmsContactsScreenTransitions(): CompanySmsContactsScreenTransitions =
        object : CompanySmsContactsScreenTransitions {
            override fun onDone() {
                resetFlow()
            }

            override fun onClose() {
                resetFlow()
            }
        }

    /**
     * fromNewChannel is fixed when the object is built, and it decides whether back ends the whole
     * flow or steps back one screen.
     */
    fun getManageChannelNameScreenTransitions(
        activity: Activity,
        fromNewChannel: Boolean
    ): ManageChatNameScreenTransitions =
        object : ManageChatNameScreenTransitions {

            override fun onBack() {
                if (fromNewChannel) {
                    resetFlow()
                } else {
                    // With step RENAME, back yields MANAGE, and with NAME it yields NEW_MESSAGE.
                    // Any other step stays unchanged before exit pops the screen.
                    step = when (step) {
                        ManageChatStep.RENAME -> ManageChatStep.MANAGE
                        ManageChatStep.NAME -> ManageChatStep.NEW_MESSAGE
                        else -> step
                    }
                }
                router.exit()
            }

            override fun next() {
                // Ignored unless step is NAME, so pressing next during a RENAME does nothing.
                if (step == ManageChatStep.NAME) {
                    step = ManageChatStep.ADD_PARTICIPANTS
                    router.navigateTo(Screens.chooseParticipantsScreen())
                }
            }

            override fun onFinish() {
                openMainActivity(activity)
            }
        }

    fun getManageChannelParticipantsScreenTransitions(activity: Activity): ManageChatParticipantsScreenTransitions =
        object : ManageChatParticipantsScreenTransitions {

            // The two checks run in order. From EDIT_PARTICIPANTS, step becomes MANAGE first, so
            // the second check fails and only exit runs. From ADD_PARTICIPANTS, the chat is marked
            // as interacting, opened, and the flow is reset. Any other step does nothing.
            override fun onAddParticipants(chatJid: String) {
                if (step == ManageChatStep.EDIT_PARTICIPANTS) {
                    step = ManageChatStep.MANAGE
                    router.exit()
                }
                if (step == ManageChatStep.ADD_PARTICIPANTS) {
                    interactingChatsCache.startInteracting(chatJid)
                    router.navigateTo(Screens.chatScreen(chatJid))
                    resetFlow()
                }
            }

            override fun onBack() {
                // Undoes the forward moves: EDIT_PARTICIPANTS was entered from MANAGE and
                // ADD_PARTICIPANTS from NAME, so those steps are restored. Other steps stay as
                // they are.
                step = when (step) {
                    ManageChatStep.EDIT_PARTICIPANTS -> ManageChatStep.MANAGE
                    ManageChatStep.ADD_PARTICIPANTS -> ManageChatStep.NAME
                    else -> step
                }
                router.exit()
            }

            override fun onFinish() {
                openMainActivity(activity)
            }
        }

    fun getNewSmsChannelNameScreenTransitions(): NewSmsChannelNameScreenTransitions =
        object : NewSmsChannelNameScreenTransitions {

            override fun onChannelCreated(chatJid: String) {
                router.navigateTo(Screens.chatScreen(chatJid))
                resetFlow()
            }

            // Sets ADD_SMS_PARTICIPANTS and pops back to the previous screen rather than pushing a
            // new one.
            override fun onAddSmsParticipants() {
                step = ManageChatStep.ADD_SMS_PARTICIPANTS
                router.exit()
            }
        }

    fun getSmsChannelParticipantsScreenTransitions(fromNewChannel: Boolean): NewSmsChannelParticipantsScreenTransitions =
        object : NewSmsChannelParticipantsScreenTransitions {

            override fun onFinish() {
                resetFlow()
            }

            // Outside a new-channel flow, back returns step to NEW_MESSAGE, which matches the
            // NewMessage callback that opens this screen.
            override fun onBack() {
                if (fromNewChannel) {
                    resetFlow()
                } else {
                    step = ManageChatStep.NEW_MESSAGE
                    router.exit()
                }
            }

            override fun next() {
                step = ManageChatStep.SMS_NAME
                router.navigateTo(Screens.newSmsChannelNameScreen())
            }
        }

    fun getSmsContactsScreenTransitions(fromNewChannel: Boolean): SmsContactsScreenTransitions =
        object : SmsContactsScreenTransitions {

            override fun onFinish() {
                resetFlow()
            }

            // Like the SMS participants screen, back either ends the flow or restores NEW_MESSAGE,
            // depending on fromNewChannel.
            override fun onBack() {
                if (fromNewChannel) {
                    resetFlow()
                } else {
                    step = ManageChatStep.NEW_MESSAGE
                    router.exit()
                }
            }
        }

    /**
     * This is the shared exit point. Step goes to NONE before finishChain, so the next flow starts
     * from NONE even when this router instance is reused.
     */
    fun resetFlow() {
        step = ManageChatStep.NONE
        router.finishChain()
    }

    /**
     * Resets the flow before starting MainActivity. CLEAR_TOP finishes any activities above an
     * existing MainActivity in the task.
     */
    fun openMainActivity(context: Context) {
        resetFlow()
        MainActivity.createIntent().apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }
    }
}
