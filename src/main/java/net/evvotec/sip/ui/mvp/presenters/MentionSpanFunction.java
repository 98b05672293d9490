/*
 * Converts a MentionSpanNonReplacement attached to the stored SpannableStringBuilder into a Span
 * value. The Span holds the span object, the text it covers, its start and end offsets and its
 * flags. Both kind branches are identical, so the result depends only on the span and the builder.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.text.SpannableStringBuilder;

import java.util.function.Function;

import net.evvotec.delta.presentation.spans.MentionSpanNonReplacement;
import net.evvotec.delta.presentation.spans.Span;

public final class MentionSpanFunction implements Function {
    public final int kind;
    public final SpannableStringBuilder builder;

    public MentionSpanFunction(SpannableStringBuilder spannableStringBuilder, int i) {
        this.kind = i;
        this.builder = spannableStringBuilder;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        SpannableStringBuilder spannableStringBuilder = this.builder;
        switch (this.kind) {
            case 0: {
                MentionSpanNonReplacement mentionSpanNonReplacement = (MentionSpanNonReplacement) obj;
                // The span must be attached to this builder. For a detached span, getSpanStart and
                // getSpanEnd return -1, and subSequence(-1, -1) then throws
                // IndexOutOfBoundsException.
                int spanStart = spannableStringBuilder.getSpanStart(mentionSpanNonReplacement);
                int spanEnd = spannableStringBuilder.getSpanEnd(mentionSpanNonReplacement);
                // For a span covering "@Ann" at offsets 4 to 8, the Span gets text "@Ann", start
                // 4, end 8, and the builder's flags for that span.
                return new Span(mentionSpanNonReplacement, spannableStringBuilder.subSequence(spanStart, spanEnd), spanStart, spanEnd, spannableStringBuilder.getSpanFlags(mentionSpanNonReplacement));
            }
            default: {
                MentionSpanNonReplacement mentionSpanNonReplacement = (MentionSpanNonReplacement) obj;
                int spanStart = spannableStringBuilder.getSpanStart(mentionSpanNonReplacement);
                int spanEnd = spannableStringBuilder.getSpanEnd(mentionSpanNonReplacement);
                return new Span(mentionSpanNonReplacement, spannableStringBuilder.subSequence(spanStart, spanEnd), spanStart, spanEnd, spannableStringBuilder.getSpanFlags(mentionSpanNonReplacement));
            }
        }
    }
}
