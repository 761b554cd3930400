package sh.avo

/**
 * Where AvoImpl sends its events: make once when AvoImpl is built (the one-argument form when the
 * two-argument one throws AvoException), then for each event setUserProperties and logEvent.
 */
interface ICustomDestination {
    fun make(env: AvoEnv, apiKey: String?)

    fun make(env: AvoEnv)

    fun logEvent(name: String, props: Map<String, Any?>)

    fun setUserProperties(userId: String, props: Map<String, Any?>)
}
