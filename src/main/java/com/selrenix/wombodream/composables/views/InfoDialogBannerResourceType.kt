/*
 * A sealed choice of info dialog banner: either a Lottie animation or a drawable, each given by a
 * resource id.
 */
package com.selrenix.wombodream.composables.views

sealed class InfoDialogBannerResourceType {
    data class LottieAnimation(
        val resId: Int
    ) : InfoDialogBannerResourceType()

    data class DrawableResource(
        val bannerImageResId: Int
    ) : InfoDialogBannerResourceType()
}
