package net.evvotec.delta.presentation.spans

import android.text.style.ForegroundColorSpan

/** Marks a mention typed into the message input: the text stays as typed, drawn in color. */
class MentionSpanNonReplacement(color: Int) : ForegroundColorSpan(color)
