/*
 * Signs a new user "alice" in to the Backend and builds the app's Retrofit interfaces against it.
 * The init block adds the user, then runs the authorization-code flow over a client that does not
 * follow redirects, and keeps the access token. create() adds that token as a Bearer header to
 * every request. close() stops the backend and clears the system property that routes the app's
 * URLs here.
 */
package net.evvotec.sip.data

import com.google.gson.Gson
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.di.application.UtilsModule
import net.evvotec.sip.di.application.UtilsModule_ProvideGsonFactory
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

/** Retrofit interfaces of the app over the backend stand-in, signed in as a new user "alice". */
class BackendApis(val backend: Backend) {
    /**
     * Redirects are not followed, so the authorize response's Location header, which holds the
     * code, can be read.
     */
    private val plain = OkHttpClient.Builder().followRedirects(false).build()
    /** alice's session (access) token, as the sign-in gave it. */
    val token: String

    init {
        // Set before anything else, so base URLs built from here on already point at the backend.
        System.setProperty(RestApiModule.BACKEND_PROPERTY, backend.url())
        backend.addUser("alice", "pw", "Alice", "101")
        // The code is everything after "code=" in the redirect's Location header.
        val code = post("connect/authorize", "username", "alice", "password", "pw", "redirect_uri", "app://x")
            .use { it.header("Location")!!.substringAfter("code=") }
        // The access token is taken from the JSON body with a regex, not a parser.
        token = post("connect/token", "grant_type", "authorization_code", "code", code, "redirect_uri", "app://x")
            .use { Regex("\"access_token\":\"([^\"]+)").find(it.body!!.string())!!.groupValues[1] }
    }

    /**
     * Form values come as name, value, name, value, and are split into pairs by chunked(2).
     */
    private fun post(path: String, vararg form: String) = plain.newCall(
        Request.Builder().url(backend.url() + path)
            .post(FormBody.Builder().apply { form.toList().chunked(2).forEach { add(it[0], it[1]) } }.build()).build()
    ).execute()

    /** [url] is the app's base URL, which the backend property redirects here; [gson] is the app's by default. */
    fun <T> create(type: Class<T>, url: String, gson: Gson = appGson(), vararg interceptors: Interceptor): T = Retrofit.Builder().baseUrl(RestApiModule.baseUrl(url))
        .client(plain.newBuilder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .apply { interceptors.forEach { addInterceptor(it) } }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).build().create(type)

    /**
     * LoggerFactory is set up with the Robolectric application before the app's own Gson factory
     * runs.
     */
    private fun appGson(): Gson {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        return UtilsModule_ProvideGsonFactory(UtilsModule()).get()
    }

    fun close() {
        backend.close()
        // Cleared so later tests build their normal URLs again.
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
    }
}
