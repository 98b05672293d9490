/*
 * Turns ViewPager2 scroll callbacks into per-page show and hide calls, which a subclass receives
 * by overriding setPageVisibility. currentPage is the page the pager last settled on, and
 * visiblePage is the neighbour revealed by a drag in progress; -1 means none for both. As a
 * LifecycleObserver it also hides the settled page on stop and shows it again on start, so it must
 * be registered both with the pager and with a lifecycle.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import net.evvotec.logger.LoggerFactory

abstract class PageVisibilityChangeListener : ViewPager2.OnPageChangeCallback(), LifecycleObserver {

    private val logger = LoggerFactory.createLogger("PageVisibilityChangeListener", "UI")
    private var currentPage = -1
    private var visiblePage = -1

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        if (positionOffset > 0f) {
            // Dragging forward from the settled page reveals the next one: settled on 2, position
            // 2 with offset 0.3 marks page 3 visible and hides any page peeked earlier.
            if (position == currentPage) {
                val nextPage = position + 1
                if (visiblePage != nextPage) {
                    if (visiblePage >= 0) {
                        setPageVisibility(visiblePage, false)
                    }
                    setPageVisibility(nextPage, true)
                    visiblePage = nextPage
                }
            } else if (visiblePage != position) {
                if (visiblePage >= 0) {
                    setPageVisibility(visiblePage, false)
                }
                setPageVisibility(position, true)
                visiblePage = position
            }
        } else {
            when {
                currentPage < 0 -> {
                    setPageVisibility(position, true)
                }
                currentPage != position -> {
                    setPageVisibility(currentPage, false)
                    setPageVisibility(position, true)
                    if (visiblePage != position && visiblePage >= 0) {
                        setPageVisibility(visiblePage, false)
                    }
                }
                else -> {
                    if (visiblePage >= 0) {
                        setPageVisibility(visiblePage, false)
                    }
                }
            }
            // On settle the peeked page is forgotten, so a subclass may receive true for a page it
            // was already told is visible.
            currentPage = position
            visiblePage = -1
        }
    }

    protected open fun setPageVisibility(position: Int, visibility: Boolean) {
        logger.v("onPageVisibilityChange: $position, visibility = $visibility")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Suppress("unused")
    fun onStart() {
        if (currentPage >= 0) {
            setPageVisibility(currentPage, true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Suppress("unused")
    fun onStop() {
        if (currentPage >= 0) {
            setPageVisibility(currentPage, false)
        }
    }
}
