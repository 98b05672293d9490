/*
 * Builds accessibility semantics for a lazy layout and attaches them to the receiver. All
 * semantics objects are built inside one remember keyed on the five inputs, so they are rebuilt
 * only when one of those changes, while the item provider is read again on each lookup. The result
 * exposes a key-to-index lookup, a scroll axis range on the layout's axis and collection info. It
 * also exposes scroll actions, but only when user scrolling is enabled.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.a
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty0

@Composable
internal fun Modifier.lazyLayoutSemantics(
    itemProviderLambda: KProperty0<LazyLayoutItemProvider>,
    state: LazyLayoutSemanticState,
    orientation: Orientation,
    userScrollEnabled: Boolean,
    reverseScrolling: Boolean
): Modifier {
    // Accessibility actions are plain callbacks, so suspending scroll calls are launched in this
    // composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    val semanticsModifier = remember(
        itemProviderLambda,
        state,
        orientation,
        userScrollEnabled,
        reverseScrolling
    ) {
        val isVertical = orientation == Orientation.Vertical
        // Linear scan comparing provider.d(i) with the key; the first match wins and -1 means no
        // item matched.
        val indexForKeyMapping: (Any) -> Int? = { needle ->
            val provider = itemProviderLambda()
            val itemCount = provider.a()
            var index = -1
            for (i in 0 until itemCount) {
                if (provider.d(i) == needle) {
                    index = i
                    break
                }
            }
            index
        }
        // When state.a() is true the maximum is the item count plus one, e.g. 20 items give 21f;
        // otherwise state.e() supplies it.
        val scrollAxisRange = ScrollAxisRange(
            value = { state.getScrollPosition() },
            maxValue = {
                val provider = itemProviderLambda()
                if (state.a()) provider.a().toFloat() + 1f else state.e()
            },
            reverseScrolling = reverseScrolling
        )
        // Only the delta on the layout's axis is used, and true is returned as soon as the scroll
        // is launched, before it finishes.
        val scrollByAction: ((Float, Float) -> Boolean)? = if (userScrollEnabled) {
            { x: Float, y: Float ->
                coroutineScope.launch { state.scrollBy(if (isVertical) y else x) }
                true
            }
        } else {
            null
        }
        val scrollToIndexAction: ((Number) -> Boolean)? = if (userScrollEnabled) {
            { index: Number ->
                val intIndex = index.toInt()
                val provider = itemProviderLambda()
                // An index equal to the count fails, e.g. index 5 of 5 items throws
                // IllegalArgumentException naming the range [0, 5).
                require(intIndex >= 0 && intIndex < provider.a()) {
                    "Can't scroll to index $intIndex, it is out of bounds [0, ${provider.a()})"
                }
                coroutineScope.launch { state.scrollToItem(intIndex) }
                true
            }
        } else {
            null
        }
        // Read once when the remembered block runs, so collectionInfo keeps this value until one
        // of the keys changes.
        val stateLayoutInfo = state.d()
        Modifier.a(false) {
            isTraversalGroup = true
            indexForKey(indexForKeyMapping)
            if (isVertical) {
                verticalScrollAxisRange = scrollAxisRange
            } else {
                horizontalScrollAxisRange = scrollAxisRange
            }
            // Both actions are registered only when non-null, which follows userScrollEnabled.
            if (scrollByAction != null) {
                a(
                    SemanticsActions.d,
                    AccessibilityAction(null, scrollByAction)
                )
            }
            if (scrollToIndexAction != null) {
                a(
                    SemanticsActions.e,
                    AccessibilityAction(null, scrollToIndexAction)
                )
            }
            collectionInfo = stateLayoutInfo
        }
    }
    return this.o(semanticsModifier)
}
