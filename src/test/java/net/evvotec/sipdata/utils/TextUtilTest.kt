/*
 * Checks the null handling of TextUtil. Two nulls are equal, null differs from empty text, and
 * CharSequences with the same characters are equal across types. Both null and empty count as
 * empty, and null contains nothing.
 */
package net.evvotec.sipdata.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextUtilTest {

    @Test
    fun comparesTextsNullSafely() {
        assertTrue(TextUtil.areEqual(null, null))
        assertFalse(TextUtil.areEqual(null, ""))
        assertTrue(TextUtil.areEqual("a", StringBuilder("a")))
        assertTrue(TextUtil.isEmpty(null) && TextUtil.isEmpty(""))
        assertFalse(TextUtil.contains(null, "1"))
    }
}
