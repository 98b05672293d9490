/*
 * Robolectric test of filtering in the suggestion adapters. A typed string reaches the
 * contact-token adapter's search listener, and a conference-bridge row highlights the part of its
 * name that matches.
 */
package net.evvotec.sip.ui.adapters.contacts.suggestions

import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseSuggestionsAdapterTest {

    @Test
    fun typedTextGoesToTheSearchAndRowsHighlightIt() {
        val searched = mutableListOf<String>()
        val adapter = ContactTokenSuggestionsAdapter(object : BaseSuggestionsAdapter.ISearchPatternChangeListener {
            override fun onUpdateSearchString(newSearchString: String) { searched += newSearchString }
        })
        adapter.filter.filter("ann")
        // Filter results are delivered through the main looper, so it is idled before the asserts.
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("ann"), searched)

        val bridges = ConferenceBridgeSuggestionsAdapter()
        bridges.submitList(listOf(ConferenceBridgeSuggestion("Weekly", "+15550001")))
        bridges.filter.filter("week")
        shadowOf(getMainLooper()).idle()
        val row = bridges.getView(0, null, FrameLayout(RuntimeEnvironment.getApplication()))
        val name = row.findViewById<TextView>(net.intermedia.mobile_callscape.R.id.name).text as Spanned
        assertEquals("Weekly", name.toString())
        // Lowercase "week" matches the capital "Week" of Weekly, and exactly one StyleSpan
        // overlaps those four characters.
        assertEquals(1, name.getSpans(0, 4, StyleSpan::class.java).size)
    }
}
