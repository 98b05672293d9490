/*
 * Checks that the hunt groups interactor splits the fetched groups into hunt groups and call
 * centers by their type string, and joins a group by its id. The repository is an in-memory
 * object, and the silent-mode dependency answers null to every call.
 */
package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class HuntGroupsInteractorTest {
    /**
     * Holds the id passed to the last join.
     */
    private var joined = ""
    private val repository = object : IHuntGroupsRepository {
        override fun isHuntGroupsEnabled() = true
        override fun getHuntGroupStatus() = Single.just(true)
        override fun joinHuntGroup(groupId: String) = Completable.fromAction { joined = groupId }
        // Leaving always fails. If activating a group called leave, blockingAwait below would
        // throw.
        override fun leaveHuntGroup(groupId: String) = Completable.error(IllegalStateException())
        // One group per type string. "Queue" is in neither list asserted below.
        override fun fetchHuntGroups() = Single.just(listOf(
            HuntGroup("1", "Sales", "100", true, "HuntGroup"),
            HuntGroup("2", "Support", "200", false, "CallCenter"),
            HuntGroup("3", "Other", "300", false, "Queue")))
        override fun observeHuntGroups() = Observable.just(true)
    }
    private val interactor = HuntGroupsInteractor(repository, Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ISilentModeRepository::class.java)) { _, _, _ -> null } as ISilentModeRepository)

    @Test
    fun huntGroupsAreSplitByTypeAndJoinedById() {
        val groups = interactor.requestHuntGroups().blockingGet()
        assertEquals(listOf("Sales"), groups.huntGroupList.map { it.name })
        assertEquals(listOf("Support"), groups.callCenters.map { it.name })
        // Activating group "2" must go through joinHuntGroup with that id.
        interactor.setHuntGroupActive("2", true).blockingAwait()
        assertEquals("2", joined)
    }
}
