/*
 * Matches a Span whose start offset equals the stored one; for example, start 4 matches a span at
 * 4 to 8 but not one at 5 to 8.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.function.Predicate;

import net.evvotec.delta.presentation.spans.Span;

public final class SpanStartPredicate implements Predicate {
    public final int start;

    public SpanStartPredicate(int start) {
        this.start = start;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((Span) obj).start == this.start;
    }
}
