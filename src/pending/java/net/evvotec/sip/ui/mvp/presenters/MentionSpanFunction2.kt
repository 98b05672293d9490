package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.delta.presentation.spans.Span
import net.evvotec.sip.data.model.messaging.db.Mention
import java.util.function.Function

class MentionSpanFunction2(private val target: Any, private val caseIndex: Int) :
    Function<Any?, Any?> {
    /**
     * Case 0 needs target to be a one-argument function returning a String; any other result type
     * throws ClassCastException here.
     */
    override fun apply(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val function1 = this.target as Function1<Any?, Any?>
                function1.invoke(o) as String
            }

            else -> {
                val chatPresenter = this.target as ChatPresenter
                val span = o as Span
                // The first chat member that passes both filters is turned into a Mention; if
                // none matches, the result is null.
                val mention: Mention? = chatPresenter.chatMembers.stream()
                    .filter(StreamFilterPredicate(3))
                    .filter(TargetFilterPredicate(span, 1))
                    .findFirst()
                    .map<Any>(
                        MentionFactory(
                            chatPresenter, span)).orElse(null) as Mention?
                mention
            }
        }
    }
}
