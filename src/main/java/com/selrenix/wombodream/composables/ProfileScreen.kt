/*
 * Shows a settings screen with the signed-in user's email and username from the view model, plus a
 * back arrow and a sign-out button. On first composition it asks the view model to fetch user
 * details. The screen then recomposes when userDetailsLiveData emits, and shows empty values until
 * it does. Sign-out calls the view model and then navigates to "home", taking "profile" off the
 * back stack.
 */
package com.selrenix.wombodream.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.google.accompanist.insets.navigationBarsPadding

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel

@Composable
fun ProfileScreen(
    contentViewModel: DreamContentViewModel,
    navController: NavHostController
){

    // Keyed on Unit, this effect runs once when the screen enters composition rather than on every
    // recomposition, so the fetch is not repeated as the observed state changes.
    LaunchedEffect(Unit){
        contentViewModel.fetchUserDetails()
    }
    // With no initial value given, observeAsState yields null until the LiveData holds a value,
    // which is why every read below is null-safe.
    val userDetails by contentViewModel.userDetailsLiveData.observeAsState()
    // The sign-out button is placed as a centered floating action button and filled to full width,
    // and navigationBarsPadding keeps it clear of the system navigation bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        topBar = {
            DetailTopAppBar(
                title = "Settings",
                startIcon = AppBarActionIcon(
                    iconResourceId = R.drawable.ic_back_arrow,
                    onClick = { navController.popBackStack() }
                ),
            )
        },
        floatingActionButton = {
            WomboDreamButton(
                text = "Sign out",
                isEnabled = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(
                        start = true,
                        end = true,
                        bottom = true
                    ),
                onClick = {
                    contentViewModel.signOut()
                    navController.navigate(route = "home"){
                        // Popping up to and including "profile" means pressing back from home
                        // after signing out does not return to this screen.
                        popUpTo("profile"){
                            inclusive = true
                        }
                    }
                }
            )
        },
        floatingActionButtonPosition = FabPosition.Center
    ) {
        Column(modifier = Modifier

        ) {
            // SpaceBetween puts the label at the start and the email at the end of the row without
            // giving either a weight.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Email",
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                // A null userDetails or null emailId shows an empty string. The color is white
                // with alpha 0xA3, about 64% opacity.
                Text(
                    text = userDetails?.emailId ?: "",
                    color = Color(0xA3FFFFFF),
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Unlike the email row, both texts here take weight 1f, so each gets half the width,
            // and the username is right-aligned within its half.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Username",
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start, modifier = Modifier.weight(1f)
                )
                Text(
                    text = userDetails?.username ?: "",
                    color = Color(0xA3FFFFFF),
                    textAlign = TextAlign.End, modifier = Modifier.weight(1f)
                )
            }
        }




    }

}
