/*
 * Starts a local prosody XMPP server the first time the object is used, then points the JVM's TLS
 * settings at it. The init block writes a config from the resource template into a fresh temp
 * directory and registers each user of AppSession.users with prosodyctl. It then launches prosody
 * in the foreground and waits until its port accepts TCP connections. Last, it builds a trust
 * store holding only the bundled localhost certificate and installs it and a host-name verifier
 * process-wide. A shutdown hook stops the server and deletes the directory.
 */
package net.evvotec.sip

import okhttp3.internal.tls.OkHostnameVerifier
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection

/**
 * Debian's prosody on 127.0.0.1 (src/test/resources/xmpp), started once per test run with the
 * users of [AppSession] registered; its self-signed certificate is trusted and host names are
 * checked as Android does.
 */
object Prosody {
    /**
     * Binding port 0 gets a free port from the OS; the socket is closed at once so prosody can
     * bind the same number.
     */
    val port = ServerSocket(0).use { it.localPort }
    /**
     * The nanoTime suffix gives each run its own directory for config, data, log and trust store.
     */
    private val dir = File(System.getProperty("java.io.tmpdir"), "prosody-" + System.nanoTime()).apply { mkdirs() }

    /** The app's file service, where the upload slots that prosody gives (mod_casslots) put files: the backend at [url]. */
    fun filesAt(url: String) = File(dir, "cas_url").writeText(url)

    init {
        val res = File(Prosody::class.java.getResource("/xmpp/prosody.cfg.lua")!!.toURI()).parentFile
        val config = File(dir, "prosody.cfg.lua")
        // Each placeholder in the template is replaced literally: @DIR@ with the temp directory,
        // @PORT@ with the chosen port, @RES@ with the resource folder.
        config.writeText(File(res, "prosody.cfg.lua").readText()
            .replace("@DIR@", dir.path).replace("@PORT@", port.toString()).replace("@RES@", res.path))
        // Each entry's key is the user name and u.first is its password, registered on host
        // localhost; waitFor makes the registrations run one after another.
        for ((user, u) in AppSession.users) {
            ProcessBuilder("prosodyctl", "--config", config.path, "register", user, "localhost", u.first)
                .inheritIO().start().waitFor()
        }
        // -F keeps prosody in the foreground, so the Process handle controls the server; stdout
        // and stderr both go to out.log.
        val server = ProcessBuilder("prosody", "--config", config.path, "-F").redirectErrorStream(true)
            .redirectOutput(File(dir, "out.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread {
            server.destroy()
            dir.deleteRecursively()
        })
        // Connects every 100 ms until a connect succeeds; after 10 s, check throws
        // IllegalStateException "prosody did not start".
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "prosody did not start" }
            Thread.sleep(100)
        }
        // load(null, null) creates an empty in-memory store, which then gets the one certificate.
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("localhost", CertificateFactory.getInstance("X.509")
                .generateCertificate(File(res, "localhost.crt").inputStream()))
        }
        val trustFile = File(dir, "trust.p12")
        trustFile.outputStream().use { trustStore.store(it, "changeit".toCharArray()) }
        // These standard JSSE properties name the file written just above as the default trust
        // store.
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // HttpsURLConnection then checks host names with OkHttp's verifier.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
    }
}
