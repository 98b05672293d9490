/*
 * Tests the chat draft and chat mute repositories against an app database reached through a global
 * helper. setUp builds the database, points the global helper at it, creates a messages data
 * manager for the local account and creates one regular chat that both tests use. tearDown clears
 * the helper, so the next test starts on a fresh database. Drafts are checked for saving, removal
 * by blank text and the maps sent to observers. Mute status is checked as it moves from unsynced
 * to synced and as a new repository instance reads it back.
 */
package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.DataManagerMessages
import net.evvotec.sip.data.delta.DeltaMapper
import net.evvotec.sip.data.delta.DeltaOpAttributeMapper
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.ChatDraftMapper
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatDraftAndMuteRepositoryTest {
    private val bob = "bob@example.test"
    private lateinit var manager: DataManagerMessages

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        // Set before the manager is created and the chat is added, so that both work on this
        // test's database.
        SoftphoneDbProvider.appDatabaseHelper = AppDatabase.databaseBuilder(context).build().openHelper
        manager = DataManagerMessages(context, "me@example.test")
        // The single peer chat is created up front. Every draft and mute call below targets it.
        manager.createChat(bob, null, null, ChatSubType.REGULAR).blockingAwait()
    }

    @After
    fun tearDown() {
        // Clearing the global helper keeps one test's database from carrying over into the next.
        SoftphoneDbProvider.appDatabaseHelper = null
    }

    @Test
    fun draftIsKeptPerChatUntilEmptied() {
        val drafts = ChatMessageDraftRepository(manager, ChatDraftMapper(DbMessageDataMapper(DeltaMapper(DeltaOpAttributeMapper()))))
        // The subscription is made before any save, so the recorded events begin with the initial
        // empty map.
        val seen = drafts.observeDrafts().test()
        drafts.saveDraft(bob, ChatMessageDraft(bob, 5L, "later", emptyList(), null)).await()
        assertEquals("later", drafts.loadDraft(bob).toBlocking().value()?.text)
        // A draft whose text is only a space is not kept. It removes the existing draft, so
        // loadDraft returns null.
        drafts.saveDraft(bob, ChatMessageDraft(bob, 6L, " ", emptyList(), null)).await()
        assertNull(drafts.loadDraft(bob).toBlocking().value())
        // Expected events: the empty map at subscription, a map with the peer's draft after the
        // first save, and an empty map again after the blank save.
        assertEquals(listOf(emptyMap(), mapOf(bob to "later"), emptyMap()), seen.onNextEvents.map { m -> m.mapValues { it.value.text } })
    }

    @Test
    fun userMuteStaysUnsyncedUntilServerStatusAndIsStored() {
        val mutes = ChatMuteStatusRepository(manager)
        // A chat with no mute record reads as not muted.
        assertFalse(mutes.isMuted(bob).toBlocking().value())
        mutes.muteChat(bob).await()
        // A mute made by the user is stored as muted, with the synced flag false until the server
        // status arrives.
        assertEquals(MuteStatus(true, false), mutes.fetchMuteStatus(bob).toBlocking().value())
        // A status set from the server is marked synced. A second repository instance that loads
        // all statuses sees it, so the value is stored, not only held by the first instance.
        mutes.setMuteStatus(bob, MuteStatus(true)).await()
        val reloaded = ChatMuteStatusRepository(manager).loadAllMuteStatuses().toBlocking().value()[bob]
        assertTrue(reloaded!!.isMuted && reloaded.isSynced)
    }
}
