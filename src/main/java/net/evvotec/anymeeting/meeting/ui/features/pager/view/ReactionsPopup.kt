/*
 * Builds a popup with a grid of emoji reactions and an optional raise/lower-hand button, wiring
 * everything up in the init block from the inflated layout. Emoji events and the hand button are
 * forwarded to the PagerMeetingFragment listener, and a clicked emoji also dismisses the popup.
 * The emoji list's scroll position controls two edge shadows. In landscape, the list is narrowed
 * when the full row would not fit the screen.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize
import net.evvotec.anymeeting.extensions.android.isLandscape
import net.evvotec.anymeeting.extensions.ui.calculateWidth
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.EmojiListAdapter
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment

/**
 * Represents a popup window with emoji reactions.
 *
 * @param context the context of the popup.
 * @param canRaiseHand whether the raise hand button is shown.
 * @param isHandRaised whether the user has their hand raised.
 */
class ReactionsPopup(
    context: Context,
    listener: PagerMeetingFragment,
    canRaiseHand: Boolean,
    isHandRaised: Boolean
) : MeetingPopup(context, R.layout.dialog_reactions_content), EmojiListAdapter.Listener {

    companion object {

        private const val INITIAL_INDEX = 0
    }

    private val listener = listener

    private val startShadow: View?
    private val endShadow: View?
    private val raiseHandIcon: ImageView?

    init {
        val contentView = contentView

        startShadow = contentView.findViewById(R.id.startShadow)
        endShadow = contentView.findViewById(R.id.endShadow)

        val emojiList = contentView.findViewById<RecyclerView>(R.id.optionsListView)
        val gridLayoutManager = emojiList.layoutManager as? GridLayoutManager
        // The adapter receives the grid's span count, or 1 when the layout manager is not a
        // GridLayoutManager.
        emojiList.adapter = EmojiListAdapter(this, gridLayoutManager?.spanCount ?: 1)
        // Each scroll event recomputes both shadow visibilities from the startReached and
        // endReached flags that EmojiScrollListener reports.
        emojiList.setOnScrollChangeListener(EmojiScrollListener {
            startShadow?.visibility = if (it.startReached) View.VISIBLE else View.GONE
            endShadow?.visibility = if (it.endReached) View.VISIBLE else View.GONE
        })

        val delimiter = contentView.findViewById<View?>(R.id.delimiter)
        val raiseHandButton = contentView.findViewById<FrameLayout?>(R.id.raiseHandButton)
        val buttonText = contentView.findViewById<TextView?>(R.id.buttonText)
        raiseHandIcon = contentView.findViewById(R.id.raiseHandIcon)
        if (context.isLandscape) {
            contentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.UNSPECIFIED)
            val totalHorizontalMargin = context.dimensionToPixelSize(
                R.dimen.emoji_popup_landscape_margin
            )
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val measuredRowWidth = displayMetrics.widthPixels - totalHorizontalMargin
            val measuredRowMeasuredWidth = contentView.findViewById<View?>(R.id.contentContainer)?.calculateWidth(true) ?: 0F
            // The list is shrunk only when the measured content is wider than the space left.
            // Example: a 2000px display with a 100px margin leaves 1900px. If the content measures
            // 2100px and the button is 300px with a 20px start margin, the button takes 300 + 2*20
            // = 340px. The list is then set to 1900 - 340 - 100 = 1460px, and the margin is
            // applied as start padding.
            if (measuredRowWidth < measuredRowMeasuredWidth) {
                val buttonWidth = raiseHandButton?.calculateWidth(true) ?: 0F
                val buttonMarginStart = (raiseHandButton?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart?.toFloat() ?: 0F
                val buttonTakenSpace = buttonWidth + buttonMarginStart * 2
                emojiList.layoutParams?.width = (measuredRowWidth - buttonTakenSpace - totalHorizontalMargin).toInt()
                contentView?.setPadding(totalHorizontalMargin, 0, 0, 0)
            }
        }

        delimiter?.isVisible = canRaiseHand
        raiseHandButton?.isVisible = canRaiseHand
        if (canRaiseHand) {
            // A raised hand shows the lower-hand label on the bg_raise_hand background; otherwise
            // the raise label is shown with no background.
            if (isHandRaised) {
                buttonText?.setText(R.string.button_lower_hand)
                raiseHandButton?.background = AppCompatResources.getDrawable(context, R.drawable.bg_raise_hand)
            } else {
                buttonText?.setText(R.string.button_raise_hand)
                raiseHandButton?.background = null
            }
            // The end shadow drawable depends on whether the button follows the list; the else
            // branch picks the rounded gradient variant instead.
            endShadow?.setBackgroundResource(R.drawable.rectangle_gradient_horizontal_end_dark)
            raiseHandButton?.setOnClickListener { listener.onRaiseHandClicked() }
        } else {
            endShadow?.setBackgroundResource(R.drawable.rectangle_gradient_rounded_horizontal_end_dark)
        }
    }

    /**
     * Touches are only forwarded; unlike a click, they leave the popup open.
     */
    override fun onEmojiIconTouched(view: ImageView) {
        listener.onEmojiIconTouched(view)
    }

    /**
     * The listener is notified before dismiss, so it receives the emoji and its view while the
     * popup is still shown.
     */
    override fun onEmojiClicked(emoji: ReactionType, view: ImageView) {
        listener.onEmojiClicked(emoji, view)
        dismiss()
    }
}
