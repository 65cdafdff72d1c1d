package maths

/** Small number helpers. */
object MathUtils {
    /** The angle in degrees brought into [0, 360). */
    fun normalizeAngle(angle: Float): Float = (angle % 360 + 360) % 360
}
