package sh.avo

/**
 * The environment AvoImpl is built for. Outside PROD every event is checked, reported to AvoInvoke
 * and logged; any environment other than PROD and DEV has no Firebase Analytics key of its own.
 */
enum class AvoEnv {
    PROD,
    DEV,
    STAGING,
}
