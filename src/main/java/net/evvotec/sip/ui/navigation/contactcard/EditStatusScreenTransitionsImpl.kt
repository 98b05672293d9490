/*
 * Back handling for status message editing within the contact card flow.
 */
package net.evvotec.sip.ui.navigation.contactcard

import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions

class EditStatusScreenTransitionsImpl(val router: ContactCardSmartRouter) :
    EditStatusMessageTransitions {
    override fun onBack() {
        router.apply {
            // In STATUS_MESSAGE_EDIT, one screen is popped and the step returns to CONTACT. In any
            // other step, the chain is finished and the step is reset to NONE.
            if (step == ContactCardStep.STATUS_MESSAGE_EDIT) {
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
