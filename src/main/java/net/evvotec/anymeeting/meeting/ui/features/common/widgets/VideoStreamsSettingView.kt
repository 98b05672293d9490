/*
 * Builds a compound control with minus and plus images around a numeric field for a stream
 * multiply factor. It starts at defaultFactor, attaches stepping click listeners to both images
 * and watches the field's focus so that typed values reach factorChangeListener.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.evvotec.anymeeting.meeting.databinding.LayoutMultiplyVideoStreamsBinding

class VideoStreamsSettingView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val binding =
        LayoutMultiplyVideoStreamsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Left null until a listener is set, and all callers skip the call while it is null.
     */
    internal var factorChangeListener: ((value: Int) -> Unit)? = null

    init {
        binding.multiplyVideoFactor.setText(defaultFactor.toString())
        binding.minusImage.setOnClickListener(
            MultiplyFactorClickListener(this, MultiplyFactorClickListener.Action.DECREMENT)
        )
        binding.plusImage.setOnClickListener(
            MultiplyFactorClickListener(this, MultiplyFactorClickListener.Action.INCREMENT)
        )
        binding.multiplyVideoFactor.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                val value = binding.multiplyVideoFactor.text.toString()
                // Reports the typed value only when focus leaves the field with digits in it, even
                // if the value has not changed.
                if (!hasFocus && value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
                    factorChangeListener?.invoke(value.toInt())
                }
                // An emptied field goes back to 0 without notifying the listener.
                if (value.isEmpty()) {
                    binding.multiplyVideoFactor.setText(defaultFactor.toString())
                }
            }
    }

    fun setFactorChangeListener(listener: (Int) -> Unit) {
        factorChangeListener = listener
    }

    /**
     * Writes the text as given, with no digit check and no listener call.
     */
    fun setMultiplyFactor(factor: String) {
        binding.multiplyVideoFactor.setText(factor)
    }

    companion object {
        const val defaultFactor = 0
    }
}
