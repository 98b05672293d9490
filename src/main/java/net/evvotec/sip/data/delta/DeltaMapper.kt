/*
 * Converts rich-text delta operations between three shapes. toXml writes domain ops into an XML
 * format element string. The companion's fromDto turns transport DTOs into domain ops, and its
 * parseAttributes turns each op's string map into typed attributes. Only insert ops reach the XML,
 * each as an i element carrying its text and formatting attributes.
 */
package net.evvotec.sip.data.delta

import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.delta.domain.DeltaOp
import net.evvotec.delta.domain.DeltaOpAttribute
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import org.apache.commons.lang3.NotImplementedException
import org.jivesoftware.smack.util.XmlStringBuilder
import java.util.Locale

class DeltaMapper(
    private val attributeMapper: DeltaOpAttributeMapper
) {

    private val logger = lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Messaging)

    /**
     * Opens a format start tag with a namespace and type="delta", writes one i element per Insert
     * op in list order, then closes format; an empty list still yields an empty format element.
     */
    fun toXml(ops: List<DeltaOp>): String {
        val builder = XmlStringBuilder()
        builder.halfOpenElement("format")
        builder.attribute("xmlns", "ips:xmpp:format:0")
        builder.attribute("type", "delta")
        // Ends the start tag, so every attribute must be written before this call.
        builder.rightAngleBracket()
        ops.forEach { op ->
            when (op) {
                is DeltaOp.Insert -> {
                    builder.halfOpenElement("i")
                    // Each attribute becomes zero, one or two name/value pairs, and flatten joins
                    // them in attribute order; for example OrderedList with indent 2 gives
                    // list=ordered then indent=2, and unmatched attribute types add nothing.
                    val attributePairs = op.attributes.map { attribute ->
                        when (attribute) {
                            is DeltaOpAttribute.Bold -> listOf("bold" to attribute.value)
                            is DeltaOpAttribute.Italic -> listOf("italic" to attribute.value)
                            is DeltaOpAttribute.Underline -> listOf("underline" to attribute.value)
                            is DeltaOpAttribute.Link -> listOf("link" to attribute.value)
                            is DeltaOpAttribute.List.BulletList -> listOf("list" to "bullet", "indent" to attribute.indent)
                            is DeltaOpAttribute.List.OrderedList -> listOf("list" to "ordered", "indent" to attribute.indent)
                            is DeltaOpAttribute.Indent -> listOf("indent" to attribute.value)
                            is DeltaOpAttribute.Mention -> listOf("mention" to attribute.value)
                            // Other attributes are not written
                            else -> emptyList<Pair<String, Any>>()
                        }
                    }.flatten()
                    for ((name, value) in attributePairs) {
                        // Values are written with toString, so a Boolean appears as true or false
                        // and an Int indent as its decimal digits.
                        builder.attribute(name, value.toString())
                    }
                    builder.rightAngleBracket()
                    // Escaping keeps characters such as < and & in the text from being read as
                    // markup.
                    builder.escape(op.text)
                    builder.closeElement("i")
                }
                // Retain and delete ops are not written to the format element
                is DeltaOp.Retain -> Unit
                is DeltaOp.Delete -> Unit
            }
        }
        builder.closeElement("format")
        return builder.toString()
    }

    companion object {
        /**
         * Substitutes the class's canonical name for %s; for classes without a canonical name,
         * such as anonymous ones, the message contains null.
         */
        fun createUnsupportedAttributeException(clazz: Class<*>): NotImplementedException {
            val message = "Unsupported delta attribute. Now delta only using for mention attribute type but %s founded."
            return NotImplementedException(message.format(clazz.canonicalName))
        }

        /**
         * Maps one-to-one and keeps order; Delete carries no attributes, while Insert and Retain
         * keep their parsed attributes.
         */
        fun fromDto(opDtoList: List<DeltaOpDto>): List<DeltaOp> {
            return opDtoList.map { dto ->
                when (dto) {
                    is DeltaOpDto.Insert -> DeltaOp.Insert(dto.text, parseAttributes(dto.attributes))
                    is DeltaOpDto.Retain -> DeltaOp.Retain(parseAttributes(dto.attributes))
                    is DeltaOpDto.Delete -> DeltaOp.Delete()
                }
            }
        }

        /**
         * Each map entry yields at most one attribute: null values, unknown keys and unusable
         * values are dropped, and distinct then removes equal attributes.
         */
        private fun parseAttributes(map: Map<String, String?>): List<DeltaOpAttribute> {
            return map
                .map { (key, value) ->
                    if (value == null) return@map null

                    // Reads indent from the whole map, not the current entry, and defaults to 0
                    // when it is absent; a non-numeric indent makes toInt throw
                    // NumberFormatException.
                    fun Map<String, String?>.extractIndexFromMapOrDefault() = get("indent")?.toInt() ?: 0

                    // Keys are compared after lowercasing, but the list and indent lookups inside
                    // the branches use exact keys. Boolean styles become true only for the text
                    // true in any case.
                    when (key.lowercase(Locale.getDefault())) {
                        "bold" -> DeltaOpAttribute.Bold(value.toBoolean())
                        "italic" -> DeltaOpAttribute.Italic(value.toBoolean())
                        "underline" -> DeltaOpAttribute.Underline(value.toBoolean())
                        "indent" -> {
                            // With a list key present, indent is folded into the list attribute
                            // instead; for example {list=bullet, indent=1} yields only
                            // BulletList(1).
                            if (map.containsKey("list")) null
                            else value.toIntOrNull()?.let { DeltaOpAttribute.Indent(it) }
                        }

                        "link" -> DeltaOpAttribute.Link(value)
                        "list" -> when (value) {
                            "bullet" -> DeltaOpAttribute.List.BulletList(map.extractIndexFromMapOrDefault())
                            "ordered" -> DeltaOpAttribute.List.OrderedList(map.extractIndexFromMapOrDefault())
                            else -> null
                        }

                        "mention" -> DeltaOpAttribute.Mention(value)
                        else -> null
                    }
                }
                .filterNotNull()
                .distinct()
        }
    }
}
