/*
 * Tests a hunt groups repository wired to the stub backend and to a storage over an in-memory
 * prefs object whose two flags start false. One group is added to the stub for the user. The test
 * reads it as inactive, joins it, then reads it back as active along with the observed state.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.HuntGroupsStorage
import net.evvotec.sip.data.datasource.storages.preferences.IHuntGroupsPrefs
import net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsDataMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class HuntGroupsRepositoryTest {
    private val backend = Backend.start(0)
    private val apis = BackendApis(backend)
    /**
     * Both flags live in plain fields, so the test can read directly what the storage wrote.
     */
    private val prefs = object : IHuntGroupsPrefs {
        var loggedIn = false
        var agents = false
        override fun setHuntGroupsLoggedIn(value: Boolean) { loggedIn = value }
        override fun isHuntGroupsLoggedIn() = loggedIn
        override fun setHuntGroupsAgentsState(value: Boolean) { agents = value }
        override fun getHuntGroupsAgentsState() = agents
    }
    private val repository = HuntGroupsRepository(
        apis.create(VoiceV2Api::class.java, "https://api.voiceapp.example/voice/"), HuntGroupsStorage(prefs), HuntGroupsDataMapper()
    )

    @After
    fun tearDown() = apis.close()

    @Test
    fun joiningAGroupIsStoredAndReadBack() {
        backend.addHuntGroup("alice", "g1", "Sales", "200")
        // Before joining, the single group is inactive.
        assertEquals(listOf(false), repository.fetchHuntGroups().blockingGet().map { it.isActive })
        // prefs.agents is read before getHuntGroupStatus is called. Fetching has already set the
        // agents flag to true, while the status still reports false because nothing has been
        // joined yet.
        assertEquals(true to false, prefs.agents to repository.getHuntGroupStatus().blockingGet())

        repository.joinHuntGroup("g1").blockingAwait()
        val group = repository.fetchHuntGroups().blockingGet().single()
        assertEquals(listOf("Sales", "200", true), listOf(group.name, group.number, group.isActive))
        // The first value observed after the join reports the joined state as true.
        assertEquals(true, repository.observeHuntGroups().blockingFirst())
    }
}
