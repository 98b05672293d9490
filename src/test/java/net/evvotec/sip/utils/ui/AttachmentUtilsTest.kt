/*
 * Checks that formatSize uses 1024-based units with one decimal place above bytes; for example,
 * 1536 bytes is 1.5 KB, and sizes below 1024 stay in whole bytes.
 */
package net.evvotec.sip.utils.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class AttachmentUtilsTest {

    @Test
    fun formatsSizesInBinaryUnits() {
        assertEquals("0 B", AttachmentUtils.formatSize(0L))
        assertEquals("1023 B", AttachmentUtils.formatSize(1023L))
        assertEquals("1.5 KB", AttachmentUtils.formatSize(1536L))
        assertEquals("5.0 MB", AttachmentUtils.formatSize(5L * 1024 * 1024))
    }
}
