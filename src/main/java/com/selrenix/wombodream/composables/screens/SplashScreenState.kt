package com.selrenix.wombodream.composables.screens

/** Where the splash screen goes once the membership and the onboarding flag are known. */
enum class SplashScreenState {
    Loading,
    OpenDreamPremium,
    OpenGallery,
    OpenOnboarding,
}
