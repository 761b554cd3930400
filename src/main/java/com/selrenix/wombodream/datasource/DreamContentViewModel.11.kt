package com.selrenix.wombodream.datasource

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.CheckUsernameResponse
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.util.DreamPreferences
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

// This file shows part of the DreamContentViewModel class. This part holds the
// username validation and reservation states, the sign-up flow, the art
// generation cancellation and reset, and the check for expired input media.
// Members used here but declared in other parts of the class:
//   fun setFailureEncounteredButNotAcknowledged(failureEncounteredButNotAcknowledged: Boolean)
//   fun onImageCropped(croppedImageUri: Uri)
//   interface DreamGenerationArtState
//   abstract class InputImageSelection
//   interface GenerationType
//   createArtwork (by name only)
class DreamContentViewModel(
    private val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val dreamPreferences: DreamPreferences
) : ViewModel() {
    /**
     * Exceptions that reach this handler are only logged, so the state LiveData keeps whatever
     * value it last had.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("CoroutineException",throwable.message.toString())
    }

    private val dreamGenerationState1MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Loading(null, null, GenerationType.Normal))

    private val dreamGenerationState2MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    private val dreamGenerationState3MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Loading(null, null, GenerationType.Normal))

    private val dreamGenerationState4MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Loading(null, null, GenerationType.Normal))

    sealed class ValidatingUsernameState {
        object Validating : ValidatingUsernameState()
        object Valid : ValidatingUsernameState()
        object Invalid : ValidatingUsernameState()
    }

    private val _usernameValidationStateLiveData: MutableLiveData<ValidatingUsernameState?> =
        MutableLiveData()

    sealed class CreatingUserState {
        object Creating : CreatingUserState()
        object Created : CreatingUserState()
        object Failed : CreatingUserState()
    }

    private val _creatingUserStateLiveData: MutableLiveData<CreatingUserState?> =
        MutableLiveData()

    sealed class ReservingUsernameState {
        object Reserving : ReservingUsernameState()
        object Reserved : ReservingUsernameState()
        object Failed : ReservingUsernameState()
    }

    private val _reservingUsernameStateLiveData: MutableLiveData<ReservingUsernameState?> =
        MutableLiveData()

    /**
     * As a SupervisorJob, a failing child does not cancel its sibling generations.
     */
    private val creationSupervisorJob: CompletableJob = SupervisorJob()

    private suspend fun checkAndUpdateMediaIfExpired(selectedInputImage: InputImageSelection?) {
        selectedInputImage ?: return
        val userChosenImage = selectedInputImage as? InputImageSelection.UserChosen ?: return
        // negative once the image has already expired
        val durationTillExpired =
            Duration.between(LocalDateTime.now(), userChosenImage.inputImage.expiryAt)
                .toMinutes()
        val minMinutesUntilExpiration = 10
        // toMinutes truncates, so 10 min 59 s gives 10 and keeps the image, while 9 min 59 s gives
        // 9 and re-crops. An already expired image gives a negative value and is also refreshed.
        if (durationTillExpired >= minMinutesUntilExpiration) return
        onImageCropped(userChosenImage.inputImage.mediaLocalPath)
    }

    fun cancelArtGeneration() {
        // cancel running generations, then reset state in the same coroutine
        viewModelScope.launch {
            // Only the children are cancelled, so the supervisor job stays active and later
            // generations can still launch in it.
            creationSupervisorJob.cancelChildren()
            // Runs after the cancel so that all four slots end up back at their initial Loading
            // state.
            resetGenerations()
        }
    }

    private fun resetGenerations() {
        dreamGenerationState1MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
    }

    fun signupWith(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
            _creatingUserStateLiveData.postValue((CreatingUserState.Creating))
            val result = authProvider.createUserWithEmailAndPassword(email, password)
            // A Result is either a success or a failure, so exactly one of these two branches
            // runs.
            if (result.isSuccess){
                val user = result.getOrNull()
                _creatingUserStateLiveData.postValue(CreatingUserState.Created)
            }
            if (result.exceptionOrNull() != null){
                setFailureEncounteredButNotAcknowledged(true)
                _creatingUserStateLiveData.postValue(CreatingUserState.Failed)
            }
        }
    }
    private var checkUsernameValidityJob: Job? = null
    fun validateUsername(username: String) {
        // Cancel before the blank check, so clearing the field also stops a pending result from
        // arriving later.
        checkUsernameValidityJob?.cancel()
        if (username.isBlank()) {
        // Null means no validation state at all. This uses .value rather than postValue, so it is
        // set synchronously on the calling thread.
        _usernameValidationStateLiveData.value = null
            return
        } else {
            checkUsernameValidityJob = viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
                // One-second debounce. Each call cancels the previous job first, so only input
                // that stays unchanged for a full second reaches the service.
                delay(TimeUnit.SECONDS.toMillis(1))
                _usernameValidationStateLiveData.postValue(ValidatingUsernameState.Validating)
                val response : CheckUsernameResponse? = dreamService.validateUsername(username)
                    .body()
                _usernameValidationStateLiveData.postValue(
                    if (response?.isValid() == true) {
                        ValidatingUsernameState.Valid
                    } else {
                        ValidatingUsernameState.Invalid
                    }
                )
            }
        }


    }
    fun reserveUsername(usernameText: String) {
        // Set synchronously before the launch, so Reserving is visible before any network work
        // starts.
        _reservingUsernameStateLiveData.value = ReservingUsernameState.Reserving
        viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
            val currentUser = authProvider.fetchCurrentUser()
            // No request is sent when there is no current user or the user is anonymous.
            currentUser?.let{
                if (it.isAnonymous()) {
                    return@launch
                }
            }?: return@launch
                val username = usernameText
                val postBody = JSONObject()
                postBody.put("username", username)
                val requestData = postBody.toString()
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestData)
                val profileResponse = dreamService.createProfile(requestBody)
                val profile = profileResponse.body()
                // A missing body is treated as failure. The onboarded flag is saved only when a
                // profile comes back, before Reserved is posted.
                if (profile != null) {
                    dreamPreferences.setUserHasOnboarded(true)
                    _reservingUsernameStateLiveData.postValue(ReservingUsernameState.Reserved)
                } else {
                    setFailureEncounteredButNotAcknowledged(true)
                    _reservingUsernameStateLiveData.postValue(ReservingUsernameState.Failed)
                }


        }
    }
}
