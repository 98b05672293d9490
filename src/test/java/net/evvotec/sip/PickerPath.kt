package net.evvotec.sip

import android.graphics.Path
import java.awt.Shape
import java.awt.geom.Area
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyPath

/**
 * Robolectric's legacy Path.op (java.awt.geom.Area), save that a union with a path that encloses nothing keeps the path as it
 * is, the same area. The time picker's AM and PM buttons are shaped as their group measures them, before they have a size: their
 * 4dp corners on an empty box, or on one that their 8dp inset turns upside down, make a self-crossing outline, where a corner's
 * arc leaves an edge tangentially from points a rounding error (1e-16) apart: Area's sweep can't order the two and steps by its
 * tolerance, 1e-14 of |y|, a million times or more (seconds for each outline, or no end). Material joins that outline with its
 * edges that overlap the corners, lines that enclose nothing. For every test (robolectric.properties): a sandbox's Paths outlive
 * a test class, so all must have this shadow.
 */
@Implements(Path::class)
class PickerPath : ShadowLegacyPath() {
    @RealObject private lateinit var path: Path

    @Implementation
    override fun op(path1: Path, path2: Path, op: Path.Op): Boolean {
        val shape = ShadowLegacyPath::class.java.getDeclaredMethod("getJavaShape").apply { isAccessible = true }
        if (op != Path.Op.UNION || !Area(shape.invoke(Shadow.extract(path2)) as Shape).isEmpty) return super.op(path1, path2, op)
        if (path1 !== path) set(path1)
        return true
    }
}
