package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.interFonts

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
