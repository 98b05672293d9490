/*
 * Holds the live CalendarComponent and builds it from CalendarDependencies found on the host. Both
 * init paths return early while instance is non-null, so they rebuild only after instance is set
 * to null. initFromAppContext searches a context and its application context. initFromFragment
 * searches the activity, its application context, then parent fragments. Both throw
 * IllegalArgumentException when nothing is found.
 */
package net.evvotec.anymeeting.calendar.di

import android.content.Context
import androidx.fragment.app.Fragment
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.calendar.di.application.CalendarDependenciesModule
import net.evvotec.anymeeting.calendar.di.application.ContextModule
import net.evvotec.anymeeting.common.di.HasDependencies

object Component {

    lateinit var calendarComponent: CalendarComponent

    private var cleared = false

    /** The built component, or null; set to null on logout so the next init builds a fresh one. */
    var instance: CalendarComponent?
        get() = if (::calendarComponent.isInitialized && !cleared) calendarComponent else null
        set(value) {
            // Marking cleared leaves the old component in calendarComponent but hides it from the
            // getter.
            cleared = value == null
            if (value != null) calendarComponent = value
        }

    fun init(context: Context, dependencies: CalendarDependencies) {
        // These values are set before building so that providers reading EnvConfig at get time,
        // such as the start-meeting mapper factory, use this host's values.
        EnvConfig.configuration = dependencies.configuration
        EnvConfig.appName = dependencies.appName
        calendarComponent = DaggerCalendarComponent.builder()
            .contextModule(ContextModule(context.applicationContext))
            .calendarDependenciesModule(CalendarDependenciesModule(dependencies))
            .build()
        // Resets the flag so that a rebuild after logout is visible through instance again.
        cleared = false
    }

    /**
     * Attempts to initialize Calendar dependency provider from the current context
     * */
    fun initFromAppContext(appContext: Context) {
        if (instance != null) {
            // Already initialized
            return
        }
        // Looks first on the given context, then on its application context; a value of the wrong
        // type under the key counts as missing.
        val dependencies = ((appContext as? HasDependencies)?.dependencies
            ?.get(CalendarDependencies::class.java) as? CalendarDependencies)
            ?: ((appContext.applicationContext as? HasDependencies)?.dependencies
                ?.get(CalendarDependencies::class.java) as? CalendarDependencies)
        requireNotNull(dependencies) {
            "Dependencies not found for ${CalendarDependencies::class.java}"
        }

        init(appContext, dependencies)
    }

    fun initFromFragment(fragment: Fragment) {
        if (instance != null) {
            // Already initialized
            return
        }
        val appContext = fragment.requireContext()
        // A missing activity, or one whose lookup fails requireNotNull (caught below), yields null
        // and drops into the parent walk.
        val dependencies = try {
            fragment.activity?.let { activity ->
                val found = ((activity as? HasDependencies)?.dependencies
                    ?.get(CalendarDependencies::class.java) as? CalendarDependencies)
                    ?: ((activity.applicationContext as? HasDependencies)?.dependencies
                        ?.get(CalendarDependencies::class.java) as? CalendarDependencies)
                requireNotNull(found) {
                    "Dependencies not found for ${CalendarDependencies::class.java}"
                }
            }
        } catch (e: IllegalArgumentException) {
            // just to stop flow execution
            null
        } ?: run {
            var parent: Fragment? = fragment.parentFragment
            var result: CalendarDependencies? = null
            // Stops at the first ancestor that has the dependencies; with the fragment inside A
            // inside B, and only B holding them, A yields null and B ends the loop.
            while (parent != null && result == null) {
                result = (parent as? HasDependencies)?.dependencies
                    ?.get(CalendarDependencies::class.java) as? CalendarDependencies
                parent = parent.parentFragment
            }
            result
        }
        requireNotNull(dependencies) {
            "Dependencies not found for ${CalendarDependencies::class.java}"
        }

        init(appContext, dependencies)
    }
}
