/*
 * Shows a modal dialog that introduces the edit-with-text feature. The dialog holds a scrollable
 * card with a heading, a description, three example cards and a confirm button.
 * EditWithInstructLongPopup builds the dialog and calls FeaturedExampleCard three times, each with
 * a drawable id and two localized strings. The popup keeps no visibility state of its own: the
 * dialog's dismiss request and the button both call the same onDismissed, so the caller must
 * remove the popup from composition there.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.HeaderSix
import com.selrenix.wombodream.component.text.HeaderSixInter
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts

@Composable
fun EditWithInstructLongPopup(
    onDismissed: () -> Unit,
) {
    // Dialog raises onDismissRequest on back press or a tap outside the card under its default
    // properties, so those paths close the popup just as the button does.
    Dialog(onDismissRequest = onDismissed) {
        Card(
            shape = RoundedCornerShape(30.dp),
            backgroundColor = WomboDreamTheme.colors.surfaceColor,
        ) {
            // The content is scrolled vertically so the long text and three cards stay reachable
            // on short screens or at large font scales. Because padding comes after
            // verticalScroll, the 24dp side inset lies inside the scrolled content.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column has only horizontal padding, so this spacer and the one at the end
                // give the card its top and bottom margins.
                Spacer(modifier = Modifier.height(24.dp))

                HeaderSixInter(
                    text = stringResource(id = R.string.introducing),
                    color = WomboDreamTheme.colors.textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(4.dp))
                HeaderTwo(
                    text = stringResource(id = R.string.edit_with_text),
                    color = WomboDreamTheme.colors.purpleShade,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // maxLines is passed as Int.MAX_VALUE so the description can wrap to as many lines
                // as it needs instead of being cut off.
                BodyOne(
                    text = stringResource(R.string.edit_with_text_long_popup_desc),
                    color = WomboDreamTheme.colors.textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = Int.MAX_VALUE,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(32.dp))
                HeaderSix(
                    text = stringResource(R.string.how_does_it_work),
                    color = WomboDreamTheme.colors.textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))
                // The three example cards differ only in their drawable, title and tip strings,
                // and 16dp spacers separate them.
                FeaturedExampleCard(
                    resId = R.drawable.edit_with_text_popup_example_one,
                    title = stringResource(id = R.string.easy_add),
                    description = stringResource(R.string.your_edit_can_be_as_broad_as_changing_the_whole_image_or_changing_one_specific_element_in_the_photo)
                )
                Spacer(modifier = Modifier.height(16.dp))
                FeaturedExampleCard(
                    resId = R.drawable.edit_with_text_popup_example_two,
                    title = stringResource(id = R.string.remove_anything),
                    description = stringResource(R.string.tip_think_of_styles_or_elements_that_you_wish_the_image_had_or_can_be_removed)
                )
                Spacer(modifier = Modifier.height(16.dp))
                FeaturedExampleCard(
                    resId = R.drawable.edit_with_text_popup_example_three,
                    title = stringResource(id = R.string.change_it_up),
                    description = stringResource(R.string.try_making_the_inverse_of_the_image_eg_turn_the_cat_into_a_dog)
                )

                Spacer(modifier = Modifier.height(32.dp))
                // The button is always enabled and reuses onDismissed, so confirming and
                // dismissing end the same way.
                FloatingButton(
                    text = stringResource(id = R.string.got_it),
                    enabled = true,
                    onClick = onDismissed
                )

                // This spacer keeps the button off the card's bottom edge when the content is
                // scrolled to its end.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Renders one example as a card with an image, a title and a tip. resId must name a drawable that
 * painterResource can load, and title and description are shown as given.
 */
@Composable
fun FeaturedExampleCard(resId: Int, title: String, description: String) {
    Card(
        shape = RoundedCornerShape(24.dp),
        backgroundColor = WomboDreamTheme.colors.purpleContrastShade
    ) {
        // Only horizontal padding is set, so the image sits flush with the card's top edge and the
        // final spacer supplies the bottom margin.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ContentScale.Fit scales the image to fit its bounds while keeping its aspect ratio.
            // Every card gets the same fixed English content description.
            Image(
                painter = painterResource(id = resId),
                contentDescription = "feature banner",
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(24.dp))
            HeaderThree(
                text = title,
                color = WomboDreamTheme.colors.purpleShade,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The description is styled inline rather than through a shared text component. Its
            // 16.94sp line height over a 14sp font gives about 1.21 times the font size per line.
            Text(
                text = description,
                color = WomboDreamTheme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = interFonts,
                letterSpacing = (-0.4).sp,
                textAlign = TextAlign.Start,
                lineHeight = 16.94.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
