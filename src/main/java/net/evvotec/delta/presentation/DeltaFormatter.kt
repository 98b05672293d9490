package net.evvotec.delta.presentation

import android.text.SpannableStringBuilder

/** Renders the ops one after the other into builder. */
class DeltaFormatter(val ops: List<DeltaUiOp>) {
    val builder = SpannableStringBuilder()
}
