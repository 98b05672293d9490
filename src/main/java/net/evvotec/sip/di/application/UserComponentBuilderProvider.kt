/*
 * Provider that, on each get(), returns a new DaggerAppComponent.UserComponentBuilder tied to the
 * given parent AppComponentImpl.
 */
package net.evvotec.sip.di.application

import javax.inject.Provider
import net.evvotec.sip.di.application.user.UserComponent

class UserComponentBuilderProvider(
    private val impl: DaggerAppComponent.AppComponentImpl
) : Provider<UserComponent.Builder> {

    override fun get(): UserComponent.Builder {
        return DaggerAppComponent.UserComponentBuilder(impl)
    }
}
