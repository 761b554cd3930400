/*
 * Builds a scrollable profile settings screen from state holders and callbacks supplied at
 * construction. The composable invoke reads those states while it runs, so the switches show
 * current values. It does not change state itself; every tap goes to a handler object built from
 * the injected callbacks. Account rows (username, email, privacy switch, reset password) appear
 * only while a profile is loaded. The haptic, multiple-output and dark-mode switches, the social
 * buttons and the acknowledgements link appear in every case. The vertical order on screen is the
 * order of calls inside the Column.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.lightPurple
import com.selrenix.wombodream.ui.theme.purple2

import kotlinx.coroutines.CoroutineScope

/**
 * Holds every input as a constructor field, so the screen takes only padding when invoked. The
 * State and MutableState fields are only read here, never written, and Compose redraws the parts
 * that read them when their values change. The lambdas and openBottomSheet are passed on to
 * handler objects, which decide what each tap does.
 */
internal class ProfileSettingContent(
    private val openBottomSheet: (ProfileSettingScreenBottomSheetType) -> Unit,
    private val userProfile: State<LocalUserProfile?>,
    private val requestAccessForProfilePicture: ManagedActivityResultLauncher<RequestAccess.Args, Boolean>,
    private val onUserProfilePrivacyToggled: (Boolean) -> Unit,
    private val onHapticFeedbackToggled: (Boolean) -> Unit,
    private val isHapticFeedbackEnabled: MutableState<Boolean>,
    private val userMembershipState: State<Membership>,
    private val onMultiOutputToggled: (Boolean) -> Unit,
    private val isMultiOutputEnabled: MutableState<Boolean>,
    private val onDarkModeToggled: (Boolean) -> Unit,
    private val dreamColorMode: MutableState<DreamColorMode?>,
    private val coroutineScope: CoroutineScope,
    private val uriHandler: UriHandler,
    private val appAnalytics: AppAnalytics
) {
    /**
     * Declared as an operator so callers can invoke an instance like a composable function,
     * passing the padding of the surrounding layout.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Modifier order matters here: padding comes after verticalScroll, so both paddings sit
        // inside the scrolling content and move with it. innerPadding adds to the fixed 16dp on
        // each side, so an innerPadding of 8dp start gives 24dp from the left edge.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Theme colors are captured once and shared by every row below, so all text in the
            // column uses the same palette.
            val wombo = WomboDreamTheme.colors
            // The profile is read once per pass. A null value hides both the account block here
            // and the reset-password button further down, while the app settings still render.
            val user = userProfile.value

            Spacer(modifier = Modifier.height(30.dp))

            if (user != null) {
                // The change-photo tap goes through the permission launcher passed in from
                // outside, wrapped in RequestProfilePictureAccessAction.
                ImageWithBottomButton(user, onChangePhotoClicked = RequestProfilePictureAccessAction(requestAccessForProfilePicture))

                Spacer(modifier = Modifier.height(40.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each row declares its own start alignment for the label, while the value on
                    // the right is aligned to the end.
                    val startItemsTextAlign = TextAlign.Start
                    SubheaderTwo(
                        stringResource(id = R.string.username_label),
                        color = wombo.textPrimary,
                        textAlign = startItemsTextAlign,
                    )
                    // The handle is shown with a leading @, so a username of dreamer reads as
                    // @dreamer.
                    BodyOne(
                        "@" + user.username,
                        color = wombo.textPrimary,
                        textAlign = TextAlign.End
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    val startItemsTextAlign = TextAlign.Start
                    SubheaderTwo(
                        stringResource(id = R.string.email_label),
                        color = wombo.textPrimary,
                        textAlign = startItemsTextAlign,
                    )
                    // The email is shown as stored, with no prefix and no formatting.
                    BodyOne(user.email, color = wombo.textPrimary, textAlign = TextAlign.End)
                }
                Spacer(modifier = Modifier.height(20.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    val startItemsTextAlign = TextAlign.Start
                    SubheaderTwo(
                        stringResource(id = R.string.private_account),
                        color = wombo.textPrimary,
                        textAlign = startItemsTextAlign,
                    )
                    // The switch is the inverse of isPublic. A public profile shows the switch
                    // off, and a private one shows it on. The handler from privacyToggleHandler
                    // receives the new checked value along with the user captured in this pass.
                    Switch(
                        checked = !user.isPublic,
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = lightPurple,
                            checkedTrackColor = purple2,
                            checkedTrackAlpha = 1f,
                            uncheckedThumbColor = purple2,
                            uncheckedTrackColor = lightPurple,
                            uncheckedTrackAlpha = 1f
                        ),
                        onCheckedChange = privacyToggleHandler(onUserProfilePrivacyToggled, user)
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The description is greyed to 70% alpha and capped at four lines, and any longer
                // text is cut off.
                BodyOne(
                    stringResource(id = R.string.private_account_setting_desc),
                    color = wombo.textPrimary.copy(alpha = .7f),
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 4,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The divider and its spacers separate the account block from the app settings.
                // They exist only when a profile is present, so the layout closes up when there is
                // no user.
                Divider(color = lightPurple)
                Spacer(modifier = Modifier.height(4.dp))
            }

            // Haptic feedback

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                val startItemsTextAlign = TextAlign.Start
                SubheaderTwo(
                    stringResource(id = R.string.haptic_feedback_label),
                    color = wombo.textPrimary,
                    textAlign = startItemsTextAlign,
                )
                // The checked state comes straight from isHapticFeedbackEnabled, which this class
                // never writes. The switch changes position only once that state changes in
                // response to the toggle.
                Switch(
                    checked = isHapticFeedbackEnabled.value,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = lightPurple,
                        checkedTrackColor = purple2,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = purple2,
                        uncheckedTrackColor = lightPurple,
                        uncheckedTrackAlpha = 1f
                        ),
                    onCheckedChange = HapticFeedbackToggleAction(onHapticFeedbackToggled)
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The description uses the same 70% alpha treatment as the privacy note but is limited
            // to two lines.
            BodyOne(
                stringResource(id = R.string.haptic_feedback_description),
                color = wombo.textPrimary.copy(alpha = .7f),
                modifier = Modifier.fillMaxWidth(),
                maxLines = 2,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Multioutput

            val isPremium = userMembershipState.value.isPremiumMember
            // The isPremium flag, read just above from the membership state, is evaluated on every
            // pass. A change in membership therefore updates both this switch and the handler it
            // is given.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val startItemsTextAlign = TextAlign.Start
                    SubheaderTwo(
                        text = stringResource(id = R.string.make_multiple_outputs),
                        color = wombo.textPrimary,
                        textAlign = startItemsTextAlign,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The star icon is decorative beside the label. Its contentDescription is a
                    // fixed English string rather than a string resource.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_premium_star),
                        contentDescription = "premium content",
                        tint = wombo.purpleShade
                    )
                }
                // The switch shows on only when the user is premium and the setting is enabled. A
                // non-premium user with isMultiOutputEnabled true sees it off.
                // MultiOutputToggleAction gets isPremium, the toggle callback and openBottomSheet,
                // so it can react to the membership value captured here.
                Switch(
                    checked = isPremium && isMultiOutputEnabled.value,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = lightPurple,
                        checkedTrackColor = purple2,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = purple2,
                        uncheckedTrackColor = lightPurple,
                        uncheckedTrackAlpha = 1f
                    ),
                    onCheckedChange = MultiOutputToggleAction(
                        isPremium,
                        onMultiOutputToggled,
                        openBottomSheet
                    )
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            BodyOne(
                stringResource(id = R.string.multi_output_desc),
                color = wombo.textPrimary.copy(alpha = .7f),
                modifier = Modifier.fillMaxWidth(),
                maxLines = 2,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(4.dp))


            // Dark mode toggle
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The label row mirrors the multiple-output row, including the premium star.
                // Unlike that row, the switch state below does not factor in isPremium.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val startItemsTextAlign = TextAlign.Start
                    SubheaderTwo(
                        text = stringResource(id = R.string.dark_mode),
                        color = wombo.textPrimary,
                        textAlign = startItemsTextAlign,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_premium_star),
                        contentDescription = "premium content",
                        tint = wombo.purpleShade
                    )
                }
                // The switch is on only for DARK_MODE. A null dreamColorMode or any other mode
                // shows it off. Premium status reaches only the handler built by
                // darkModeToggleHandler, not the checked state.
                Switch(
                    checked = dreamColorMode.value == DreamColorMode.DARK_MODE,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = lightPurple,
                        checkedTrackColor = purple2,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = purple2,
                        uncheckedTrackColor = lightPurple,
                        uncheckedTrackAlpha = 1f
                    ),
                    onCheckedChange = darkModeToggleHandler(
                        isPremium,
                        onDarkModeToggled,
                        openBottomSheet
                    )
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            if (user != null) {
                // Reset password is offered only when a profile is loaded. Its click goes to
                // resetPasswordHandler, which is given openBottomSheet.
                ButtonText(
                    stringResource(id = R.string.action_reset_password), color = purple2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = resetPasswordHandler(openBottomSheet)),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // From this heading down, every element renders whether or not a user is loaded.
            SubheaderTwo(
                stringResource(id = R.string.connect_with_us),
                modifier = Modifier.fillMaxWidth(),
                color = wombo.textPrimary,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The align modifier centers the button row within the Column, independent of the
            // row's own start arrangement.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each of the three buttons gets the same coroutine scope, URI handler and
                // analytics instance. Only the handler type and icon differ between them, and the
                // buttons appear in the order they are called here.
                IconButton(
                    onClick = OpenDiscordLink(coroutineScope, uriHandler, appAnalytics),
                    content = profileSettingSocialIcon1()
                )
                Spacer(modifier = Modifier.width(16.dp))
                IconButton(
                    onClick = socialLinkHandler2(coroutineScope, uriHandler, appAnalytics),
                    content = profileSettingSocialIcon2()
                )
                Spacer(modifier = Modifier.width(16.dp))
                IconButton(
                    onClick = socialLinkHandler3(coroutineScope, uriHandler, appAnalytics),
                    content = profileSettingSocialIcon3()
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The acknowledgements link is a plain Text made clickable, underlined and styled by
            // hand (14sp, semibold, tightened letter spacing) rather than through the shared text
            // components. Its tap goes to a handler given openBottomSheet.
            Text(
                stringResource(id = R.string.acknowledgements),
                modifier = Modifier.clickable(onClick = acknowledgementsClickHandler(openBottomSheet)),
                color = wombo.purpleShade,
                fontSize = 14.sp,
                lineHeight = 16.94.sp,
                fontFamily = interFonts,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.4).sp,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        }
    }
}
