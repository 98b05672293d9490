/*
 * Common type for the channel, chat and contact search results.
 */
package net.evvotec.sip.domain.content

interface ContentRequestResult
