package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet

/** The app's tab strip (Material tabs). */
class TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : com.google.android.material.tabs.TabLayout(context, attrs, defStyleAttr)
