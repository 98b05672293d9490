/*
 * Checks that blocking a number through the repository puts it both in the stub backend's blocked
 * list and in the in-memory Room table, and that unblocking removes it from both. The repository
 * gets a REST api from BackendApis, the database's DAO, a mapper and the database itself. The test
 * reads local state with getBlockedPhoneNumber and server state with getBlockedPhoneNumbers.
 */
package net.evvotec.sip.data.repository.block

import androidx.room.EmptyResultSetException
import androidx.room.Room
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberMapper
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase
import net.evvotec.sip.data.datasource.rest.apis.api.BlockedPhoneNumberApi
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class BlockedNumberRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    /**
     * allowMainThreadQueries lets the blocking Rx calls below run Room queries on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BlockedPhoneNumbersDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closes the database and the stub backend after each test, so neither carries rows or calls
     * into the next test.
     */
    @After
    fun tearDown() {
        db.close()
        apis.close()
    }

    @Test
    fun numberIsBlockedOnTheServerAndLocallyThenUnblockedOnBoth() {
        val repository = BlockedNumberRepository(apis.create(BlockedPhoneNumberApi::class.java, "https://api.voiceapp.example/"),
            db.blockedPhoneNumbersDao(), BlockedPhoneNumberMapper(), db)
        val number = BlockedPhoneNumber("+15550001", BlockedPhoneNumberType.VOICEMAIL, BlockedPhoneNumberScope.USER)
        // Takes the last emission of the server list, so the answer reflects what
        // getBlockedPhoneNumbers finally yields, reduced to number and type pairs for comparison.
        fun server() = repository.getBlockedPhoneNumbers().blockingLast().map { it.phoneNumber to it.type }

        repository.blockPhoneNumber(number).blockingAwait()
        assertEquals(BlockedPhoneNumberType.VOICEMAIL, repository.getBlockedPhoneNumber("+15550001").blockingGet().type)
        assertEquals(listOf("+15550001" to BlockedPhoneNumberType.VOICEMAIL), server())
        // Only the first emission is read, and it must already be true right after the block
        // completes.
        assertTrue(repository.getBlockedNumbersObservable().blockingFirst())

        repository.unblockPhoneNumber(number).blockingAwait()
        // After unblocking, the local lookup fails with Room's EmptyResultSetException instead of
        // emitting a value.
        repository.getBlockedPhoneNumber("+15550001").test().assertError(EmptyResultSetException::class.java)
        assertTrue(server().isEmpty())
    }
}
