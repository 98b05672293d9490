/*
 * Checks that each view binding class found beside ViewLoadingBinding can be bound or inflated
 * against its layout under the app theme. It lists the binding class files in that package
 * directory and derives a layout name from each class name. Merge-style bindings are inflated into
 * a parent; the others have their layout inflated and passed to bind. Failures are collected
 * rather than thrown, so one run reports every broken binding, and a minimum count guards the scan
 * itself.
 */
package net.evvotec.sip.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding that screens inflate or bind finds all its views in its layout. */
    @Test
    fun everyBindingBindsItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar)
        val inflater = LayoutInflater.from(context)
        // Finds the package directory on the test classpath through one known binding class. This
        // works only when the classes are plain files, because a resource inside a jar cannot
        // become a File.
        val dir = File(javaClass.classLoader!!.getResource("net/evvotec/sip/databinding/ViewLoadingBinding.class")!!.toURI()).parentFile
        val failures = mutableListOf<String>()
        var checked = 0
        for (name in dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()) {
            val type = Class.forName("net.evvotec.sip.databinding." + name.removeSuffix(".class"))
            // Classes without a static bind(View) method are skipped and not counted.
            val bind = type.methods.firstOrNull { it.name == "bind" && it.parameterTypes.contentEquals(arrayOf(View::class.java)) }
                ?: continue
            // Worked example: FragmentMainBinding loses its Binding suffix and becomes
            // fragment_main. Each capital that follows a lowercase letter or digit gets an
            // underscore, then the whole name is lowercased.
            val layout = type.simpleName.removeSuffix("Binding").replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()
            val parent = FrameLayout(context)
            try {
                val merge = type.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java))
                }
                // A class with inflate(LayoutInflater, ViewGroup) and a View-typed rootView field
                // is inflated into the parent. A class with no rootView field throws here and is
                // recorded as a failure.
                val binding = if (merge != null && View::class.java.isAssignableFrom(type.getDeclaredField("rootView").type)) {
                    merge.invoke(null, inflater, parent)
                } else {
                    // Looks up the layout id by the derived name. A missing layout throws and is
                    // recorded as a failure.
                    val id = R.layout::class.java.getField(layout).getInt(null)
                    bind.invoke(null, inflater.inflate(id, parent, false))
                } as ViewBinding
                assertTrue(binding.root != null)
                checked++
            } catch (e: Throwable) {
                // Method.invoke wraps thrown errors in InvocationTargetException, so the cause is
                // reported whenever there is one.
                failures += "${type.simpleName}: ${(e.cause ?: e)}"
            }
        }
        assertEquals(emptyList<String>(), failures)
        // Without this check, a scan that found few or no bindings would still pass the
        // empty-failures assertion.
        assertTrue(checked > 50)
    }
}
