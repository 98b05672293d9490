package net.evvotec.anymeeting.extensions.android

import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R

// Place extension functions for `Fragment` here. They should be specific to Fragment.
val Fragment.isTablet: Boolean
    get() = this.context?.resources?.getBoolean(R.bool.isTablet) ?: false
