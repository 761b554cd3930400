/*
 * Top app bar for the profile settings screen, with the localized header title, 16dp of horizontal
 * padding and a back-arrow icon that calls onBackPressed.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.DetailTopAppBar

@Composable
fun ProfileSettingsTopBar(
    onBackPressed: () -> Unit,
) {
    DetailTopAppBar(
        title = stringResource(R.string.profile_settings_header_text),
        padding = PaddingValues(horizontal = 16.dp),
        startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed)
    )
}
