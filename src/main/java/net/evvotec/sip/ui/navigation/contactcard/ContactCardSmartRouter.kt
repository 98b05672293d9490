/*
 * Holds the contact card's navigation state: the Cicerone Router, the current ContactCardStep and
 * the objects the transitions need. The three transition objects are built with this instance, so
 * they all read and change the same step.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import com.github.terrakok.cicerone.Router
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.di.application.user.contact.ContactScope
import net.evvotec.sip.ui.ICaller
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@ContactScope
class ContactCardSmartRouter(val router: Router) {
    val logger by lazyLogger(AppSoftwareLevel.UI.Navigation, AppFeature.User.Contacts)

    var step: ContactCardStep = ContactCardStep.NONE

    var caller: ICaller? = null
    /**
     * Caller, context and global storage start as null and are assigned from outside, and the
     * transitions skip the work that needs them while they are null.
     */
    var context: Context? = null
    var globalStorage: IGlobalStorage? = null

    val contactCardTransitions = ContactCardScreenTransitionsImpl(this)

    val selectStatusTransition = SelectStatusScreenTransitionImpl(this)

    val editStatusTransitions = EditStatusScreenTransitionsImpl(this)

    companion object {
        // Resets the step to NONE before finishing the Cicerone chain, so the next flow starts
        // from NONE.
        fun resetAndGoBack(router: ContactCardSmartRouter) {
            router.step = ContactCardStep.NONE
            router.router.finishChain()
        }
    }
}
