/*
 * Draws the profile header as a single lazy grid item: a round profile picture with a settings
 * icon at the top right, then the username, then spacing. The class is itself the item content
 * lambda, so the grid calls invoke with its item scope, which the body does not use. Tapping the
 * icon calls openSettings.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import coil.request.CachePolicy
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.component.text.HeaderThree

internal class ProfileHeaderContent(private val userProfile: LocalUserProfile, private val openSettings: () -> Unit) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // Top padding is the status bar inset plus 16dp, keeping the header below the system bar;
        // the bottom inset is not applied, and the extra start, end, top and bottom values are all
        // zero.
        Column(
            modifier = Modifier
                .padding(rememberInsetsPaddingValues(insets = LocalWindowInsets.current.statusBars, additionalEnd = 0.dp, additionalTop = 0.dp, additionalStart = 0.dp, additionalBottom = 0.dp, applyTop = true, applyBottom = false))
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A full-width box with 16dp side padding lets the picture stay centred while the icon
            // is pinned to the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The picture is fetched from profileImageUrl with memory and disk caching both
                // disabled, so a new picture behind an unchanged URL still shows; a failed load
                // draws the default picture, cropped into a 96dp circle.
                Image(
                    painter = rememberImagePainter(
                        data = userProfile.profileImageUrl,
                        builder = {
                            crossfade(true)
                            memoryCachePolicy(CachePolicy.DISABLED)
                            diskCachePolicy(CachePolicy.DISABLED)
                            error(R.drawable.default_profile_picture)
                        }
                    ),
                    contentDescription = "profile picture",
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop
                )

                // The whole white icon is the click target that calls openSettings.
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = "settings",
                    modifier = Modifier
                        .clickable(onClick = openSettings)
                        .align(Alignment.TopEnd),
                    tint = Color.White
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The username gets a leading @, so a username of ab renders as @ab.
            HeaderThree(
                text = "@${userProfile.username}",
                textAlign = TextAlign.Center,
                color = Color.White
            )

            // Leaves 32dp under the username before the next grid item.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
