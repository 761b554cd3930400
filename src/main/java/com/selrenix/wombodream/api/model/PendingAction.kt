package com.selrenix.wombodream.api.model

/**
 * What still has to be sent to the server for a liked entry: nothing, the like, or the unlike.
 */
enum class PendingAction {
    NOTHING,
    UPLOAD,
    DELETE,
}
