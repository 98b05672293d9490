/*
 * Tree of features in which each node has a mutable enabled flag, an optional version and an
 * insertion-ordered map of named children. The companion resolves a name by walking down through
 * children whose names prefix it.
 */
package net.evvotec.sip.domain.model.feature

data class Feature(
    var isEnabled: Boolean = true,
    var version: Int? = null,
    val featureSet: MutableMap<String, Feature> = LinkedHashMap(),
) {

    companion object {

        // Walks the feature tree, descending into the child whose name prefixes the wanted one
        fun findFeature(desiredFeatureName: String, rootFeature: Feature): Feature {

            for ((featureName, feature) in rootFeature.featureSet) {
                if (desiredFeatureName == featureName) {
                    return feature
                } else {
                    // A prefix match commits to that child. Seeking "a.b.c" under children "a.b"
                    // and "a" descends into "a.b", and a miss there throws without trying "a". The
                    // match is on raw text, so "chatty" also descends into "chat".
                    if (desiredFeatureName.startsWith(featureName)) {
                        return findFeature(desiredFeatureName, feature)
                    }
                }
            }
            // Also reached at once when the node has no children.
            throw FeatureNotFoundException("Feature $desiredFeatureName not found")
        }
    }
}
