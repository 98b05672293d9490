/*
 * Runs a full sign-in against a stub backend. It gets the login page URL, posts credentials to it
 * as a browser would, and takes the code from the redirect. The code is then passed to
 * LoginInteractor, and the tokens stored on the account are checked. The backend address is set in
 * a system property before the APIs are built, so the fixed URLs given to api() are expected to
 * resolve to the stub. tearDown closes the backend and clears that property.
 */
package net.evvotec.sip.data.repository.auth

import android.accounts.AccountManager
import org.robolectric.RuntimeEnvironment
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import io.reactivex.internal.operators.completable.CompletableFromAction
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi
import net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi
import net.evvotec.sip.data.datasource.rest.gateways.voice.ISipConfigurationGateway
import net.evvotec.sip.data.datasource.storages.cache.TokenProvider
import net.evvotec.sip.data.model.login.mapper.LoginDataMapper
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.domain.interactors.login.LoginInteractor
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import java.lang.reflect.Proxy
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /**
     * Each test instance starts its own backend with a single user, alice, whose password is pw.
     */
    private val backend = Backend.start(0).apply { addUser("alice", "pw", "Alice", "101") }
    /**
     * Redirects are not followed, so the Location header of the credential post can be read and
     * its code extracted.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() {
        backend.close()
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
    }

    /**
     * Every API uses the same client, so none of them follows redirects either.
     */
    private fun <T> api(type: Class<T>, url: String): T = Retrofit.Builder().baseUrl(RestApiModule.baseUrl(url))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
        .client(http).build().create(type)

    @Test
    fun signInStoresTheSessionAndScopeTokensOnTheAccount() {
        // This must be set before the api() calls below build their base URLs.
        System.setProperty(RestApiModule.BACKEND_PROPERTY, backend.url())
        val context = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        val mapper = LoginDataMapper()
        val accounts = AccountRepository(AccountManager.get(context), TokenProvider(AccountManager.get(context), mapper), mapper)
        val auth = AuthRepository(
            api(LoginApi::class.java, "https://api.voiceapp.example/"),
            api(StsApi::class.java, "https://login.example/user/"),
            object : ISipConfigurationGateway {
                override fun fetchSipConfiguration(url: String) = TODO()
                override fun getSipConfiguration() = TODO()
                override fun refreshSipConfiguration() = TODO()
            }, mapper
        )
        // The user name is passed on as the login_hint query parameter.
        val page = auth.getLoginPageUrl("alice").toBlocking().value().toHttpUrl()
        assertEquals("alice", page.queryParameter("login_hint"))
        // The form echoes redirect_uri and state from the page URL, just as a browser post of the
        // login form would.
        val form = FormBody.Builder().add("username", "alice").add("password", "pw")
            .add("redirect_uri", page.queryParameter("redirect_uri")!!).add("state", page.queryParameter("state")!!).build()
        val location = http.newCall(Request.Builder().url(page).post(form).build()).execute()
            .use { android.net.Uri.parse(it.header("Location")!!) }
        // The redirect's state must equal auth.oauthState, and no account exists until the code is
        // exchanged.
        assertEquals(auth.oauthState, location.getQueryParameter("state"))
        assertNull(accounts.getAccount())

        // The messaging stubs throw if they are called. The settings repository is a dynamic proxy
        // that answers "phone" to every method. await blocks until login finishes.
        LoginInteractor(context, auth, accounts, object : IMessagingConnectionRepository {
            override fun lightConnection() = TODO()
            override fun disconnect(): CompletableFromAction = TODO()
        }, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISystemSettingsRepository::class.java)) { _, _, _ -> "phone" } as ISystemSettingsRepository).login(location.getQueryParameter("code")!!).await()

        // The checked user name differs from the login name used above.
        assertEquals("CallScape", accounts.username)
        // The voice-scope token must authorize a real request to the stub, which shows that the
        // stub issued it.
        val voice = accounts.getToken("scope.voice").toBlocking().value()!!
        val status = http.newCall(
            Request.Builder().url(backend.url() + "common/settings/getUserAccountConfiguration")
                .header("Authorization", "Bearer " + voice.value).build()
        ).execute().use { it.code }
        assertEquals(200, status)
        // The STS token's type is expected to equal its scope name.
        assertEquals("scope.sts", accounts.getToken("scope.sts").toBlocking().value()!!.type)
    }
}
