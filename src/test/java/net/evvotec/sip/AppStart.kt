package net.evvotec.sip

import net.evvotec.sip.ui.LoginActivity
import org.junit.Test

/**
 * The README's start commands, not part of the test run. Each starts the backend stand-in with
 * its users and prosody, points the app at it (`-Dcallscape.backend`), starts CallScapeApp and the
 * launcher as Android does and prints the screen reached. `start` is a first start; `login` then
 * signs in as `-Dlogin.user` (alice) with `-Dlogin.password` (hers by default).
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        println("Backend stand-in: ${backend.url()}, users ${AppSession.users.keys}")
        val screen = AppSession.start()
        println("Start: ${screen.javaClass.name}")
        if (screen is LoginActivity) println("Login page after the agreement: ${AppSession.acceptAgreement(screen).javaClass.name}")
    }

    @Test
    fun login() {
        val user = System.getProperty("login.user", "alice")
        val password = System.getProperty("login.password") ?: AppSession.users.getValue(user).first
        println("Backend stand-in: ${backend.url()}, users ${AppSession.users.keys}")
        val reached = AppSession.login(user, password)
        println("Login as $user: " + if (reached is String) "the sign-in page says \"$reached\"" else reached.javaClass.name)
    }
}
