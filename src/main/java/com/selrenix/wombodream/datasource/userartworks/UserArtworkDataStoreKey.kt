package com.selrenix.wombodream.datasource.userartworks

/**
 * A page of a user's artworks: whose, where it starts on the server (null: the first page), how
 * many items to ask for, and the rank the page gets in the local list.
 */
data class UserArtworkDataStoreKey(
    val userId: String,
    val cursor: String?,
    val limit: Int,
    val page: Int,
)
