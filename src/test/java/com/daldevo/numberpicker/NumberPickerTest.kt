/*
 * Checks that NumberPicker keeps its value inside minValue..maxValue when a value is set out of
 * range and when the bounds shrink.
 */
package com.daldevo.numberpicker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NumberPickerTest {

    @Test
    fun valueStaysWithinTheBounds() {
        val picker = NumberPicker(RuntimeEnvironment.getApplication())
        picker.minValue = 1
        picker.maxValue = 10
        picker.value = 5
        assertEquals(5, picker.value)
        // 59 is above the maximum of 10. Only membership in 1..10 is asserted, not a particular
        // clamped number.
        picker.value = 59
        assertTrue(picker.value in 1..10)
        // Lowering the maximum below the current 5 must pull the value into 1..3.
        picker.maxValue = 3
        assertTrue(picker.value in 1..3)
    }
}
