/*
 * Builds the filter used for contact search: a CompositeContactsFilter holding, in this order, the
 * email filter and a pattern filter whose string matcher ignores case.
 */
package net.evvotec.sip.domain.model.contact.newcontact.filters

import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope

@UserScope
class ContactsFilterFactory @Inject constructor(
    val smsSuitablePhonesFilter: SmsSuitablePhonesFilter
) {
    fun createSearchFilter(query: String): CompositeContactsFilter {
        return CompositeContactsFilter(
            filters = listOf(
                ContactsWithEmailFilter(),
                ContactMatchSearchPatternFilter(
                    matcher = FieldsSearchStringMatcher(
                        searchString = query,
                        ignoreCase = true
                    )
                )
            )
        )
    }
}
