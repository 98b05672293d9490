/*
 * Runs SilentModeStorage over an in-memory ISilentModePrefs and walks through one sequence of
 * edits. Changes to the working settings stay pending until activateSilentMode copies them into
 * the defaults. applyPendingSettings then restores the stored schedule, updateSchedule makes the
 * mode active and deactivation clears the schedule. Each step depends on the state the previous
 * one left, so the order of the calls matters.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISilentModePrefs
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeSchedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SilentModeStorageTest {
    /**
     * Keeps each preference in a field. Days are copied when set, and the event array is copied
     * both when set and when read, so the storage cannot change the stored array through a
     * reference it holds.
     */
    private class Prefs : ISilentModePrefs {
        var enabled = false; var scheduled = false; var start = 0L; var end = 0L
        /**
         * All four events start enabled.
         */
        var days = HashSet<Int>(); var events = BooleanArray(4) { true }; var onServer = false
        override fun setSilentModeEnabled(value: Boolean) { enabled = value }
        override fun isSilentModeEnabled() = enabled
        override fun setSilentModeScheduleEnabled(value: Boolean) { scheduled = value }
        override fun isSilentModeScheduleEnabled() = scheduled
        override fun setSilentModeStartTime(value: Long) { start = value }
        override fun getSilentModeStartTime() = start
        override fun setSilentModeEndTime(value: Long) { end = value }
        override fun getSilentModeEndTime() = end
        override fun setSilentModeDays(days: Set<Int>) { this.days = HashSet(days) }
        override fun getSilentModeDays() = days
        override fun setActiveSilentEvents(events: BooleanArray) { this.events = events.copyOf() }
        override fun getActiveSilentEvents() = events.copyOf()
        override fun setSilentModeStoredOnServer() { onServer = true }
        override fun isSilentModeStoredOnServer() = onServer
        /**
         * Resets only the three flags; times, days and events keep their values.
         */
        override fun clearSilentMode() { enabled = false; scheduled = false; onServer = false }
    }

    @Test
    fun editsAreStoredOnActivationAndDroppedOnReset() {
        val prefs = Prefs()
        val storage = SilentModeStorage(prefs)
        // Edits go into the object that getSilentModeSettings returns. The defaults stay disabled,
        // as the next line shows, until activation.
        storage.getSilentModeSettings().apply { isEnabled = true; schedule = SilentModeSchedule(1L, 2L, setOf(2)) }
        assertFalse(storage.getDefaultSilentModeSettings().isEnabled)
        storage.activateSilentMode()
        // After activation the defaults carry the edited schedule, from 1 to 2 on day 2, and the
        // enabled flag.
        assertEquals(SilentModeSchedule(1L, 2L, setOf(2)), storage.getDefaultSilentModeSettings().schedule)
        assertTrue(storage.getDefaultSilentModeSettings().isEnabled)

        storage.getSilentModeSettings().schedule = null
        // The working schedule was just set to null; applying the pending settings puts back the
        // one activation stored, which starts at 1.
        storage.applyPendingSettings()
        assertEquals(1L, storage.getSilentModeSettings().schedule!!.setFrom)
        // Enabled and scheduled, but not yet active: only the call to updateSchedule changes that.
        assertFalse(storage.isSilentModeActive())
        storage.updateSchedule()
        assertTrue(storage.isSilentModeActive())
        storage.deactivateSilentMode()
        // Deactivation leaves the working settings with no schedule.
        assertNull(storage.getSilentModeSettings().schedule)
    }
}
