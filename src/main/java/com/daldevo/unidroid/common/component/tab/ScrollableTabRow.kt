/*
 * Draws a horizontally scrolling row of text tabs with optional circular badges, and an underline
 * that slides and resizes under the selected tab. ScrollableTabRow measures each tab's inner width
 * after layout and keeps it in a state list. TabRowSurface lays the tabs side by side, records
 * each slot's left edge and width as ScrollableTabPosition values, and passes them to the
 * indicator lambda. wrapContentTabIndicatorOffset combines one slot position with its measured
 * inner width and animates toward both. When the selected index changes, TabRowSurface scrolls so
 * that tab sits as near the viewport center as the scroll range allows.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreviewFilled
import com.daldevo.unidroid.core.theme.UnidroidTheme
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * The caller owns selection and updates selectedIndex from onTabClick. selectedIndex must be a
 * valid index into tabs, because the indicator reads both the position list and tabsWidths with it
 * directly.
 */
@Composable
fun ScrollableTabRow(
    modifier: Modifier = Modifier,
    tabs: List<ScrollableTab>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // Captured here so the onGloballyPositioned callback, which runs outside composition, can
    // convert pixel sizes to Dp.
    val density = LocalDensity.current
    // Measured width of each tab, used to size the indicator
    val tabsWidths = remember(tabs.size) {
        // Recreated whenever tabs.size changes, so every tab index has an entry.
        // Entries stay 0.dp until measured, so the indicator grows from zero
        // width.
        mutableStateListOf<Dp>().also { it.addAll(Array(tabs.size) { 0.dp }.toList()) }
    }
    // The 44dp height and zero edge padding put the first tab flush with the row's start, and the
    // empty divider lambda means no line is drawn under the row.
    TabRowSurface(
        selectedIndex = selectedIndex,
        modifier = modifier.height(44.dp),
        containerColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.wrapContentTabIndicatorOffset(
                    tabPositions[selectedIndex],
                    tabsWidths[selectedIndex]
                ),
                color = UnidroidTheme.colors.primary
            )
        },
        divider = {},
    ) {
        tabs.forEachIndexed { tabPosition, tab ->
            Tab(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .padding(horizontal = 12.dp)
                    .onGloballyPositioned {
                        // onGloballyPositioned follows padding(horizontal = 12.dp), so this is the
                        // slot width minus 24dp. The indicator then spans the content, not the
                        // whole slot: a 104dp slot gives 80dp.
                        val width = with(density) { it.size.width.toDp() }
                        // Writes only when the width changed, so layout passes that report the
                        // same size leave the list alone.
                        if (tabsWidths[tabPosition] != width) {
                            tabsWidths[tabPosition] = width
                        }
                    },
                selected = selectedIndex == tabPosition,
                onClick = { onTabClick(tabPosition) },
                selectedContentColor = UnidroidTheme.colors.textPrimary,
                unselectedContentColor = UnidroidTheme.colors.textSecondary,
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = tab.title,
                        style = UnidroidTheme.typography.body
                    )
                    // The badge is drawn only when indicator is non-null.
                    tab.indicator?.let {
                        // An 18dp circle with 4dp inner padding leaves 10dp of width for the badge
                        // text. The clip comes before the padding, so it bounds the whole circle.
                        Box(
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(18.dp, 18.dp)
                                .clip(CircleShape)
                                .background(
                                    UnidroidTheme.colors.badgeBackground
                                )
                                .padding(horizontal = 4.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = it,
                                color = UnidroidTheme.colors.badgeContent,
                                textAlign = TextAlign.Center,
                                style = UnidroidTheme.typography.caption
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A 250 ms fast-out-slow-in tween for Float values. The Dp animations below build their own tween
 * with the same duration and easing.
 */
val tabIndicatorAnimationSpec = tween<Float>(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

/**
 * Aligns the indicator to the bottom-left of the row-sized area it is given, then moves and sizes
 * it with two Dp animations, so a tab change slides it over 250 ms instead of jumping.
 */
fun Modifier.wrapContentTabIndicatorOffset(
    currentTabPosition: ScrollableTabPosition,
    tabWidth: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo { }
) {
    val currentTabWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // This is left + (width - tabWidth) / 2, which centers the indicator under the slot. For a
    // slot at 100dp that is 104dp wide with an 80dp inner width: (104 + 100 + 100 - 80) / 2 =
    // 112dp, leaving 12dp on each side.
    val indicatorOffset by animateDpAsState(
        targetValue = (currentTabPosition.width + currentTabPosition.left +
                currentTabPosition.left - tabWidth) / 2,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // fillMaxWidth takes the full row width the indicator is given, and
    // wrapContentSize(BottomStart) lets the narrower width sit at the bottom edge, where offset
    // shifts it from the left.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}

/**
 * Tab positions are only known after the tabs are measured, so the divider and indicator are
 * subcomposed during placement with the row's final size and position list.
 */
@Composable
fun TabRowSurface(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(containerColor),
    edgePadding: Dp = TabRowDefaults.ScrollableTabRowPadding,
    indicator: @Composable (tabPositions: List<ScrollableTabPosition>) -> Unit,
    divider: @Composable () -> Unit = @Composable {
        Divider()
    },
    tabs: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Rebuilt only when the scroll state or scope instance changes, so lastIndex survives
        // recomposition and a scroll starts once per selection change, not on every layout pass.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            ScrollableTabData(
                scrollState = scrollState,
                coroutineScope = coroutineScope,
            )
        }
        // horizontalScroll gives the content unbounded width, so tabs keep their natural widths
        // and the row may exceed the viewport.
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds()
        ) { constraints ->
            val padding = edgePadding.roundToPx()
            val tabPlaceables = subcompose(TabSlots.Tabs, tabs).map { it.measure(constraints) }
            // Width is the sum of tab widths plus edge padding on both sides, and height is the
            // tallest tab. Tabs of 100, 120 and 80px with 16px padding give 332px.
            var tabRowWidth = padding * 2
            var tabRowHeight = 0
            tabPlaceables.forEach {
                tabRowWidth += it.width
                tabRowHeight = maxOf(tabRowHeight, it.height)
            }
            layout(tabRowWidth, tabRowHeight, mapOf()) {
                val tabPositions = mutableListOf<ScrollableTabPosition>()
                // Each recorded left is the slot's x offset, including the leading edge padding.
                var left = padding
                tabPlaceables.forEach {
                    it.placeRelative(left, 0)
                    tabPositions.add(
                        ScrollableTabPosition(
                            width = it.width.toDp(),
                            left = left.toDp()
                        )
                    )
                    left += it.width
                }
                // The divider is forced to the full row width but picks its own height. Placing it
                // at tabRowHeight minus that height aligns it to the bottom.
                subcompose(TabSlots.Divider, divider).forEach { measurable ->
                    val placeable = measurable.measure(constraints.copy(
                        minWidth = tabRowWidth, maxWidth = tabRowWidth, minHeight = 0
                    ))
                    placeable.placeRelative(0, tabRowHeight - placeable.height)
                }
                // The indicator gets exactly the row's size at the origin, so it draws in row
                // coordinates using tabPositions.
                subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }.forEach { measurable ->
                    measurable.measure(Constraints.fixed(tabRowWidth, tabRowHeight)).placeRelative(0, 0)
                }
                // Scroll so that the newly selected tab ends up centered where possible
                if (scrollableTabData.lastIndex != selectedIndex) {
                    // An out-of-range index yields null, but lastIndex is still updated, so that
                    // index is not retried on later passes.
                    val selectedTab = tabPositions.getOrNull(selectedIndex)
                    scrollableTabData.lastIndex = selectedIndex
                    selectedTab?.let {
                        // The right edge of the last tab plus trailing padding, which matches
                        // tabRowWidth up to Dp rounding.
                        val totalTabWidth =
                            (tabPositions.last().left + tabPositions.last().width).roundToPx() +
                                    padding
                        val maxScroll = scrollableTabData.scrollState.maxValue
                        // Content width minus the maximum scroll equals the viewport width.
                        val visibleWidth = totalTabWidth - maxScroll
                        // Puts the tab's center at the viewport center, clamped to 0 through
                        // maxScroll. With six 100px tabs and a 300px viewport (maxScroll 300):
                        // index 3 gives 300 - (150 - 50) = 200, index 0 gives -100, clamped to 0,
                        // and index 5 gives 400, clamped to 300.
                        val newOffset = (selectedTab.left.roundToPx() -
                                (visibleWidth / 2 - it.width.roundToPx() / 2))
                                .coerceIn(0, max(totalTabWidth - visibleWidth, 0))
                        if (scrollableTabData.scrollState.value != newOffset) {
                            // scrollTo suspends and placement code cannot, so the scroll is
                            // launched in the remembered scope.
                            scrollableTabData.coroutineScope.launch {
                                scrollableTabData.scrollState.scrollTo(newOffset)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Selection comes from a pager. A tab click animates the pager, and selectedIndex follows
 * pagerState.currentPage, so the indicator moves when the current page changes.
 */
@Composable
fun Scrollable2TabRowPreview() {
    val tabs = listOf(
        ScrollableTab(title = "Item dada", indicator = "1"),
        ScrollableTab(title = "Item", indicator = null),
        ScrollableTab(title = "Item", indicator = "133"),
        ScrollableTab(title = "Item", indicator = null),
        ScrollableTab(title = "Item", indicator = null),
        ScrollableTab(title = "Item", indicator = null)
    )
    val pagerState = rememberPagerState { tabs.count() }
    val coroutineScope = rememberCoroutineScope()
    UnidroidPreviewFilled {
        ScrollableTabRow(
            tabs = tabs,
            selectedIndex = pagerState.currentPage,
            onTabClick = { coroutineScope.launch { pagerState.animateScrollToPage(it) } }
        )
        // The pager has no page content; it only supplies the state the row reads.
        HorizontalPager(
            state = pagerState,
        ) {
        }
    }
}
