/*
 * A java.util.function.Function with two jobs, chosen by caseIndex. Case 0 calls a stored Kotlin
 * function and returns its result as a String. Any other index resolves a Span into a Mention from
 * the chat members of a ChatPresenter target.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.delta.presentation.spans.Span
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import java.util.function.Function

class MentionResolveFunction(private val target: Any, private val caseIndex: Int) :
    Function<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val function1 = this.target as Function1<Any?, Any?>
                // A null or non-String result throws here, because the cast is to non-null String.
                function1.invoke(o) as String
            }

            else -> {
                val chatPresenter = this.target as ChatPresenter
                // Members that are not UiChatContact or have no name are skipped; span text "@Ann"
                // matches a member named "Ann".
                val span = o as Span
                // The first chat member whose "@name" is the span's text is turned into a Mention;
                // if none matches, the result is null.
                val mention: Mention? = chatPresenter.chatMembers.filterIsInstance<UiChatContact>().stream()
                    .filter { it.name != null }
                    .filter { "@${it.name}" == span.text?.toString() }
                    .findFirst()
                    .map(
                        MentionFactory(
                            chatPresenter, span)).orElse(null)
                mention
            }
        }
    }
}
