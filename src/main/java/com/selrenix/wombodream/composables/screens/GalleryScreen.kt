package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.interFonts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.selrenix.wombodream.component.text.HeaderFour
import com.selrenix.wombodream.util.verticalGradientScrim
import sh.avo.Avo
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionRequired
import com.selrenix.wombodream.composables.views.InfoDialog
import com.selrenix.wombodream.composables.views.InfoDialogAction
import com.selrenix.wombodream.composables.views.InfoDialogBannerResourceType

// Bottom navigation bar with the home feed and profile icons; the unselected one is dimmed.
@Composable
fun DreamBottomBar(
	isHomeSelected: Boolean,
	onProfileSelected: () -> Unit,
	onHomeSelected: () -> Unit
) {
	BottomAppBar(
		backgroundColor = WomboDreamTheme.colors.surfaceColor,
		modifier = Modifier.fillMaxWidth().navigationBarsHeight(56.dp),
		cutoutShape = null,
		elevation = 0.dp
	) {
		// This padding keeps the icons above that inset, inside the 56dp band.
		Row(
			Modifier.navigationBarsPadding().align(Alignment.CenterVertically),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// Exactly one icon is at full color; when isHomeSelected is false, profile is
			// highlighted and home drops to 30% alpha.
			val homeColor =
				if (isHomeSelected) WomboDreamTheme.colors.bottomBarIcon else WomboDreamTheme.colors.bottomBarIcon.copy(alpha = 0.3f)

			Icon(
				painterResource(R.drawable.home_feed_bottom_bar_icon),
				contentDescription = "home feed",
				modifier = Modifier.weight(1f).clickable(onClick = onHomeSelected),
				tint = homeColor
			)

			val profileColor =
				if (isHomeSelected) WomboDreamTheme.colors.bottomBarIcon.copy(alpha = 0.3f) else WomboDreamTheme.colors.bottomBarIcon

			Icon(
				painterResource(R.drawable.profile_bottom_bar_icon),
				contentDescription = "profile",
				modifier = Modifier.weight(1f).clickable(onClick = onProfileSelected),
				tint = profileColor
			)
		}
	}
}

// Full-width clickable row holding a label on the left and an icon on the right.

@Composable
private fun ContextAction(text: String, @DrawableRes icon: Int, iconColor: Color, action: () -> Unit) {
    // Modifier order matters: background comes before padding, so the fill covers the 16dp inset,
    // while clickable comes after padding, so taps only register inside the inset and not on the
    // padded edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DreamBlack)
            .padding(16.dp)
            .clickable { action() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the icon share iconColor, so both change colour together.
        Text(
            text = text,
            color = iconColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = interFonts,
            letterSpacing = (-0.25).sp,
            lineHeight = 16.94.sp
        )

        // Accessibility services read the same fixed description for every icon passed in.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "button icon",
            tint = iconColor
        )
    }
}

// Header of the discover feed: the title, the Discord, dark/light mode toggle and settings
// icon buttons, and the premium image.
@Composable
fun HomeFeedHeader(
    modifier: Modifier = Modifier,
    isPremiumUser: Boolean,
    currentMode: DreamColorMode,
    openSettings: () -> Unit,
    openDiscord: () -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onModeToggled: (DreamColorMode) -> Unit,
    openPremiumDarkModeBenefitBottomSheet: () -> Unit,
){
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier is chained after the scrim and the horizontal padding, so it
        // applies to this inner Box only; the outer Box always fills the width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .verticalGradientScrim(DreamBlack, 1f, 0f)
                .padding(horizontal = 16.dp)
                .then(modifier),
            contentAlignment = Alignment.CenterStart
        ) {
            // The title and the icon Row are siblings in a Box, not a Row, so no space is kept
            // between them and a long title can run under the icons.
            HeaderFour(
                text = stringResource(id = R.string.discover_feed_title),
                color = WomboDreamTheme.colors.topBarText,
                modifier = Modifier.align(Alignment.CenterStart),
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = openDiscord) {
                    Icon(
                        painter = painterResource(R.drawable.ic_discord),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                // Free users still see the toggle icon; a tap opens the bottom sheet and
                // onModeToggled is never called.
                IconButton(onClick = {
                    // Only allow this action for Premium user
                    // Show the premium dark mode benefit bottom sheet for free user instead
                    if (isPremiumUser) {
                        // This `when` is used as a value, so it must cover every DreamColorMode; a
                        // new mode will not compile until it gets a toggle target here.
                        val newMode = when (currentMode) {
                            DreamColorMode.LIGHT_MODE, DreamColorMode.SYSTEM -> DreamColorMode.DARK_MODE
                            DreamColorMode.DARK_MODE -> DreamColorMode.LIGHT_MODE
                        }
                        onModeToggled(newMode)
                    } else {
                        openPremiumDarkModeBenefitBottomSheet()

                    }
                }) {
                    // The icon shows the mode a tap switches to: dark mode shows the light-mode
                    // icon.
                    Icon(
                        painter = painterResource(
                            if (currentMode == DreamColorMode.DARK_MODE) R.drawable.ic_light_mode else R.drawable.ic_dark_mode,
                        ),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                IconButton(onClick = { openSettings() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                // Premium image, opens Dream Premium when clicked
                Image(
                    painter = painterResource(R.drawable.ic_dream_premium),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The source tells the handler this entry point was the premium button.
                        openDreamPremium(Avo.PremiumSource.PREMIUM_BUTTON)
                    },
                )
            }
        }
    }
}

@Composable
fun ArtworkUserPill(
    user: FeedArtworkUser,
    modifier: Modifier = Modifier,
    onUserPillClicked: (FeedArtworkUser) -> Unit
) {
    // A click anywhere on the pill, avatar included, passes this same user back to the caller.
    Card(
        modifier = modifier.clickable { onUserPillClicked(user) },
        shape = RoundedCornerShape(24.dp),
        backgroundColor = Color.Transparent,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The default profile drawable covers both the loading and failure states, so a null
            // or unreachable photoUrl still shows an avatar. Crop keeps the 14dp circle filled.
            AsyncImage(
                model = user.photoUrl,
                contentDescription = user.username,
                modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.default_profile_picture),
                error = painterResource(R.drawable.default_profile_picture),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // A single line with ellipsis stops a long username from wrapping and making the pill
            // taller.
            Text(
                text = user.username,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = interFonts,
                letterSpacing = (-0.25).sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.52.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The star and its 2dp gap are added only for premium users, so other pills end right
            // after the name.
            if (user.isPremium) {
                Spacer(modifier = Modifier.width(2.dp))
                AsyncImage(
                    model = R.drawable.ic_artwork_user_premium_star,
                    contentDescription = "premium user",
                    modifier = Modifier.size(10.dp),
                )
            }
        }
    }
}

// Shows the matching prompt for each state of the push notification permission.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PushNotificationPermissionPrompt(
    onPermissionGranted: () -> Unit,
    state: PermissionState,
    navigateToSettingsScreen: () -> Unit,
    shouldPermissionNotGrantedAlertIfNeeded: Boolean,
    onPermissionNotGrantedDismissed: () -> Unit,
    shouldShowPermissionNotAvailableAlertIfNeeded: Boolean,
    onPermissionNotAvailableDismissed: () -> Unit
) {
    // PermissionRequired shows exactly one of three branches: the trailing content when granted,
    // the not-granted content while the request can still be made, and the not-available content
    // once it cannot. When a flag is false, its branch draws nothing.
    PermissionRequired(
        permissionState = state,
        permissionNotGrantedContent = {
            if (shouldPermissionNotGrantedAlertIfNeeded)
                InfoDialog(
                    ComposableSingletonsGalleryScreenKt3,
                    InfoDialogBannerResourceType.LottieAnimation(R.raw.notification_bell),
                    descriptionText = stringResource(R.string.get_notified_for_the_newest_dream_updates_hot_new_styles_and_more),
                    primaryAction = InfoDialogAction(
                        actionText = stringResource(R.string.turn_on_notifications),
                        onClick = { state.launchPermissionRequest() }
                    ),
                    onDismissed = { onPermissionNotGrantedDismissed() },
                    secondaryAction = InfoDialogAction(
                        actionText = stringResource(R.string.maybe_later),
                        onClick = { onPermissionNotGrantedDismissed() }
                    )
                )
        },
        permissionNotAvailableContent = {
            if (shouldShowPermissionNotAvailableAlertIfNeeded)
                AlertDialog(
                    onDismissRequest = onPermissionNotAvailableDismissed,
                    confirmButton = {
                        TextButton(
                            onClick = navigateToSettingsScreen
                        ) {
                            // In the not-available branch the in-app request can no longer be
                            // made, so this button leads to the settings screen instead.
                            Text(
                                text = stringResource(R.string.turn_on_notifications),
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = onPermissionNotAvailableDismissed) {
                            // Close and a tap outside the dialog call the same dismiss callback,
                            // so both are handled alike.
                            Text(text = stringResource(R.string.close), fontWeight = FontWeight.SemiBold)
                        }
                    },
                    title = {
                        Text(text = stringResource(R.string.notifications_are_turned_off))
                    },
                    text = {
                        Text(text = stringResource(R.string.turn_notification_back_on_to_get_status_updates_through_notifications))
                    },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
        }
    ) {
        // Keyed on Unit, so onPermissionGranted runs once each time the granted branch enters
        // composition, not on every recomposition. If the permission is lost and granted again, it
        // runs again.
        LaunchedEffect(Unit) {
            onPermissionGranted()
        }
    }
}
