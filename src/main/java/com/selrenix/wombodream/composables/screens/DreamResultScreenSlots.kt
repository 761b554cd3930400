/*
 * Groups two slot lambdas for the dream result screen: an overlay shown while publishing and a
 * label for viewing the generation video. The overlay's AnimatedVisibilityScope receiver lets a
 * caller's AnimatedVisibility decide when it shows. The label's RowScope receiver lays out its
 * icon, spacer and text side by side.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.DreamScrim
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

internal object DreamResultScreenSlots {
  internal val publishingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier=Modifier.fillMaxSize()) {
      // matchParentSize stretches the scrim to the Box without adding to the Box's measured size,
      // so the scrim covers the whole overlay.
      DreamScrim(
        modifier=Modifier.matchParentSize(),
        color=DreamBlack
      )
      // It is declared after the scrim, so it draws on top of it.
      ProcessingContent(stringResource(R.string.publishing))
    }
  }

  /**
   * The icon has a null content description, so accessibility services read only the text. The
   * icon and text share the purpleShade colour.
   */
  internal val viewGenerationVideoLabel: @Composable RowScope.() -> Unit = {
    Icon(
      painterResource(R.drawable.generation_video_play_icon),
      null,
      tint = WomboDreamTheme.colors.purpleShade
    )
    Spacer(Modifier.width(8.dp))
    Text(
      stringResource(R.string.view_generation_video),
      color = WomboDreamTheme.colors.purpleShade,
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold
    )
  }
}
