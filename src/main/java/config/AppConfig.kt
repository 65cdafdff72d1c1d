package config

/**
 * App-wide keys and settings.
 */
object AppConfig {
    /** Boolean extra of SupportContactActivity: true opens the help-desk portal. */
    val supportKey = "isSupportPortal"
}
