/*
 * A Material floating button that carries a FloatingActionButtonMode for its users to set and
 * read. The default style attribute keeps the Material look whether it is inflated or built in
 * code.
 */
package net.evvotec.sip.ui.widgets.floatingbutton

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Floating button that knows which action it stands for. */
class FloatingActionButtonExt @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    var mode: FloatingActionButtonMode = FloatingActionButtonMode.DIAL_PAD
}
