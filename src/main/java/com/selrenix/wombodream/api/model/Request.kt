package com.selrenix.wombodream.api.model

/**
 * The kinds of fetch whose last time is kept in last_requests, one per stored feed or list.
 */
enum class Request {
    ASPECT_RATIOS,
    USER_CREDITS,
    COMMUNITY_ARTWORKS,
    DISCOVER_ARTWORKS,
    USER_ARTWORKS,
    LIKED_ARTWORKS,
}
