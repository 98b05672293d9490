/*
 * Cycles an animated color through a list, holding each color and then blending it into the next
 * one, with the last color wrapping back to the first. evaluate turns the animator fraction into
 * an integer step, binary-searches segments for the range that holds it and applies that segment's
 * function. startValue and endValue are ignored.
 */
package net.evvotec.sip.ui.animation

import android.animation.ArgbEvaluator
import android.animation.TypeEvaluator

class ColorEvaluator(
    val colors: List<Int>,
    val holdSteps: Int,
    val transitionSteps: Int,
) : TypeEvaluator<Int> {

    val argbEvaluator = ArgbEvaluator()
    /**
     * Example: 3 colors, holdSteps 10 and transitionSteps 5 give 45 steps in total.
     */
    val totalSteps =
        colors.size * transitionSteps + colors.size * holdSteps

    // Each color is held for holdSteps, then blended into the next color over transitionSteps.
    val segments = colors.withIndex().flatMap { (index, color) ->
        val holdStart = index * (transitionSteps + holdSteps)
        val transitionStart = holdStart + holdSteps
        // The modulo wraps the last color back to the first.
        val nextColor = colors[(index + 1) % colors.size]
        listOf(
            IntRange(holdStart, transitionStart) to { _: Int -> color },
            IntRange(transitionStart, transitionStart + transitionSteps) to { fraction: Int ->
                argbEvaluator.evaluate(
                    (fraction - transitionStart).toFloat() / transitionSteps.toFloat(),
                    color,
                    nextColor
                ) as Int
            }
        )
    }

    override fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
        // Example: fraction 0.5 with 45 total steps gives step 22, which falls in color 1's hold
        // range 15..25.
        val step = (fraction * totalSteps).toInt()
        val segmentIndex =
            segments.binarySearch(0, segments.size) { (range, _) ->
                when {
                    // Adjacent ranges share their endpoints, so either one may match. Both give
                    // the same color at that step.
                    range.last < step -> -1
                    step < range.first -> 1
                    else -> 0
                }
            }
        val (_, transformFunction) = segments[segmentIndex]
        return transformFunction(step)
    }
}
