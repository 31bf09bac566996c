package g.a.z1.c

import g.a.a2.s

/**
 * Singleton, so every caller shares the same single marker instance.
 */
object a {
    // Marker that stands in for a null value
    @JvmField
    val a = s("NULL")
}
