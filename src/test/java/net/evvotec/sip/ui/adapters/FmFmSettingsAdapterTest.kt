/*
 * Robolectric tests of the rows FmFmSettingsAdapter offers. A helper builds the adapter for a
 * given mode, rule list and set of allowed rule types, then creates, binds and clicks every row.
 * The shared listener records which callback each click reached. In edit mode rows open rules and
 * add allowed types. Outside edit mode, an empty list starts a first rule for each allowed type,
 * and an existing rule leads to the list.
 */
package net.evvotec.sip.ui.adapters

import android.widget.FrameLayout
import com.arellomobile.mvp.MvpDelegate
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings.Rule.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FmFmSettingsAdapterTest {

    /**
     * JUnit makes a new instance for each test, so events start empty in every test but collect
     * across the two clickAll calls within one test.
     */
    private val events = mutableListOf<String>()
    private val listener = object : FmFmSettingsAdapter.SimpleRuleActionsListener() {
        override fun onRuleOpened(ruleIndex: Int, rule: FmFmSettings.Rule) { events += "open $ruleIndex ${rule.number}" }
        override fun onRuleTypeAdded(type: Type) { events += "add $type" }
        override fun onRuleTypeSelected(type: Type) { events += "first $type" }
        override fun onAddRule() { events += "list" }
    }

    private fun clickAll(editMode: Boolean, rules: List<FmFmSettings.Rule>, allowContact: Boolean, allowNumber: Boolean) {
        val adapter = FmFmSettingsAdapter(MvpDelegate(Any()), editMode)
        adapter.simpleRuleActionsListener = listener
        adapter.fmfmSettings = FmFmSettings(FmFmRingSettings(FmFmRingSettings.RingOrder.SEQUENTIAL, 20), rules.toMutableList())
        // Regular rules correspond to CONTACT and call-back rules to NUMBER, as the expected
        // events show.
        adapter.allowAddRegularRules = allowContact
        adapter.allowAddCallBackRules = allowNumber
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        (0 until adapter.itemCount).forEach {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(it))
            adapter.onBindViewHolder(holder, it)
            holder.itemView.performClick()
        }
    }

    @Test
    fun rulesListOpensRulesAndAddsOnlyAllowedTypes() {
        clickAll(true, listOf(FmFmSettings.Rule("555", 20, Type.NUMBER, true)), allowContact = false, allowNumber = true)
        // There is no "add CONTACT" event: with contact rules disallowed, no row reaches
        // onRuleTypeAdded(CONTACT).
        assertEquals(listOf("open 0 555", "add NUMBER"), events)
    }

    @Test
    fun settingsScreenStartsTheFirstRuleOrLeadsToTheList() {
        clickAll(false, emptyList(), allowContact = true, allowNumber = true)
        clickAll(false, listOf(FmFmSettings.Rule("555", null, Type.NUMBER, true)), allowContact = false, allowNumber = false)
        assertEquals(listOf("first CONTACT", "first NUMBER", "list"), events)
    }
}
