package com.selrenix.wombodream.api.model

/**
 * A row of one of the app's own tables, identified by its local id.
 */
interface DreamEntity {
    val id: Long
}
