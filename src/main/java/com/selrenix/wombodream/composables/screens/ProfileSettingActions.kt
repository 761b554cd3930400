/*
 * Builds the callbacks and icon slots for the profile settings screen. Each factory captures its
 * arguments and returns a lambda, so nothing runs until the screen invokes it. The sheet handlers
 * only pass a ProfileSettingScreenBottomSheetType to the caller's openBottomSheet. The privacy and
 * dark mode handlers forward to the caller's toggle callbacks. The social handlers fire an
 * analytics event in the given scope and then open a link through the UriHandler. The icon
 * factories return composable lambdas that draw drawable resources.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalUserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * The private-account switch shows !isPublic, so a tap asks for the opposite of the stored
 * isPublic.
 */
internal fun privacyToggleHandler(
    onUserProfilePrivacyToggled: (Boolean) -> Unit,
    user: LocalUserProfile,
): (Boolean) -> Unit = {
    onUserProfilePrivacyToggled(!user.isPublic)
}

/**
 * Same gate as MultiOutputToggleAction: non-premium users get the dark mode benefit sheet.
 */
internal fun darkModeToggleHandler(
    isPremiumUser: Boolean,
    onDarkModeToggled: (Boolean) -> Unit,
    openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
): (Boolean) -> Unit = { darkModeEnabled ->
    if (isPremiumUser) {
        // For premium users the new switch value goes straight to the callback.
        onDarkModeToggled(darkModeEnabled)
    } else {
        // For other users the requested value is dropped and onDarkModeToggled is never called, so
        // only the sheet appears.
        openBottomSheet(ProfileSettingScreenBottomSheetType.PremiumDarkModeBenefitSheet)
    }
}

/**
 * This returns a no-argument callback that asks the caller to show the reset password sheet. The
 * handler itself opens nothing.
 */
internal fun resetPasswordHandler(
    openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
): () -> Unit = {
    openBottomSheet(ProfileSettingScreenBottomSheetType.ResetPasswordBottomSheet)
}

/**
 * This has the same shape as resetPasswordHandler, but it asks for the acknowledgements sheet.
 */
internal fun acknowledgementsClickHandler(
    openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
): () -> Unit = {
    openBottomSheet(ProfileSettingScreenBottomSheetType.AcknowledgmentBottomSheet)
}

/**
 * Like OpenDiscordLink: the analytics call is launched, and the link opens without waiting for it.
 */
internal fun socialLinkHandler2(
    coroutineScope: CoroutineScope,
    uriHandler: UriHandler,
    appAnalytics: AppAnalytics,
): () -> Unit = {
    coroutineScope.launch {
        // This runs inside the launched coroutine, so it may finish after openUri below, or never
        // run if the scope is cancelled first.
        appAnalytics.socialsClicked(Avo.SocialPlatform.INSTAGRAM)
    }
    uriHandler.openUri("http://instagram.com/example.app")
}

/**
 * This is the Twitter counterpart of socialLinkHandler2. It keeps the same order: the event is
 * launched first and the link opens without waiting for it.
 */
internal fun socialLinkHandler3(
    coroutineScope: CoroutineScope,
    uriHandler: UriHandler,
    appAnalytics: AppAnalytics,
): () -> Unit = {
    coroutineScope.launch {
        // The event is tagged with the TWITTER platform, so the two social clicks are told apart
        // only by this value.
        appAnalytics.socialsClicked(Avo.SocialPlatform.TWITTER)
    }
    uriHandler.openUri("http://twitter.com/example_app")
}

/**
 * These factories return composable lambdas meant for icon slots. Each draws a drawable resource
 * with a fixed content description for accessibility.
 */
internal fun profileSettingSocialIcon1(): @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.discord_icon), contentDescription = "Discord")
}

internal fun profileSettingSocialIcon2(): @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.instagram_icon), contentDescription = "Instagram")
}

internal fun profileSettingSocialIcon3(): @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.twitter_x_icon), contentDescription = "Twitter")
}
