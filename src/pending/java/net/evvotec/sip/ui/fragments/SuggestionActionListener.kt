/*
 * Forwards a click to the fragment's callback, choosing by action. Action 0 is the primary action,
 * 1 the secondary action, and any other value a plain suggestion click without position. Nothing
 * happens while callback is null.
 */
package net.evvotec.sip.ui.fragments

import android.view.View
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestion

class SuggestionActionListener(
    val fragment: SuggestionItemFragment,
    val suggestion: UiSuggestion,
    val position: Int,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (this.action == 0) {
            this.fragment.callback?.onPrimaryAction(this.suggestion, this.position)
        } else if (this.action == 1) {
            this.fragment.callback?.onSecondaryAction(this.suggestion, this.position)
        } else {
            this.fragment.callback?.onSuggestionClicked(this.suggestion)
        }
    }
}
