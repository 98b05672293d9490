package net.evvotec.sip

import android.app.Application

/** The plain Application of unit tests (robolectric.properties): it starts clear of what an earlier test's CallScapeApp left. */
class UnitTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppSession.reset()
    }
}
