/*
 * Gives each user scope three separate request processors, so results pushed to one never reach
 * subscribers of another.
 */
package net.evvotec.sip.domain.content

import net.evvotec.sip.di.application.user.UserScope

@UserScope
class ContentRequestProcessorProvider {
    val primary = ContentRequestProcessor()
    val secondary = ContentRequestProcessor()
    val tertiary = ContentRequestProcessor()
}
