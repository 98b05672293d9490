package net.evvotec.anymeeting.extensions.ui

import android.view.WindowInsets

/** Height of the on-screen keyboard, 0 when it is hidden. */
fun WindowInsets.keyboardHeight() = getInsets(WindowInsets.Type.ime()).bottom
