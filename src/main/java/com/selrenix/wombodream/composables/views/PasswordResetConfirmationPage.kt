package com.selrenix.wombodream.composables.views

import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Shown once the password reset instructions are sent: "check your email" under a bar with a back
 * arrow. The arrow and the system back both call [onBack].
 */
@Composable
fun PasswordResetConfirmationPage(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            DetailTopAppBar(
                title = "",
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBack)
            )
        },
        backgroundColor = WomboDreamTheme.colors.surfaceColor
    ) { paddingValues ->
        PasswordResetConfirmationMessage(paddingValues)
    }
}
