/*
 * Holds one meeting row's binding, plus helpers the adapter uses while binding: a short time
 * format, a setter for the trailing host icon, and static functions that restyle text from a theme
 * attribute and grey out or restore a drawable.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.util.Locale
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarBinding
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting

class CalendarMeetingViewHolder(
    val binding: ListItemCalendarBinding,
    val listener: CalendarAdapterListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder with the default locale at that moment, so later locale changes do
     * not reach existing holders.
     */
    val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())

    fun setHostIcon(view: TextView, @DrawableRes iconId: Int?) {
        // A null id clears the right-hand drawable; left, top and bottom are always cleared too.
        val drawable = iconId?.let { ResourcesCompat.getDrawable(itemView.resources, it, itemView.context.theme) }
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    interface Listener {
        fun onMeetingClick(meeting: MeetingItem)
        fun onStartMeeting(meeting: ScheduledMeeting)
        fun onJoinMeeting(meeting: ScheduledMeeting)
    }

    companion object {
        fun setTextAppearanceFromAttr(view: TextView, @AttrRes appearanceResId: Int) {
            val styleAttrs = intArrayOf(appearanceResId)
            // Resolves the theme attribute to the style it points at, or 0 if the theme lacks it;
            // the array is recycled once the id is read.
            val typedArray = view.context.obtainStyledAttributes(styleAttrs)
            val textAppearance = typedArray.run {
                val textStyle = getResourceId(0, 0)
                recycle()
                textStyle
            }
            view.setTextAppearance(textAppearance)
        }
        fun setDrawableSaturation(drawable: Drawable, saturation: Float) {
            val matrix = ColorMatrix().apply {
                // Saturation 0 renders the drawable in greyscale, and 1 leaves its colours as they
                // are.
                setSaturation(saturation)
            }
            drawable.colorFilter = ColorMatrixColorFilter(matrix)
        }
    }
}
