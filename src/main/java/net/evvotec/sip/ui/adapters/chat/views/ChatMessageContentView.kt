/*
 * Vertical container that inflates a reply preview, message text and reactions line into itself
 * and keeps references to all three. After the normal LinearLayout pass, onMeasure re-measures the
 * children at the full inner width with exact heights taken from the first pass, so they span the
 * row. The view's own measured size stays as the first pass set it.
 */
package net.evvotec.sip.ui.adapters.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.widgets.ReplyContentView

/**
 * JvmOverloads generates the Context and Context plus AttributeSet constructors that XML inflation
 * calls.
 */
class ChatMessageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	val replyContainerView: ReplyContentView
	val textView: TextView
	val reactionsView: TextView

	init {
		orientation = VERTICAL
		gravity = Gravity.CENTER_VERTICAL
		// Passing this as root attaches the layout's children directly into this view.
		inflate(context, R.layout.view_chat_message_content, this)

		replyContainerView = findViewById(R.id.reply_container)
		textView = findViewById(net.evvotec.logger.R.id.text)
		reactionsView = findViewById(R.id.reactions)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		// Example: measured width 300 px with 10 px padding each side gives 280 px.
		var contentWidth = measuredWidth - paddingLeft - paddingRight
		val measureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
		// Height stays exactly what the first pass gave; only the width is forced.
		textView.measure(
			measureSpec,
			MeasureSpec.makeMeasureSpec(textView.measuredHeight, MeasureSpec.EXACTLY)
		)
		reactionsView.measure(
			MeasureSpec.makeMeasureSpec(measureSpec, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(reactionsView.measuredHeight, MeasureSpec.EXACTLY)
		)

		// A hidden reply container keeps its first-pass measurement.
		if (replyContainerView.visibility == VISIBLE) {
			val lp = replyContainerView.layoutParams as MarginLayoutParams
			// Its margins shrink the width further, e.g. 280 minus 8 plus 8 leaves 264 px.
			contentWidth -= lp.leftMargin + lp.rightMargin

			replyContainerView.measure(
				MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(replyContainerView.measuredHeight, MeasureSpec.EXACTLY)
			)
		}
	}
}
