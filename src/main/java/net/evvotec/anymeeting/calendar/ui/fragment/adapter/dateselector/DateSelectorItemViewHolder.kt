/*
 * Keeps a page view with its week-row holders and the item last bound to it; reading item before
 * any bind throws.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

internal class DateSelectorItemViewHolder(
    itemView: LinearLayout,
    val weekHolders: List<DateSelectorWeekHolder>
) :
    RecyclerView.ViewHolder(itemView) {

    lateinit var item: DateSelectorItem
}
