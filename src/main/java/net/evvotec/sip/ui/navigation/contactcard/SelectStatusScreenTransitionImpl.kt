/*
 * Back handling for presence status selection within the contact card flow.
 */
package net.evvotec.sip.ui.navigation.contactcard

import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions

class SelectStatusScreenTransitionImpl(val router: ContactCardSmartRouter) :
    SelectPresenceStatusScreenTransitions {
    override fun onBack() {
        router.apply {
            // In PRESENCE_STATUS_SELECT, one screen is popped and the step returns to CONTACT. In
            // any other step, the chain is finished and the step is reset to NONE.
            if (step == ContactCardStep.PRESENCE_STATUS_SELECT) {
                step = ContactCardStep.CONTACT
                router.exit()
            } else {
                ContactCardSmartRouter.resetAndGoBack(this)
            }
        }
    }

    /**
     * Same path as onBack.
     */
    override fun onClose() {
        onBack()
    }
}
