/*
 * Carries out each contact card action as a navigation step through the shared
 * ContactCardSmartRouter. Some actions launch intents through ActivityScreen creators. Others push
 * fragments and record the new step, which the status selection and status editing transitions
 * read when going back. Work that needs the router's context, caller or global storage is skipped
 * while that value is null.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.utils.url.UrlUtils

class ContactCardScreenTransitionsImpl(val router: ContactCardSmartRouter) :
    ContactCardScreenTransitions {

    override fun openCallHistory(contactId: Long) {
        // With no context assigned to the router, nothing is opened.
        val context = router.context ?: return
        // Opens the system contact editor for the contact whose ID is appended to the contacts
        // content URI.
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setDataAndType(
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
            ContactsContract.Contacts.CONTENT_ITEM_TYPE
        )
        IntentUtils.startActivitySafely(context, intent)
    }

    override fun shareContact(number: String, contactName: String) {
        // Passes the number and name to the caller, and does nothing while no caller is set.
        router.caller?.call(number, contactName)
    }

    override fun close() {
        ContactCardSmartRouter.resetAndGoBack(router)
    }

    override fun copyToClipboard(jid: String) {
        router.apply {
            // Inside apply, router is the smart router's Cicerone Router. The value is cached
            // first, then the whole stack is replaced by MainActivity opening the chat for this
            // JID.
            globalStorage?.cacheValue("ChatFragment")
            router.newRootScreen(
                ActivityScreen(intentCreator = ContactChatScreenCreator(jid))
            )
        }
    }

    override fun openUrl(phoneNumber: String) {
        router.apply {
            globalStorage?.cacheValue("ChatFragment")
            router.newRootScreen(
                ActivityScreen(intentCreator = SmsChatScreenCreator(phoneNumber))
            )
        }
    }

    override fun openImage(image: Uri) {
        router.router.navigateTo(ActivityScreen(intentCreator = EditContactScreenCreator(image)))
    }

    override fun openPhoto(image: Uri) {
        router.router.navigateTo(ActivityScreen(intentCreator = EditConferenceBridgeScreenCreator(image)))
    }

    override fun isCallable(email: String): Boolean {
        // Returns true once navigateTo returns. If an ActivityNotFoundException is thrown out of
        // it, the exception is logged and the result is false.
        return try {
            router.router.navigateTo(ActivityScreen(intentCreator = EmailClientScreenCreator(email)))
            true
        } catch (e: ActivityNotFoundException) {
            router.logger.error(e, null)
            false
        }
    }

    override fun openMessage(contactName: String) {
        router.router.navigateTo(ActivityScreen(intentCreator = ContactCreateScreenCreator(contactName)))
    }

    override fun openDialer(url: String?) {
        // A URL that UrlUtils.parseUri turns into null opens nothing.
        val uri = UrlUtils.parseUri(url)
        if (uri != null) {
            try {
                router.router.navigateTo(ActivityScreen(intentCreator = BrowserScreenCreator(uri)))
            } catch (e: ActivityNotFoundException) {
                router.logger.error(e, null)
            }
        }
    }

    override fun dismiss() {
        router.apply {
            // From the contact step, this pushes presence status selection and records that step.
            // From any other step, it finishes the whole chain and resets the step to NONE.
            if (step == ContactCardStep.CONTACT) {
                step = ContactCardStep.PRESENCE_STATUS_SELECT
                router.navigateTo(
                    FragmentScreen(fragmentCreator = PresenceStatusSelectionScreenCreator())
                )
            } else {
                ContactCardSmartRouter.resetAndGoBack(this)
            }
        }
    }

    override fun openContactEditor() {
        router.apply {
            // Only the contact step leads to status message editing, and in any other step the
            // call does nothing.
            if (step == ContactCardStep.CONTACT) {
                step = ContactCardStep.STATUS_MESSAGE_EDIT
                router.navigateTo(
                    FragmentScreen(fragmentCreator = EditStatusMessageScreenCreator())
                )
            }
        }
    }
}
