/*
 * Tests registration and keep-alive of a tele-agent session against the stub backend, using a
 * Retrofit client built by hand. The client uses RxJava2 call adapters and a converter that picks
 * an XML parser by response type. Two repositories share that API and the same prefs: one
 * registers and reads status, the other sends keep-alives with the stored id. The test expects the
 * first keep-alive to complete. After a status read, a keep-alive with the id stored after the
 * first one fails, and the agent reads as disabled.
 */
package net.evvotec.sip.data.repository.teleagent

import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.api.TeleAgentApi
import net.evvotec.sip.data.datasource.storages.preferences.ContactCenterPrefs
import net.evvotec.sip.data.datasource.storages.preferences.TeleAgentPrefs
import net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider
import net.evvotec.sip.data.model.teleagent.CommonResponse
import net.evvotec.sip.data.model.teleagent.CommonResponseParser
import net.evvotec.sip.data.model.teleagent.OpenSessionResponse
import net.evvotec.sip.data.model.teleagent.SessionResponseParser
import net.evvotec.sip.di.application.factory.TeleAgentFactory
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParserFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class TeleAgentRepositoryTest {
    private val apis = BackendApis(Backend.start(0))

    @After
    fun tearDown() = apis.close()

    @Test
    fun sessionIsOpenedKeptAliveAndEndsWhenClosed() {
        val xml = XmlPullParserFactory.newInstance()
        // Built directly on the stub's own URL, so that responses go through the XML converter
        // below rather than the client BackendApis.create makes.
        val api = Retrofit.Builder().baseUrl(apis.backend.url())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(TeleAgentFactory(mapOf(
                OpenSessionResponse::class.java to SessionResponseParser(xml),
                CommonResponse::class.java to CommonResponseParser(xml)
            ))).build().create(TeleAgentApi::class.java)
        // Fixed group names shared by every prefs object built below, so both repositories resolve
        // the same preference groups.
        val names = object : IPrefGroupNamesProvider {
            override fun getGenericName() = "generic"
            override fun getXmppDiscoInfoName() = "info"
            override fun getXmppDiscoItemsName() = "items"
            override fun getPermissionsName() = "permissions"
        }
        val context = RuntimeEnvironment.getApplication()
        val prefs = TeleAgentPrefs(context, names)
        val agent = TeleAgentRepository(api, prefs, ContactCenterPrefs(context, names))
        val keepAlive = TeleAgentKeepAliveRepository(api, prefs, ContactCenterPrefs(context, names))

        // Registers using the stub backend's token. From then on the agent reads as enabled.
        agent.registerTeleAgent("device", apis.token, "101", "2.46").blockingGet()
        assertTrue(agent.isTeleAgentEnabled())
        keepAlive.sendKeepAlive(keepAlive.getKeepAliveId()).test().assertComplete()
        // The keep-alive id as stored after the first keep-alive completed.
        val id = keepAlive.getKeepAliveId()

        agent.getTeleAgentStatus().test().assertValue(true)
        // This keep-alive fails with IllegalStateException, and afterwards the agent reads as
        // disabled.
        keepAlive.sendKeepAlive(id).test().assertError(IllegalStateException::class.java)
        assertFalse(agent.isTeleAgentEnabled())
    }
}
