/*
 * Checks that AppFeatureTypeAdapter, registered for the whole AppFeature hierarchy, writes a
 * tagged meetings feature to JSON. When read back, its name is the feature path, a " | "
 * separator, and then the tag.
 */
package net.evvotec.sipdata.utils.log

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class AppFeatureTypeAdapterTest {

    @Test
    fun meetingsTagWithCategoryReadsBack() {
        val gson = GsonBuilder().registerTypeHierarchyAdapter(AppFeature::class.java, AppFeatureTypeAdapter()).create()

        val json = gson.toJson(AppFeature.User.Meetings.Tag("Calendar"))

        assertEquals("User.Meetings | Calendar", gson.fromJson(json, AppFeature::class.java).name)
    }
}
