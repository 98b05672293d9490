/*
 * Maps any emitted value to the chat fixed at construction, turning a stream of errors, booleans
 * or company SMS groups into that chat.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import rx.functions.Func1

class ChatConstantFunction(
    val chat: ChatWithContact,
    val kind: Int
) : Func1<Any?, Any?> {

    override fun call(obj: Any?): Any? {
        // Each kind only casts the input to a nullable type; a non-null value of another type
        // throws ClassCastException, while null passes.
        when (kind) {
            0 -> {
                val error = obj as Throwable?
            }
            1 -> {
                val param = obj as Boolean?
            }
            2 -> {
                val error = obj as Throwable?
            }
            3 -> {
                val companySmsGroup = obj as CompanySmsGroup?
            }
            4 -> {
                val error = obj as Throwable?
            }
            5 -> {
                val companySmsGroup = obj as CompanySmsGroup?
            }
            else -> {
                val error = obj as Throwable?
            }
        }
        return chat
    }
}
