/*
 * Navigation component helpers that avoid crashing when navigating. Each safeNavigate variant logs
 * exceptions instead of throwing, or falls back to the activity's controller.
 * navigateToDestination navigates only when not already on the target; otherwise it merges new
 * arguments into the visible fragment. The lookup helpers return null instead of throwing when no
 * NavController or NavHostFragment can be found.
 */
package net.evvotec.anymeeting.extensions.android

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import net.evvotec.logger.LoggerFactory

fun NavController.safeNavigate(
    @IdRes resId: Int,
    bundle: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Any exception from navigate is logged and swallowed, including an unknown action or
    // destination id, so the current screen stays as it is.
    try {
        navigate(
            resId,
            bundle,
            navOptions,
            navigatorExtras
        )
    } catch (e: Exception) {
        LoggerFactory.createLogger("NavController", "UI").e(
            "Error trying to navigate to $resId",
            e
        )
    }
}

fun NavController.safeNavigate(
    direction: NavDirections
) {
    safeNavigate(
        direction.actionId,
        direction.arguments,
        null,
        null
    )
}

fun NavHostFragment.navigateToDestination(
    @IdRes resId: Int,
    args: Bundle? = null,
    popupTo: Int? = resId,
    inclusive: Boolean = true
) {

    val currentDestination = navController.currentDestination
    // The host counts as already on resId in two cases: the current destination has that id, or
    // resId is the graph's own id and the current destination is the graph's start destination.
    val isOnDestination = if (currentDestination?.id == resId) {
        // if current destination is resId
        true
    } else if (navController.graph.id == resId) {
        // OR if resId is the graph itself and the current destination is its start destination
        navController.currentDestination?.id == navController.graph.startDestinationId
    } else {
        false
    }

    // Only if we're not already on the destination
    if (isOnDestination) {
        // No new back stack entry is created; the visible child fragment gets args merged into its
        // existing arguments.
        childFragmentManager.primaryNavigationFragment?.mergeArguments(args)
    } else {
        // By default popupTo equals resId with inclusive = true, so an existing copy of the
        // destination is popped before it is pushed again. Passing null navigates with no pop-up
        // options.
        val popupNavOptions = popupTo?.let {
            NavOptions.Builder()
                .setPopUpTo(it, inclusive, false)
                .setLaunchSingleTop(true)
                .build()
        }
        navController.safeNavigate(resId, args, popupNavOptions)
    }
}

fun Fragment.safeNavigate(@IdRes resId: Int, args: Bundle? = null) {
    val navController = try {
        findNavController()
    } catch (e: Exception) {
        null
    }
    // The action is looked up on the top back stack entry's destination, or on the graph if the
    // back stack is empty. If the action isn't found there, navigation goes through the activity's
    // primary NavController instead.
    val currentHost = navController?.currentBackStack?.value?.lastOrNull()
    val currentGraph = currentHost?.destination ?: navController?.graph
    if (navController != null && currentGraph?.getAction(resId) != null) {
        navController.navigate(resId, args, null, null)
    } else {
        findActivityNavController()?.safeNavigate(resId, args, null, null)
    }
}

fun Fragment.isBackStackEmptyExceptStart(): Boolean {
    val navController = findNavControllerOrNull() ?: return false
    val currentDestinationId = navController.currentDestination?.id
    // Returns true when every entry is a NavGraph or has the current destination's id. For
    // example, [graph, home] with home current gives true, and [graph, home, detail] gives false.
    // It also returns false when no controller is found.
    return navController.currentBackStack.value.none { backStackEntry -> // Iterate over the back stack
        // Exclude nested NavGraphs and the current destination
        backStackEntry.destination !is NavGraph && backStackEntry.destination.id != currentDestinationId
    }
}

fun findNavHostFragment(fragmentManager: FragmentManager, @IdRes navHostFragmentId: Int): NavHostFragment? {
    val navHostFragment = fragmentManager.findFragmentById(navHostFragmentId)
    // If the fragment with that id isn't a NavHostFragment, its parent is tried, and null is
    // returned if the parent isn't one either.
    return when (navHostFragment) {
        null -> null
        is NavHostFragment -> navHostFragment
        else -> navHostFragment.parentFragment as? NavHostFragment
    }
}

/**
 * Returns the NavController of the fragment's activity, or null if it can't be found.
 */
fun Fragment.findActivityNavController(): NavController? {
    return try {
        (activity?.supportFragmentManager?.primaryNavigationFragment as? NavHostFragment)?.navController
    } catch (e: Exception) {
        null
    }
}

fun Fragment.findNavControllerOrNull(): NavController? {
    val navController = try {
        findNavController()
    } catch (e: Exception) {
        null
    }
    return navController ?: this.findActivityNavController()
}

fun Fragment.mergeArguments(newArgs: Bundle?) {
    newArgs?.let {
        val bundle: Bundle? = arguments
        // The existing Bundle is changed in place by putAll, so keys in newArgs overwrite old
        // values with the same key. A null newArgs leaves the arguments untouched.
        arguments = if (bundle != null) {
            // Here we assume, that new values should override old ones
            bundle.putAll(it)
            bundle
        } else {
            newArgs
        }
    }
}
