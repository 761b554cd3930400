/*
 * A single shared error for gallery responses that come back without a body.
 */
package com.selrenix.wombodream.datasource

object FailedToFetchArtwork : Throwable()
