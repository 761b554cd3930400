/*
 * Renders an account screen that shows the signed-in user's email and username, a sign-out button
 * and a row of social icon links. On first composition it asks the injected view model to fetch
 * user details, then observes the model's user-details LiveData as Compose state, so the two text
 * rows recompose whenever the model posts a new value. The sign-out button tells the model to sign
 * out and then calls the caller's home navigation callback, and the back arrow in the top bar
 * hands control to the caller's back callback.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.FabPosition
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Defaults the model to a Hilt-scoped instance, so callers normally pass only the two navigation
 * callbacks; a test or preview can pass its own model instead.
 */
@Composable
public fun ProfileScreen(
    model: DreamContentViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    openHome: () -> Unit
) {
    // The Unit key makes this effect start once when the screen enters composition and not again
    // on recomposition, so the fetch runs only once per visit to the screen.
    LaunchedEffect(Unit) {
        model.fetchUserDetails()
    }
    // The state holds null until the LiveData emits, which is why each text below falls back to an
    // empty string.
    val state = model.userDetailsLiveData.observeAsState()
    val handler = LocalUriHandler.current

    // The 16.dp horizontal padding is applied to the whole Scaffold, so the top bar, the floating
    // button and the body all share the same side margins.
    Scaffold(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp),
        topBar = {
            DetailTopAppBar(
                stringResource(id = R.string.settings),
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed)
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = false,
        floatingActionButton = {
            WomboDreamButton(
                stringResource(R.string.sign_out),
                true,
                Modifier
                    .fillMaxWidth()
                    .composed {
                        // The composed block is needed because rememberInsetsPaddingValues is
                        // composable and cannot be called in a plain modifier chain. It pads the
                        // start, end and bottom by the navigation-bar insets, so the button is not
                        // drawn under the system navigation bar.
                        padding(
                            rememberInsetsPaddingValues(
                                LocalWindowInsets.current.navigationBars,
                                applyStart = true,
                                applyEnd = true,
                                applyBottom = true
                            )
                        )
                    }, onClick = {
                    model.signOut()
                    openHome()
                })
        }) {
        Column() {
            Text(
                text = stringResource(id = R.string.account),
                modifier = Modifier.padding(bottom = 16.dp),
                fontWeight = FontWeight.ExtraBold,
                fontSize = 32.sp,
                textAlign = TextAlign.Start,
            )
            // SpaceBetween pushes the label to the left edge and the email value to the right edge
            // without giving either a fixed share of the width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.email),
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                )
                // 0xA3FFFFFF is ARGB white with alpha 0xA3 (163 of 255, about 64% opaque), which
                // dims the value against the bold label.
                Text(
                    text = state.value?.emailId ?: "",
                    color = Color(0xA3FFFFFF), textAlign = TextAlign.End
                )
            }
            Spacer(Modifier.height(16.dp))
            // Both texts in this row have weight(1f), so each takes exactly half the row width and
            // a long username wraps within its half.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                Text(
                    text = stringResource(id = R.string.username),
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = state.value?.username ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xA3FFFFFF), textAlign = TextAlign.End
                )
            }

            // The 64.dp gap separates the account details from the social links section.
            Spacer(modifier = Modifier.height(64.dp))

            //Connect with us

            Text(
                text = stringResource(id = R.string.connect_with_us),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(16.dp))

            // Aligning the Row to the centre of the Column centres the whole group of three icons,
            // while Arrangement.Start keeps the icons packed together with 16.dp spacers between
            // them.
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // Each button passes a fixed URI to the platform URI handler, which opens it
                // outside the app.
                IconButton(onClick = { handler.openUri("http://twitter.com/example_app") }) {
                    Icon(
                        painterResource(id = R.drawable.ic_twitter),
                        contentDescription = "",
                    )
                }
                Spacer(Modifier.width(16.dp))
                IconButton(onClick = { handler.openUri("https://discord.gg/exampleinvite") }) {
                    Icon(
                        painterResource(id = R.drawable.ic_discord),
                        contentDescription = "",
                    )
                }
                Spacer(Modifier.width(16.dp))
                IconButton(onClick = { handler.openUri("http://instagram.com/example.app") }) {
                    Icon(
                        painterResource(id = R.drawable.ic_instagram),
                        contentDescription = "",
                    )
                }
            }

        }
    }
}
