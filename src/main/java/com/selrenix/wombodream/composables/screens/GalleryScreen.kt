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
