/*
 * Wraps the Material modal bottom sheet in one fixed look: 32dp rounded top corners, a black scrim
 * at half opacity over the content behind, and the theme's surface colour as the default sheet
 * background, while the caller supplies both sheet and screen content.
 */
package com.selrenix.wombodream.component.element

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * The default sheet state is remembered and starts Hidden, and it is not exposed. A caller that
 * must open or close the sheet has to create its own state and pass it in.
 */
@ExperimentalMaterialApi
@Composable
fun DreamModalBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetBackgroundColor: Color = WomboDreamTheme.colors.surfaceColor,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    content: @Composable () -> Unit,
) = ModalBottomSheetLayout(
    sheetContent = sheetContent,
    modifier = modifier,
    sheetState = sheetState,
    sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
    sheetBackgroundColor = sheetBackgroundColor,
    scrimColor = Color.Black.copy(0.5f),
    content = content
)
