/*
 * Builds the profile settings screen as a composable lambda that takes padding from its caller.
 * The lambda lays out one vertically scrolling column. It starts with account details, shown only
 * while a profile is loaded. Then come three toggle rows for haptic feedback, multiple outputs and
 * dark mode, followed by a reset-password action, social link buttons and an acknowledgements
 * link. Every piece of state arrives as a State or MutableState holder that is read during
 * composition, so a change to any holder recomposes the rows that read it. User actions leave
 * through the passed callbacks and handler objects, and bottom sheets open through
 * openBottomSheet.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.modernstorage.permissions.RequestAccess
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.lightPurple
import com.selrenix.wombodream.ui.theme.purple2
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Returns a lambda instead of emitting UI directly, so the caller can place it in a slot that
 * supplies PaddingValues. Nothing is drawn until that lambda is invoked in composition, and the
 * parameters stay captured inside it.
 */
@Composable
internal fun ProfileSettingScreenContent(
    openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
    userProfile: MutableState<LocalUserProfile?>,
    requestAccessForProfilePicture: ManagedActivityResultLauncher<RequestAccess.Args, Boolean>,
    onHapticFeedbackToggled: (Boolean) -> Unit,
    isHapticFeedbackEnabled: MutableState<Boolean>,
    userMembershipState: State<Membership>,
    onMultiOutputToggled: (Boolean) -> Unit,
    isMultiOutputEnabled: MutableState<Boolean>,
    onDarkModeToggled: (Boolean) -> Unit,
    dreamColorMode: MutableState<DreamColorMode>,
    coroutineScope: CoroutineScope,
    uriHandler: UriHandler,
    appAnalytics: AppAnalytics,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(innerPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The scroll modifier comes before both paddings, so the 16.dp side margins and the
        // caller's inner padding sit inside the scrolling area and scroll with the content.
        Spacer(modifier = Modifier.height(30.dp))

        // When the profile is null, the avatar, username, email and their spacers are all skipped,
        // and the toggles follow straight after the 30.dp top gap. Inside this block the lambda
        // parameter shadows the MutableState parameter, so userProfile here is the
        // LocalUserProfile itself.
        userProfile.value?.let { userProfile ->
            ImageWithBottomButton(
                userProfile,
                RequestProfilePictureAccessAction(requestAccessForProfilePicture)
            )
            Spacer(modifier = Modifier.height(40.dp))

            // Each info row fills the width and uses SpaceBetween, so the label hugs the start
            // edge and the value hugs the end edge whatever their lengths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                SubheaderTwo(
                    text = stringResource(R.string.username_label),
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                )

                // The username gets a leading "@", so a username of dreamer is shown as @dreamer.
                BodyOne(
                    text = "@${userProfile.username}",
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.End,
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                SubheaderTwo(
                    text = stringResource(R.string.email_label),
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                )


                // The email is shown exactly as stored on the profile, with no prefix or
                // formatting.
                BodyOne(
                    text = userProfile.email,
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.End,
                )
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            SubheaderTwo(
                text = stringResource(R.string.haptic_feedback_label),
                color = WomboDreamTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
            )

            // Delegating with by reads the MutableState during composition, so any write to
            // isHapticFeedbackEnabled recomposes this row. The switch is controlled: it shows a
            // new position only once that state changes, not when the user taps it.
            val hapticFeedbackEnabled by isHapticFeedbackEnabled

            Switch(
                checked = hapticFeedbackEnabled,
                onCheckedChange = remember(onHapticFeedbackToggled) {
                    // Keyed on the callback, the handler stays the same across recompositions. A
                    // new one is built only when a different onHapticFeedbackToggled is passed, so
                    // the switch never keeps an outdated callback.
                    HapticFeedbackToggleAction(onHapticFeedbackToggled)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = lightPurple,
                    checkedTrackColor = purple2,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = purple2,
                    uncheckedTrackColor = lightPurple,
                    uncheckedTrackAlpha = 1f,
                ),
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Drawn at 70% alpha to read as secondary text, and capped at two lines, so longer text is
        // cut off.
        BodyOne(
            text = stringResource(R.string.haptic_feedback_description),
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2,
            textAlign = TextAlign.Start,
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Read once per composition and shared by the multi-output and dark-mode rows. Because it
        // reads State.value during composition, a membership change recomposes both rows and
        // changes the keys of their remembered handlers.
        val isPremiumMember = userMembershipState.value.isPremiumMember

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The inner row groups the label, a 4.dp gap and the premium star at the start, so the
            // outer SpaceBetween pushes only the switch to the end edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                SubheaderTwo(
                    text = "Make multiple outputs",
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_premium_star),
                    contentDescription = "premium content",
                    tint = WomboDreamTheme.colors.purpleShade
                )
            }

            // Worked cases for the switch below: premium false with a stored value of true shows
            // off; premium true with a stored true shows on; premium true with a stored false
            // shows off.
            val multipleDreamsEnabled by isMultiOutputEnabled

            Switch(
                // Only premium members see multiple outputs as enabled
                checked = if (isPremiumMember) multipleDreamsEnabled else false,
                onCheckedChange = remember(isPremiumMember, onMultiOutputToggled, openBottomSheet) {
                    // The keys include isPremiumMember, so a membership change rebuilds the
                    // handler with the new flag instead of keeping the flag captured at first
                    // composition. The handler is given both the toggle callback and
                    // openBottomSheet.
                    MultiOutputToggleAction(
                        isPremiumUser = isPremiumMember,
                        onMultiOutputToggled = onMultiOutputToggled,
                        openBottomSheet = openBottomSheet
                    )
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = lightPurple,
                    checkedTrackColor = purple2,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = purple2,
                    uncheckedTrackColor = lightPurple,
                    uncheckedTrackAlpha = 1f,
                ),
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Uses the same muted 70% alpha and two-line cap as the haptic description above.
        BodyOne(
            text = "Creates four outputs with the same prompt and style that you can select to fully develop.",
            color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2,
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                SubheaderTwo(
                    text = "Dark mode",
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_premium_star),
                    contentDescription = "premium content",
                    tint = WomboDreamTheme.colors.purpleShade
                )
            }

            // Only DARK_MODE counts as on; every other DreamColorMode value shows the switch off.
            // Unlike the multi-output switch, the displayed state here is not gated by membership,
            // and premium status reaches only the handler.
            val isDarkMode = dreamColorMode.value == DreamColorMode.DARK_MODE

            Switch(
                checked = isDarkMode,
                onCheckedChange = remember(isPremiumMember, onDarkModeToggled, openBottomSheet) {
                    // Rebuilt under the same three keys as the multi-output handler, so a
                    // membership or callback change always reaches it.
                    darkModeToggleHandler(
                        isPremiumUser = isPremiumMember,
                        onDarkModeToggled = onDarkModeToggled,
                        openBottomSheet = openBottomSheet
                    )
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = lightPurple,
                    checkedTrackColor = purple2,
                    checkedTrackAlpha = 1f,
                    uncheckedThumbColor = purple2,
                    uncheckedTrackColor = lightPurple,
                    uncheckedTrackAlpha = 1f,
                ),
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Uses the same null check as the account details, so the reset-password action appears
        // only while a profile is loaded. The profile value itself is not used inside the block.
        userProfile.value?.let {
            ButtonText(
                text = stringResource(R.string.action_reset_password),
                color = purple2,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = remember(openBottomSheet) { resetPasswordHandler(openBottomSheet) }
                    ),
                textAlign = TextAlign.Center
            )
            // This 24.dp gap sits inside the null check. Without a profile, only the 8.dp gap
            // above separates the dark-mode row from the connect heading.
            Spacer(modifier = Modifier.height(24.dp))
        }

        // fillMaxWidth combined with TextAlign.Center centers the heading across the full column
        // width.
        SubheaderTwo(
            text = stringResource(R.string.connect_with_us),
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Modifier.align is available because this Row is a child of the Column, and it centers
        // the icon group horizontally. Arrangement.Start then packs the buttons left to right
        // within that wrapped width.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each social button passes the same coroutine scope, UriHandler and analytics to its
            // own handler. Unlike the switch and text handlers, these handlers are not wrapped in
            // remember.
            IconButton(
                onClick = OpenDiscordLink(
                    coroutineScope,
                    uriHandler,
                    appAnalytics
                ),
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.discord_icon),
                        contentDescription = "Discord",
                    )
                }
            )

            // Fixed 16.dp horizontal gaps separate the three icon buttons.
            Spacer(modifier = Modifier.width(16.dp))

            IconButton(
                onClick = socialLinkHandler2(
                    coroutineScope,
                    uriHandler,
                    appAnalytics

                ),
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.instagram_icon),
                        contentDescription = "Instagram",
                    )
                }
            )

            Spacer(modifier = Modifier.width(16.dp))

            IconButton(
                onClick = socialLinkHandler3(
                    coroutineScope,
                    uriHandler,
                    appAnalytics

                ),
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.twitter_x_icon),
                        contentDescription = "Twitter",
                    )
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Separates the social row from the acknowledgements link at the bottom of the scrolling
        // column.
        Spacer(modifier = Modifier.height(24.dp))

        // The text does not fill the width, so only its own bounds are clickable, and the column's
        // center alignment positions it. Its handler is remembered on openBottomSheet, like the
        // reset-password handler.
        Text(
            text = "Acknowledgements",
            modifier = Modifier.clickable(
                onClick = remember(openBottomSheet) { acknowledgementsClickHandler(openBottomSheet) }
            ),
            color = WomboDreamTheme.colors.purpleShade,
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            fontFamily = interFonts,
            textDecoration = TextDecoration.Underline,
            letterSpacing = (-0.4).sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.94.sp
        )
    }
}
