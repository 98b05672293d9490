/*
 * Pairs a listener with a label that is always "Action"; equals, hashCode and toString all cover
 * both fields, and @Immutable lets Compose treat instances as stable.
 */
package com.daldevo.unidroid.common.component.notification

import androidx.compose.runtime.Immutable

@Immutable
class SnackbarAction(listener: () -> Unit) {
    val listener: () -> Unit = listener
    val text: String = "Action"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SnackbarAction) {
            return false
        }
        if (text != other.text) {
            return false
        }
        // Listeners compare with their own equals, which for lambdas is usually identity, so two
        // actions built from separate lambda instances are unequal.
        if (listener != other.listener) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode() * 31 + listener.hashCode()
    }

    override fun toString(): String {
        return "SnackbarAction(text=" + text + ", listener=" + listener + ")"
    }
}
