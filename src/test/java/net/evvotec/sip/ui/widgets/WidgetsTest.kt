/*
 * Tests four custom widgets built straight into a themed Robolectric context: CounterView's hiding
 * and cap, the contact editor's phone container resizing, RatingBar's tap handling, and
 * ContactsEditText keeping a labelled number. Each test checks only visible state or the values
 * reported back.
 */
package net.evvotec.sip.ui.widgets

import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import net.evvotec.sip.databinding.FragmentContactEditBinding
import net.intermedia.mobile_callscape.R
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * Wrapping the application in AppTheme_NoActionBar gives the widgets and inflated layouts the
     * app's theme attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar)

    @Test
    fun counterHidesAtZeroAndCapsAt99() {
        val counter = CounterView(context)
        counter.setCounter(0)
        assertEquals(View.GONE, counter.visibility)
        counter.setCounter(7)
        assertEquals(View.VISIBLE, counter.visibility)
        assertEquals("7", counter.text.toString())
        // 100 is past the cap of 99, so the text reads "99+", while 7 was shown as it is.
        counter.setCounter(100)
        assertEquals("99+", counter.text.toString())
    }

    /** The contact editor's phone list grows and shrinks to the rows asked for, each from its item layout. */
    @Test
    fun expandableLayoutKeepsOneRowPerItem() {
        val binding = FragmentContactEditBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_contact_edit, null))
        val phones = binding.phonesContainer
        val seen = mutableListOf<Int>()
        // The callback gets each row and its index, and seen records the indexes in order, 0, 1,
        // 2.
        phones.setChildren(3) { row, index -> row.findViewById<EditText>(R.id.edit_text).setText("n$index"); seen += index }
        assertEquals(3, phones.childCount)
        assertEquals(listOf(0, 1, 2), seen)
        phones.setChildren(1) { _, _ -> }
        assertEquals(1, phones.childCount)
        // The remaining row still shows "n0", so shrinking kept the first filled row rather than
        // making a new one.
        assertEquals("n0", phones.getChildAt(0).findViewById<EditText>(R.id.edit_text).text.toString())
    }

    @Test
    fun ratingFollowsTheTappedStar() {
        val bar = RatingBar(context)
        var reported = 0
        bar.onRatingChangedListener = RatingBar.OnRatingChangedListener { reported = it }
        // Child 2 is the third star, so both the rating and the reported value are 3, and stars 0
        // to 2 are selected.
        bar.getChildAt(2).performClick()
        assertEquals(3, bar.rating)
        assertEquals(3, reported)
        assertEquals(listOf(true, true, true, false, false), (0 until 5).map { bar.getChildAt(it).isSelected })
    }

    @Test
    fun labelledNumberKeepsTheNumberUntilEdited() {
        val field = ContactsEditText(context)
        // The number "1001" is kept while the field shows the longer label.
        field.setNumber("1001", "Reception ext. 1001")
        assertEquals("1001", field.number)
        // Editing the text replaces the number with what was typed.
        field.setText("555")
        assertEquals("555", field.number)
    }
}
