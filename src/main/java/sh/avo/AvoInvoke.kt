package sh.avo

import android.util.Log

/**
 * Receives, outside PROD, the result of each event's checks and the start of AvoImpl. Nothing
 * reaches Avo's service from here: the reports are written to the log.
 */
object AvoInvoke {
    fun invoke(eventId: String, eventHash: String, messages: List<AvoAssertMessage>) {
        Log.d("AvoInvoke", "event $eventId ($eventHash): ${messages.size} failed checks ${messages.map { it.message }}")
    }

    fun invokeMeta(type: String, messages: List<AvoAssertMessage>) {
        Log.d("AvoInvoke", "$type: ${messages.size} messages")
    }
}
