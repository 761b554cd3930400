/*
 * Builds the body of a bottom sheet with a grey handle graphic and a single tappable "report
 * profile" row. It keeps no state: a tap on the row is passed straight to the caller through
 * onReportProfileClicked. The column fills the width, uses the theme's modal background and adds
 * padding for the navigation bar.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

@Composable
fun AdditionalSettingBottomSheetContent(
    onReportProfileClicked: () -> Unit
) {
    // The background is set before navigationBarsPadding, so the modal color also fills the padded
    // area behind the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(WomboDreamTheme.colors.modalBackgroundColor)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Handle graphic at the top of the sheet; the 16dp spacers on either side set its distance
        // from the sheet edge and from the row.
        Icon(
            painter = painterResource(id = R.drawable.modal_top),
            contentDescription = "modal top",
            tint = Color.Gray
        )
        Spacer(modifier = Modifier.height(16.dp))
        // clickable comes before padding, so the touch area covers the full width, including the
        // 16dp horizontal padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onReportProfileClicked.invoke()
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Color.Unspecified draws the icon in the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.ic_report_artwork),
                contentDescription = "button icon",
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The line height of 25.5sp is 1.5 × the 17sp font size; maxLines = 2 lets a long
            // label wrap once.
            Text(
                text = stringResource(R.string.report_profile),
                color = Color(0xFFFF685D),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = (-0.25).sp,
                textAlign = TextAlign.Start,
                maxLines = 2,
                lineHeight = 25.5.sp)
        }
        // Bottom spacer keeps the row off the sheet's lower edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
