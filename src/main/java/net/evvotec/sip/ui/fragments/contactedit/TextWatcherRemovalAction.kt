/*
 * RxJava Action that, when run, detaches the given phone number formatting watcher from its
 * EditText.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.widget.EditText
import io.reactivex.functions.Action
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

class TextWatcherRemovalAction(
    private val editText: EditText,
    private val formattingTextWatcher: PhoneNumberFormattingTextWatcher
) : Action {

    override fun run() {
        this.editText.removeTextChangedListener(this.formattingTextWatcher)
    }
}
