/*
 * Orders contacts by a locale-aware collation of a sort key. The key is the phonetic name when it
 * matches the katakana pattern, and the lowercased display name otherwise.
 */
package net.evvotec.sip.domain.model.contact.newcontact

import android.icu.text.Collator
import net.evvotec.sipdata.utils.TextUtil
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.StringJoiner
import java.util.regex.PatternSyntaxException

/**
 * Falls back to the IsKatakana form when the regex engine rejects the plain script name.
 */
val katakanaRegex = try {
    "[ \\p{Katakana}]+".toRegex()
} catch (e: PatternSyntaxException) {
    "[ \\p{IsKatakana}]+".toRegex()
}

fun Contact.getSortingName(): String {
    val names = StringJoiner(TextUtil.SEPARATOR)
    val lastName = phoneticLastName
    val firstName = phoneticFirstName
    if (!lastName.isNullOrBlank()) names.add(lastName)
    if (!firstName.isNullOrBlank()) names.add(firstName)
    val phoneticName = names.toString()
    // With no phonetic names, "Anna Berg" sorts as "anna berg".
    return if (phoneticName.isNotEmpty() && phoneticName.contains(katakanaRegex)) {
        phoneticName
    } else {
        displayName.lowercase(Locale.getDefault())
    }
}

fun Collection<Contact>.sortBySortingName(): ArrayList<Contact> {
    val arraylist: MutableList<String> =
        this.mapTo(ArrayList(), Contact::getSortingName)

    Collections.sort(arraylist, Collator.getInstance(Locale.getDefault()))

    val tmpSources = toMutableList()
    val result = ArrayList<Contact>()
    // Maps each sorted key back to the first remaining contact with that key and removes it, so
    // contacts sharing a key keep their input order and none is used twice.
    arraylist.forEach { sortedName ->
        val source = tmpSources.firstOrNull { it.getSortingName() == sortedName }!!
        result.add(source)
        tmpSources.remove(source)
    }
    return result
}
