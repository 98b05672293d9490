/*
 * Arranges adapter-provided video views in horizontal LinearLayout rows stacked vertically.
 * updateChildren reuses, adds or drops views to match the adapter count. relayoutChildren then
 * picks the row and column counts from the square root of the child count and the orientation,
 * adjusts the rows and places each view by its index. The same pass runs again whenever onMeasure
 * sees a new size, and it publishes the size of one cell as maxVideoSize.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import net.evvotec.anymeeting.meeting.ui.features.video.VideoGridAdapter
import kotlin.math.ceil
import kotlin.math.roundToInt

class VideoGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var adapter: VideoGridAdapter? = null
    private var rowCount = 0
    private var columnCount = 0
    private val rowParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
    private var cellParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
    private val rows: ArrayList<LinearLayout> = ArrayList()
    val children: ArrayList<View> = ArrayList()

    private val actualChildCount: Int
        get() = children.size

    var maxVideoSize = Size(0, 0)

    init {
        orientation = VERTICAL
    }

    private fun relayoutChildren() {
        // For 5 children the root rounds to 2 and minRows is 3, so landscape gives 2 rows of 3 and
        // portrait gives 3 rows of 2. Up to 3 children in portrait get one row each. With no
        // children both counts become 0, because NaN converts to 0.
        val squareRoot = Math.pow(actualChildCount.toDouble(), 0.5).roundToInt()
        val minRows = ceil(actualChildCount / squareRoot.toDouble()).toInt()
        if (measuredHeight < measuredWidth) {
            rowCount = squareRoot
            columnCount = minRows
        } else if (actualChildCount <= 3) {
            rowCount = actualChildCount
            columnCount = 1
        } else {
            rowCount = minRows
            columnCount = squareRoot
        }
        // With several columns each cell gets a fixed equal share of the width (1080 / 3 = 360
        // pixels); a single column or an unmeasured view uses weighted full-size cells.
        cellParams = if (columnCount > 1 && measuredWidth > 0) {
            LayoutParams(measuredWidth / columnCount, LayoutParams.MATCH_PARENT)
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
        }
        val rowCountDiff = rows.size - rowCount
        if (rowCountDiff < 0) {
            for (i in 0 until -rowCountDiff) {
                rows.add(LinearLayout(context).apply {
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER
                    this@VideoGridLayout.addView(this, LayoutParams(rowParams))
                })
            }
        } else {
            for (i in 0 until rowCountDiff) {
                val row = rows.removeAt(rows.size - 1)
                row.removeAllViews()
                removeView(row)
            }
        }
        for ((index, view) in children.withIndex()) {
            // Views fill rows left to right by index: with 3 columns, index 4 goes to row 1, slot
            // 1.
            val rowIndex = index / columnCount
            val row = rows[rowIndex]
            when {
                // A view not yet in its target row is first detached from its previous row,
                // because a view has only one parent; a view already in place gets new params only
                // when its width changed.
                row.indexOfChild(view) < 0 -> {
                    (view.parent as? LinearLayout)?.removeView(view)
                    row.addView(view, index % columnCount, LayoutParams(cellParams))
                }
                view.layoutParams?.width != cellParams.width -> view.layoutParams =
                    LayoutParams(cellParams)
            }
            adapter?.let {
                VideoGridAdapter.setLastRow(view, rowIndex == rowCount - 1)
            }
        }
        maxVideoSize = if (columnCount > 0 && rowCount > 0) {
            Size(measuredWidth / columnCount, measuredHeight / rowCount)
        } else Size(0, 0)
    }

    fun updateChildren(adapter: VideoGridAdapter?) {
        this.adapter = adapter

        adapter?.let {
            for (i in 0 until it.count) {
                // Existing views are passed back to getView for reuse; only indices beyond the
                // current list get a new view appended.
                children.getOrNull(i).let { oldView ->
                    val newView = it.getView(i, oldView, this)
                    if (oldView == null) {
                        children.add(newView)
                    }
                }
            }

            // Views beyond the adapter count are removed from the end, taken out of their rows and
            // released.
            val totalCount = children.size - 1
            for (i in totalCount downTo it.count) {
                val view = children[i]
                children.remove(view)
                rows.forEach { row ->
                    row.removeView(view)
                }
                VideoGridAdapter.releaseView(view)
            }
        } ?: children.clear()

        relayoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val prevHeight = measuredHeight
        val prevWidth = measuredWidth
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Relayout runs only on a size change, because the row counts and cell widths depend on
        // the size.
        if (measuredHeight != prevHeight || measuredWidth != prevWidth) {
            relayoutChildren()
        }
    }

}
