/*
 * Lets a user choose a username, checks it with the view model as they type, and reserves it when
 * they press Continue. Two LiveData streams from DreamContentViewModel drive the screen. The
 * reservation state picks between the entry form, a spinner, and handing off to onUsernameCreated.
 * The validation state picks the availability message and the flag passed to the Continue button.
 * A separate failure flag on the view model shows an alert on top, and dismissing the alert clears
 * the flag.
 */
package com.selrenix.wombodream.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.ReservingUsernameState
import com.selrenix.wombodream.datasource.DreamContentViewModel.ValidatingUsernameState

@Composable
fun CreateUsernameScreen(
  contentViewModel: DreamContentViewModel,
  onUsernameCreated: () -> Unit,
  navigationController: NavController
) {
  // Kept across recompositions. Each edit stores the trimmed value, so typing " ana " keeps "ana",
  // and that trimmed text is what gets validated and reserved.
  var usernameText by remember {
    mutableStateOf("")
  }
  val focusManager = LocalFocusManager.current
  // observeAsState yields null until the LiveData emits, and both when blocks below treat null as
  // "nothing has happened yet".
  val usernameValidationState by contentViewModel.usernameValidationStateLiveData.observeAsState()
  val usernameReservationState by contentViewModel.reservingUsernameStateLiveData.observeAsState()
  // Read by the Continue button. Only the Valid branch sets it to true, and every other validation
  // branch resets it to false on each composition.
  var validUsername by remember {
    mutableStateOf(false)
  }
  val coroutineScope = rememberCoroutineScope()

  // Checked before and apart from the reservation branch, so a failure shows this alert whatever
  // state the form is in.
  if (contentViewModel.failureEncounteredButNotAcknowledged) {
    FailureAlert("Failed", onDismiss = {
      contentViewModel.failureEncounteredButNotAcknowledged = false
    })
  }

  Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    DetailTopAppBar(title = "Create a username")

    // A null reservation state means no reservation has been attempted, which is the only case
    // that shows the entry form.
    when (usernameReservationState) {
      ReservingUsernameState.Reserving -> {
        Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center
        ) {
          Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            CircularProgressIndicator(
              color = Color.White
            )
            Spacer(modifier = Modifier
              .fillMaxWidth()
              .height(8.dp))
            Text(
              "Authenticating...", fontWeight = FontWeight.Bold, fontSize = 16.sp
            )
          }
        }
      }
      ReservingUsernameState.Reserved -> {
        // Keyed on Unit, so onUsernameCreated runs once while this branch stays composed, not
        // again on each recomposition.
        LaunchedEffect(Unit) {
          onUsernameCreated()
        }
      }
      // Because this branch draws nothing, the screen shows only the title bar and any alert.
      ReservingUsernameState.Failed -> {
        // This will be handled by failureEncounteredButNotAcknowledged so no options here
      }
      null -> {
        // Every change, including clearing the field to an empty string, triggers validateUsername
        // with the trimmed text. Done on the keyboard only clears focus and does not submit.
        TextField(value = usernameText, onValueChange = {
          usernameText = it.trim()
          contentViewModel.validateUsername(usernameText)
        }, modifier = Modifier.fillMaxWidth(), textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold), placeholder = {
          Text("username", fontSize = 32.sp, fontWeight = FontWeight.Bold)
        }, keyboardActions = KeyboardActions(onDone = {
          focusManager.clearFocus()
        }), singleLine = true, colors = TextFieldDefaults.textFieldColors(
          backgroundColor = Color.Transparent,focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent, disabledIndicatorColor = Color.Transparent
        ))
        when (usernameValidationState) {
          // Setting validUsername here, during composition, lets the button at the end of this
          // block read true in the same pass.
          ValidatingUsernameState.Valid -> {
            validUsername = true
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
              Icon(Icons.Filled.CheckCircle, null, tint = Color.Green)
              Text(
                "Available", color = Color.Green, fontSize = 16.sp, textAlign = TextAlign.Center
              )
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
          }
          ValidatingUsernameState.Invalid -> {
            validUsername = false
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
              Icon(Icons.Filled.Clear, null, tint = Color.Red)
              Text(
                "Not Available", color = Color.Red, fontSize = 16.sp, textAlign = TextAlign.Center
              )
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
          }
          // While a check is in flight, the button flag stays false, so a stale Valid result
          // cannot be submitted.
          ValidatingUsernameState.Validating -> {
            validUsername = false
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            Text(
              "Checking username...", modifier = Modifier.fillMaxWidth(), fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
          }
          // No validation result yet, so no message is shown and the flag is false.
          null -> {
            validUsername = false
          }
        }
        // The click reserves the current trimmed text. Once the reservation state emits Reserving,
        // the form is replaced by the spinner above.
        WomboDreamButton("Continue", validUsername, modifier = Modifier.fillMaxWidth()) {
          contentViewModel.reserveUsername(usernameText)
        }
      }
    }
  }
}
