/*
 * Hosts a VideoGridLayout that fills the frame and connects it to a VideoGridAdapter. Setting the
 * adapter registers a DataSetObserver, and each data change rebuilds the grid through refreshGrid.
 * Before each rebuild the animator records the children's current values, so onLayout can animate
 * from them when there are at most two items. The listener gets maxVideoSize after every refresh
 * and after every measure with a non-zero size.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import net.evvotec.anymeeting.meeting.ui.features.video.VideoGridAdapter
import net.evvotec.anymeeting.meeting.ui.features.video.model.ViewGroupAnimator

class VideoContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var videoChangeListener: VideoChangeListener? = null

    var adapter: VideoGridAdapter? = null
        set(value) {
            // The old adapter is unsubscribed and its views released before the new adapter fills
            // the grid.
            field?.unregisterDataSetObserver(dataObserver)
            clearGrid()
            field = value
            value?.registerDataSetObserver(dataObserver)
            refreshGrid()
        }

    private val dataObserver = object : DataSetObserver() {
        override fun onChanged() {
            refreshGrid()
        }
    }

    private val animator = ViewGroupAnimator(this)
    private val gridLayout = VideoGridLayout(context, attrs)

    init {
        addView(gridLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun clearGrid() {
        for (view: View in gridLayout.children) {
            // Views are released only while an adapter is set.
            adapter?.let {
                VideoGridAdapter.releaseView(view)
            }
        }
        gridLayout.updateChildren(null)
    }

    fun refreshGrid() {
        // Start values are captured before the children change, so a later onLayout can animate
        // from the old positions.
        animator.startValues.clear()
        animator.collectValues(animator.viewGroup, animator.startValues)
        adapter?.let {
            gridLayout.updateChildren(it)
        } ?: clearGrid()
        videoChangeListener?.onVideoSizeChanged(gridLayout.maxVideoSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Without an adapter the count falls back to 0, which still animates; grids of three or
        // more videos change without animation.
        if ((adapter?.count ?: INITIAL_OFFSET) <= 2) {
            animator.animateChildren(animator.viewGroup)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > 0 && measuredHeight > 0) {
            videoChangeListener?.onVideoSizeChanged(gridLayout.maxVideoSize)
        }
    }

    fun setVideoChangeListener(listener: VideoChangeListener?) {
        videoChangeListener = listener
    }

    companion object {
        private const val INITIAL_OFFSET = 0
    }

}
