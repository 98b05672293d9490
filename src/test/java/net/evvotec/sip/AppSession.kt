package net.evvotec.sip

import android.accounts.AccountManager
import android.app.Activity
import android.app.Service
import android.content.ContentResolver
import android.content.ISyncAdapter
import android.content.ISyncContext
import android.content.Intent
import android.content.SyncResult
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.room.RoomDatabase
import androidx.work.impl.WorkManagerImpl
import com.arellomobile.mvp.MvpFacade
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestFutureTarget
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import net.evvotec.sip.data.datasource.db.AppDatabase
import net.evvotec.sip.data.datasource.db.calls.CallDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.domain.analytics.xmpp.AnalyticsXmppQuickstartConnection
import net.evvotec.sip.sync.SyncService
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.RouterActivity
import net.evvotec.sip.ui.fragments.LoginFragment
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.intermedia.mobile_callscape.R
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.XMPPConnectionRegistry
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Backend
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Collections
import javax.inject.Provider

/**
 * Runs the app as a user does, under `@Config(application = CallScapeApp::class)`: the backend
 * stand-in (and prosody, for the chat) on this machine, the launcher through RouterActivity, and
 * the login through the sign-in page. Robolectric's WebView loads nothing, so [login] plays the
 * browser: it loads the page, posts its form and hands the redirect to the app's WebViewClient.
 */
object AppSession {
    /** Users of the backend stand-in and of prosody: login to password, display name, extension. */
    val users = mapOf("alice" to Triple("alice-pw", "Alice", "101"), "bob" to Triple("bob-pw", "Bob", "102"))

    /**
     * Starts a backend stand-in with [users] whose XMPP is prosody, and points the app at it. Call
     * before the application is created (from `@BeforeClass`).
     */
    fun startBackend(): Backend = Backend.start(0).apply {
        xmppPort = Prosody.port
        Prosody.filesAt(url())
        users.forEach { (login, u) -> addUser(login, u.first, u.second, u.third) }
        System.setProperty(RestApiModule.BACKEND_PROPERTY, url())
    }

    /** What the app's own code leaves uncaught in a test, from its [device] to its [reset], which fails the test with the first. */
    @Volatile private var crashes: MutableList<Throwable>? = null

    /**
     * What a device gives that Robolectric doesn't: an uncaught-exception handler that ends the app (here [reset] fails the
     * test), a zen-mode setting, a network with internet, and the app in its main process (WorkManager runs work only there).
     */
    fun device() {
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        if (crashes == null) crashes = Collections.synchronizedList(mutableListOf())
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            Log.e("AppSession", "uncaught in ${thread.name}", e)
            // Only the host's: Robolectric binds no service for Firebase Sessions, whose client then sends to none on its thread.
            if (!(thread.name.startsWith("Firebase Background Thread") &&
                    e.stackTrace.any { it.className == "com.google.firebase.sessions.SessionLifecycleClient" && it.methodName == "sendMessageToServer" }))
                crashes?.add(AssertionError("the app left uncaught in ${thread.name}: $e", e))
        }
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, "zen_mode", 0)
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // A phone's own Wi-Fi: what a plain network request (WorkManager's) asks for.
            listOf(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).forEach { c -> shadowOf(it).addCapability(c) }
        })
    }

    /**
     * What a phone's sync manager does once the app's account syncs [authority] automatically:
     * runs the app's sync adapter ([service]) for it on a sync thread with the request's [extras], and waits for its end.
     */
    fun sync(authority: String = "net.intermedia.mobile_callscape.db", service: Class<out Service> = SyncService::class.java, extras: Bundle = Bundle()) {
        val app = RuntimeEnvironment.getApplication()
        val account = AccountManager.get(app).accounts.first { ContentResolver.getSyncAutomatically(it, authority) }
        var result: SyncResult? = null
        val context = object : ISyncContext.Stub() {
            override fun sendHeartbeat() = Unit
            override fun onFinished(syncResult: SyncResult) { result = syncResult }
        }
        val binder = Robolectric.buildService(service).create().get().onBind(Intent())
        ShadowBinder.setCallingUid(Process.SYSTEM_UID)
        ISyncAdapter.Stub.asInterface(binder).startSync(context, authority, account, extras)
        ShadowBinder.reset()
        await("the sync of $authority") { result }
    }

    fun idle(millis: Long = 50) {
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main looper until [probe] gives a value. */
    fun <T : Any> await(what: String, seconds: Long = 30, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            probe()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        }
    }

    /** Lays out [view]'s window as the phone's next frame does; gives the window's root. */
    fun layOut(view: View): View = view.rootView.apply {
        fun force(v: View) { v.forceLayout(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { force(g.getChildAt(it)) } } }
        force(this)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    /** A finger's tap on the middle of [view], dispatched as MotionEvents from its window's root once the window is laid out, as the phone does. */
    fun tap(view: View) {
        val root = layOut(view)
        val at = IntArray(2).also(view::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    /** A finger's drag down [list] from its top, as a pull-to-refresh takes it. */
    fun pull(list: View) {
        val root = AppSession.layOut(list)
        val at = IntArray(2).also(list::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) = root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + list.width / 2f, at[1] + y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, 1)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 1 + it * 40) }
        touch(MotionEvent.ACTION_UP, 401)
        AppSession.idle(500)
        // The spinner's move to its place ends in a drawn frame, which tells the spinner's view (Robolectric draws none).
        val swipe = list.parent as ViewGroup
        (0 until swipe.childCount).map(swipe::getChildAt).filter { it !== list }
            .forEach { View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(it) }
        AppSession.idle()
    }

    /** The app's XMPP connections, as Smack makes them, until [reset] closes them. */
    private val xmppConnections = Collections.synchronizedList(mutableListOf<AnalyticsXmppQuickstartConnection>())

    init {
        XMPPConnectionRegistry.addConnectionCreationListener { (it as? AnalyticsXmppQuickstartConnection)?.let(xmppConnections::add) }
    }

    /**
     * Clears what the app of an earlier test left in this test JVM, where Robolectric keeps the
     * statics: its XMPP session, databases, WorkManager, FirebaseApp, FCM's token store, Moxy's presenters and Glide. Each test's app starts on its own data;
     * plain unit tests run after it on their own (UnitTestApplication). Then fails the test with what the app left uncaught in it.
     */
    fun reset() {
        // The screens end as the phone ends them, so their compositions leave Compose's shared dispatcher idle for later tests.
        for (controller in opened.reversed()) runCatching {
            val state = (controller.get() as ComponentActivity).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            if (state != Lifecycle.State.DESTROYED) controller.destroy()
        }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The test ends here, as the app's process does on a phone: what its threads leave uncaught from here on, as the
        // clearing below takes their statics, is no test's (usip's call statistics asking Crashlytics once FirebaseApp is cleared).
        val crash = crashes?.firstOrNull()
        crashes = null
        // Glide hands a load's result over on the main thread, which stops with the test: a thread still waiting for one
        // (a notification's avatar, on the app's pool of three priority threads) would wait for good, and the pool's later work with it.
        Thread.getAllStackTraces().filterValues { stack -> stack.any { it.className == RequestFutureTarget::class.java.name } }.keys.forEach(Thread::interrupt)
        // Its XMPP session ends too: prosody would go on handing it the messages meant for later tests.
        CallScapeApp.appComponent?.getUserSessionManager()?.getUserComponent()?.let { user ->
            user.messagingManager().closeMessaging()
            (user.javaClass.getField("commonXmppLibWrapperProvider").get(user) as Provider<*>).get()
                .let { (it as CommonXmppLibWrapper).resetConnection(true, true) }
        }
        // So do the other connections that the test's app left up, such as the resend worker's while it still waits for the
        // statuses of what it sent; silently, as the wrapper's reset does, for a chat connection's listener would log in again.
        synchronized(xmppConnections) { xmppConnections.toList().also { xmppConnections.clear() } }.forEach { connection ->
            (AbstractXMPPConnection::class.java.getDeclaredField("connectionListeners").apply { isAccessible = true }.get(connection) as MutableSet<*>).clear()
            runCatching { connection.disconnect() }
        }
        for ((type, field) in listOf(AppDatabase::class.java to "instance", CallDatabase::class.java to "instance",
            ContactAppDatabase::class.java to "INSTANCE", WorkManagerImpl::class.java to "sDelegatedInstance",
            WorkManagerImpl::class.java to "sDefaultInstance", FirebaseMessaging::class.java to "store", MvpFacade::class.java to "sInstance")) {
            type.getDeclaredField(field).apply { isAccessible = true; (get(null) as? RoomDatabase)?.close(); set(null, null) }
        }
        // WorkManager's shared network listener too: a work still waiting for a network keeps it, with what it heard of that
        // test's phone, and a later app's network work would start on that at once, as none does in a new process.
        Class.forName("androidx.work.impl.constraints.SharedNetworkCallback").run {
            val field = { name: String -> getDeclaredField(name).apply { isAccessible = true } }
            synchronized(field("requestsLock").get(null)) {
                (field("requests").get(null) as MutableMap<*, *>).clear()
                field("cachedCapabilities").set(null, null)
                field("isBlocked").set(null, null)
                field("capabilitiesInitialized").setBoolean(null, false)
            }
        }
        SoftphoneDbProvider.appDatabaseHelper = null
        FirebaseApp.clearInstancesForTest()
        // Glide too: a log-out replaces its loaders, which a new process has again.
        Glide.tearDown()
        crash?.let { throw it }
    }

    /** Starts [intent] (the launcher by default) in [screen] (RouterActivity by default) and follows the screens it opens. */
    fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), screen: Class<out Activity> = RouterActivity::class.java): Activity {
        device()
        return follow(open(screen, intent))
    }

    /** The app's process ends ([whileEnded] is what others do meanwhile) and the phone starts it again on the data it kept: the application's start, then [start]. */
    fun restart(whileEnded: () -> Unit = {}): Activity {
        reset()
        whileEnded()
        RuntimeEnvironment.getApplication().onCreate()
        return start()
    }

    /** The activities opened, as the phone keeps them until they end. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun open(type: Class<out Activity>, intent: Intent): Activity =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /** The user goes to the home screen: the open activities stop, and those that finished end. */
    fun home() {
        for (controller in opened) {
            val state = (controller.get() as ComponentActivity).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            if (controller.get().isFinishing && state != Lifecycle.State.DESTROYED) controller.destroy()
        }
        opened.removeAll { it.get().isFinishing }
        idle()
    }

    /** The user comes back to the app after [home]: its top activity starts again. */
    fun comeBack() {
        opened.last().restart().resume()
        idle()
    }

    /** Opens each activity that the app started, in turn, and gives the last one. */
    fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
            val name = next.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            current = open(type, next)
        }
    }

    /** Accepts the licence agreement on the login screen; gives the login page. */
    fun acceptAgreement(login: LoginActivity): LoginFragment {
        login.findViewById<View>(R.id.agreement_switch)?.performClick()
        login.findViewById<View>(R.id.agreement_accept_button).performClick()
        return await("the login page") { (login as FragmentActivity).loginFragment() }
    }

    private fun FragmentActivity.loginFragment() =
        supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull { it.view != null }

    /**
     * From the first start: the agreement, the login name, then the sign-in page with [password].
     * Gives the screen reached (the main screen), or the sign-in page's error, or the error that the app shows.
     */
    fun login(user: String = "alice", password: String = users.getValue(user).first): Any {
        val first = start()
        val page = first as? LoginActivity ?: error("the start reached ${first.javaClass.name}, not the login screen")
        val fragment = page.loginFragment() ?: acceptAgreement(page)
        fragment.inputField.setText(user)
        fragment.requireView().findViewById<View>(R.id.login_button).performClick()
        val webView = fragment.requireView().findViewById<WebView>(R.id.login_web_view)
        val url = await("the sign-in page") { shadowOf(webView).lastLoadedUrl }
        val client = shadowOf(webView).webViewClient
        return signIn(page, webView, client, url, user, password)
    }

    private fun signIn(page: LoginActivity, webView: WebView, client: WebViewClient, url: String, user: String, password: String): Any {
        val html = URL(url).readText()
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        val form = Regex("<input[^>]*name=\"([^\"]+)\"(?:[^>]*value=\"([^\"]*)\")?").findAll(html)
            .associate { it.groupValues[1] to it.groupValues[2] } + mapOf("username" to user, "password" to password)
        val action = URI(url).resolve(Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]).toURL()
        val post = (action.openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { out ->
                out.write(form.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.toByteArray())
            }
        }
        val location = post.getHeaderField("Location")
        if (location == null) {
            val body = (post.errorStream ?: post.inputStream).bufferedReader().readText()
            return Regex("<p id=\"error\">([^<]*)</p>").find(body)?.groupValues?.get(1) ?: "HTTP ${post.responseCode}"
        }
        @Suppress("DEPRECATION")
        if (!client.shouldOverrideUrlLoading(webView, location)) webView.loadUrl(location)
        val errorPage = page.findViewById<ViewGroup>(R.id.login_error_layout)
        await("the login to end") { (page.isFinishing || errorPage.isShown).takeIf { it } }
        if (!page.isFinishing) return ((errorPage.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()
        return follow(page)
    }
}
