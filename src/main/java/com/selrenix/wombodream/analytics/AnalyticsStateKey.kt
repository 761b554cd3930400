package com.selrenix.wombodream.analytics

/**
 * Keys of the values kept between analytics events (AppAnalytics.storeIntermediaryState and
 * intermediaryState); key is the name each is stored under.
 */
enum class AnalyticsStateKey(val key: String) {
    ArtCreationState("art_creation_state"),
    ArtCreationStartTime("art_creation_start_time"),
    RegenerationState("regeneration_state"),
    VariationSource("variation_source"),
    AuthenticationSource("authentication_source"),
    AuthenticationMethod("authentication_method"),
    AnonUserIdBeforePremiumPurchase("anon_user_id_before_premium_purchase"),
}
