/*
 * A search bar built from an inflated layout with a filter text field, a clear button and a
 * close-backdrop button. Every text edit is passed as a string to the one registered filter
 * callback and decides whether the clear button is shown. The callbacks are nullable fields, so
 * events before registration are dropped and a new registration replaces the old one. Clearing the
 * field goes through the same text watcher, so the filter callback then receives an empty string
 * and the clear button hides.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import net.evvotec.anymeeting.meeting.databinding.LayoutSearchToolbarBinding

class SearchToolbar(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private var filterListener: ((String) -> Unit)? = null

    private var closeBackdropListener: (() -> Unit)? = null

    val binding: LayoutSearchToolbarBinding =
        LayoutSearchToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.recipientFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Only this hook acts; the two callbacks above are intentionally empty.
            override fun afterTextChanged(editable: Editable?) {
                val newText = editable.toString()

                filterListener?.invoke(newText)

                // The clear button is shown only while there is text, and GONE also removes it
                // from the layout.
                binding.clearButton.visibility = if (newText.isNotEmpty()) {
                    ImageView.VISIBLE
                } else {
                    ImageView.GONE
                }
            }
        })

        binding.clearButton.setOnClickListener {
            // This edit goes through afterTextChanged like a typed one.
            binding.recipientFilter.text.clear()
        }

        binding.closeBackdropButton.setOnClickListener {
            closeBackdropListener?.invoke()
        }
    }

    fun setCloseBackdropVisible(visible: Boolean) {
        binding.closeBackdropButton.visibility = if (visible) ImageView.VISIBLE else ImageView.GONE
    }

    fun setFilterListener(listener: (String) -> Unit) {
        filterListener = listener
    }

    fun setOnCloseBackDropClickListener(listener: () -> Unit) {
        closeBackdropListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnRecipientFilterTouchEventListener(listener: (View, MotionEvent) -> Boolean) {
        // The listener's Boolean result follows the OnTouchListener contract: returning true
        // consumes the touch, so the field does not handle it itself.
        binding.recipientFilter.setOnTouchListener(listener)
    }
}
