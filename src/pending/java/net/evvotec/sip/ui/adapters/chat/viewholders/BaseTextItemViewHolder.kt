/*
 * Abstract base for chat text bubbles that turns touches on the message into span lookups and
 * sends clicks to the reaction or reply handler. onTouch passes each event to a gesture detector
 * whose listener stores the latest tap-up or long-press event. getTouchOffset later maps that
 * stored point to a character offset, which getClickedSpan and getLongClickedSpan use to find the
 * span under the finger. Subclasses supply the views, text formatting and status icon binding.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import android.content.Context
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.GestureDetectorCompat
import java.lang.ref.WeakReference
import net.evvotec.delta.presentation.spans.LongClickableSpan
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageUpdateState
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiMessageStatus
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.widgets.ReplyContentView

@StabilityInferred(parameters = 0)
abstract class BaseTextItemViewHolder(
    parent: ViewGroup,
    val currentUserJid: String,
    val isOutgoing: Boolean
) : BaseChatItemViewHolder(parent), View.OnTouchListener {

    var timestamp: Long = 0
    var messageStatus: UiMessageStatus? = null
    var isSelected: Boolean = false
    var messageId: String? = null
    var messageSubType: ChatMessageSubType? = null

    @JvmField
    var chatSubType: ChatSubType? = null
    var isHighlighted: Boolean = false
    var senderName: String? = null

    private var touchedView: View? = null
    /**
     * Set only by the gesture listener and never cleared, so span lookups use the most recent
     * tap-up or long press.
     */
    private var lastTouchEvent: MotionEvent? = null
    /**
     * Must be assigned before any click reaches onClick, since both handlers read it and an unset
     * lateinit throws.
     */
    lateinit var listenerWeakReference: WeakReference<Any>
    private val gestureDetector = GestureDetectorCompat(parent.context, GestureListener())

    protected var contact: UiChatContact? = null
    protected var statusText: String? = null
    protected var replyItem: ReplyItem? = null
    protected var forwardedFrom: String? = null
    protected var translatedText: String? = null
    protected var attachment: Attachment? = null
    protected var updateState: ChatMessageUpdateState = ChatMessageUpdateState.NEW
    protected var items: List<ChatReactionItem> = emptyList()

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        // Returning true claims the gesture at its start; without it the detector would not go on
        // to report a tap-up or long press.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            lastTouchEvent = event
            // Only records the point; returning false leaves the tap unconsumed.
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            lastTouchEvent = e
        }
    }

    /**
     * Maps the stored event to a character index in messageTextView. Total padding is removed and
     * scroll is added to move the point into text coordinates, then the layout picks the line by y
     * and the character by x. For example, x = 120 with 16 px left padding and no scroll gives 104
     * within the chosen line. Returns null if no tap or long press has been recorded yet.
     */
    fun getTouchOffset(): Int? {
        lastTouchEvent?.let {
            var x = it.x.toInt()
            var y = it.y.toInt()

            x -= messageTextView.totalPaddingLeft
            y -= messageTextView.totalPaddingTop

            x += messageTextView.scrollX
            y += messageTextView.scrollY

            val layout = messageTextView.layout

            val line = layout.getLineForVertical(y)
            return layout.getOffsetForHorizontal(line, x.toFloat())
        }

        return null
    }

    fun getClickedSpan(): ClickableSpan? {
        return getTouchOffset()?.let {
            // The text must be a SpannableString, or this cast fails. The zero-length range
            // returns spans covering that offset, and only the first one is used.
            val text = (messageTextView.text as SpannableString)
            text.getSpans(it, it, ClickableSpan::class.java).firstOrNull()
        }
    }

    abstract fun bindContent()

    open fun setClickListeners() {
        itemView.registerListeners(this)
        textView.registerListeners(this)
        replyContentView.registerListeners(this)
    }

    /**
     * Clicks on itemView or any other view do nothing. A missing message id or reply item also
     * ends the click silently.
     */
    override fun onClick(view: View?) {
        when (view) {
            textView -> {
                val id = messageId
                if (id != null) {
                    MessageReactionsClickHandler.handle(
                        id,
                        messageStatus,
                        listenerWeakReference
                    )
                }
            }

            (replyContentView as? View) -> {
                val reply = replyItem
                if (reply != null) {
                    MessageReplyClickHandler.handle(
                        messageStatus,
                        reply,
                        listenerWeakReference
                    )
                }
            }

            else -> Unit
        }
    }

    abstract fun formatText(context: Context, text: String): String

    open fun onViewAttached(view: View?) {
    }

    /**
     * Reactions show only when the message is not deleted and has at least one reaction item.
     */
    fun shouldShowReactions() = updateState != ChatMessageUpdateState.DELETED && items.isNotEmpty()

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        touchedView = view
        return gestureDetector.onTouchEvent(event)
    }

    fun getLongClickedSpan(): LongClickableSpan? {
        return getTouchOffset()?.let {
            val text = (messageTextView.text as SpannableString)
            // Same lookup as getClickedSpan, limited to LongClickableSpan.
            text.getSpans(it, it, LongClickableSpan::class.java).firstOrNull()
        }
    }

    abstract val textView: TextView
    abstract val messageTextView: TextView
    abstract val replyContentView: ReplyContentView

    abstract fun getStatusIconRes(mapper: MessageStatusMapper): Int

    abstract fun bindStatusIcon(mapper: MessageStatusMapper)
}
