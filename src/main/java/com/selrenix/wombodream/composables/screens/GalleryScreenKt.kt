package com.selrenix.wombodream.composables.screens

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionRequired
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.InfoDialog
import com.selrenix.wombodream.composables.views.InfoDialogAction
import com.selrenix.wombodream.composables.views.InfoDialogBannerResourceType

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
                    {},
                    InfoDialogBannerResourceType.LottieAnimation(R.raw.notification_bell),
                    callToAction = stringResource(R.string.get_notified_for_the_newest_dream_updates_hot_new_styles_and_more),
                    primaryAction = InfoDialogAction(
                        label = stringResource(R.string.turn_on_notifications),
                        action = {}
                    ),
                    onDismissed = { onPermissionNotGrantedDismissed() },
                    secondaryAction = InfoDialogAction(
                        label = stringResource(R.string.maybe_later),
                        action = { onPermissionNotGrantedDismissed() }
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
