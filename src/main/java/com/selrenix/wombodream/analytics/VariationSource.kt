package com.selrenix.wombodream.analytics

/**
 * What started a variation of an artwork, kept under AnalyticsStateKey.VariationSource.
 */
enum class VariationSource {
    NotApplicable,
    UseAsTemplate,
    MakeVariation,
}
