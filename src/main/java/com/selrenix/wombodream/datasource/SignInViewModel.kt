/*
 * Backs a sign-in and sign-up UI. The UI pushes the typed email, password and username into
 * private MutableStateFlows. Each action method launches an IO coroutine that reads the latest
 * values, calls the auth provider or the dream service, and reports progress as a sealed state on
 * a StateFlow. Every successful sign-in or sign-up hands the user's uid to the membership client,
 * and the sign-in paths also set the onboarded preference and restore membership. Username entry
 * is checked against the server after a one-second pause, and each keystroke cancels the previous
 * check.
 */
package com.selrenix.wombodream.datasource

import android.app.Activity
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.WomboMembershipClient
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.crash.CrashReporter
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

@HiltViewModel
class SignInViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val crashReporter: CrashReporter,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipClient: WomboMembershipClient,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger
) : ViewModel() {
    /**
     * Holds the most recent username check, so that validateUsername can cancel it before starting
     * a newer one.
     */
    private var checkUsernameValidityJob: Job? = null

    /**
     * Any exception thrown inside the jobs launched below ends up here. It is logged and sent to the crash reporter; a
     * sign-in still at Processing is moved to Failed.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logger.e(exception, "Sign-in job failed")
                crashReporter.recordException(exception)
                // compareAndSet changes the state only when it is exactly Processing. An Initial,
                // Done or Failed value already shown is left untouched. Cancelled jobs, such as a
                // superseded username check, never reach this handler, because coroutines treat
                // cancellation as normal completion.
                _signingUserStateFlow.compareAndSet(SigningUserState.Processing, SigningUserState.Failed)
            }
        }
    
    /**
     * Email sign-up and sign-in go from Processing to Done or Failed. The Google and Apple paths
     * never emit Processing and go straight to AlternateProviderExistingUser or Failed.
     */
    sealed class SigningUserState {
        object Initial : SigningUserState()
        object Processing : SigningUserState()
        object Done : SigningUserState()
        /**
         * Emitted after any successful Google or Apple sign-in, whether or not a profile exists.
         * The nested state tells the UI which case applies.
         */
        data class AlternateProviderExistingUser(val existingUserProfileState: ExistingUserProfileState) : SigningUserState()
        object Failed : SigningUserState()
    }

    /**
     * Found is built only when retrieveProfile succeeded and returned a non-null username. Every
     * other outcome becomes NotFound.
     */
    sealed class ExistingUserProfileState {
        object NotFound : ExistingUserProfileState()
        data class Found(val username: String) : ExistingUserProfileState()
    }

    sealed class ReservingUsernameState {
        object Reserving: ReservingUsernameState()
        object Reserved: ReservingUsernameState()
        object Failed: ReservingUsernameState()
    }
    
    /**
     * Wrapped in a nullable flow, where null means no check applies, as with blank input.
     */
    sealed class ValidatingUsernameState {
        object Validating : ValidatingUsernameState()
        object Valid : ValidatingUsernameState()
        object Invalid : ValidatingUsernameState()
    }

    private val _enteredEmailTextStateFlow = MutableStateFlow("")
    /**
     * The public flows are derived with stateIn. Internal reads always go to the private
     * MutableStateFlow's value, which holds the latest entry even when nothing is subscribed.
     */
    val enteredEmailTextStateFlow: StateFlow<String> = _enteredEmailTextStateFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), ""
    )

    private val _enteredPasswordTextStateFlow = MutableStateFlow("")
    val enteredPasswordTextStateFlow: StateFlow<String> = _enteredPasswordTextStateFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), ""
    )

    private val _enteredUsernameTextStateFlow = MutableStateFlow("")
    val enteredUsernameTextStateFlow: StateFlow<String> = _enteredUsernameTextStateFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), ""
    )

    private val _enteredUsernameTextValidationFlow = MutableStateFlow<ValidatingUsernameState?>(
        null
    )
    val enteredUsernameTextValidationFlow: StateFlow<ValidatingUsernameState?> =
        _enteredUsernameTextValidationFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val enteredEmailTextValidationFlow: Flow<Boolean> =
        _enteredEmailTextStateFlow.debounce(100)
            .distinctUntilChanged()
            .mapLatest { email ->
                email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }

    private val _signingUserStateFlow = MutableStateFlow<SigningUserState>(SigningUserState.Initial)
    val signingUserStateFlow: StateFlow<SigningUserState> = _signingUserStateFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), SigningUserState.Initial
    )

    private val _reservingUsernameStateFlow = MutableStateFlow<ReservingUsernameState?>(null)
    val reservingUsernameStateFlow: StateFlow<ReservingUsernameState?> =
        _reservingUsernameStateFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun onEmailEntered(email: String) {
        _enteredEmailTextStateFlow.tryEmit(email.trim())
    }

    fun onPasswordEntered(password: String) {
        _enteredPasswordTextStateFlow.tryEmit(password)
    }
    
    fun onUsernameEntered(username: String) {
        _enteredUsernameTextStateFlow.tryEmit(username)
        // Every keystroke restarts the server check.
        validateUsername(username)
    }

    fun reserveUsername() {
        // The username is read when the call is made, so later typing does not change the request.
        val username: String = _enteredUsernameTextStateFlow.value

        _reservingUsernameStateFlow.tryEmit(ReservingUsernameState.Reserving)
        
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Reservation needs a signed-in, non-anonymous user. Otherwise the job returns without
            // emitting any further state.
            val user = authProvider.fetchCurrentUser() ?: return@launch

            if (user.isAnonymous) {
                return@launch
            }

            val params = JSONObject()
            params.put("username", username)

            // The request body is the JSON object {"username": <entered text>}.
            val body: RequestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                params.toString()
            )

            val response = dreamService.createProfile(body)

            // Only a null response body counts as failure here.
            if (response.body() == null) {
                _reservingUsernameStateFlow.emit(ReservingUsernameState.Failed)

                return@launch
            }

            // This is the point where an email sign-up gets the onboarded flag, since
            // signUpWithEmailAndPassword does not set it.
            dreamPreferences.userHasOnboarded = true

            _reservingUsernameStateFlow.emit(ReservingUsernameState.Reserved)
        }
    }
    
    private fun validateUsername(username: String) {
        checkUsernameValidityJob?.cancel()

        if (username.isBlank()) {
            // Blank input clears the indicator and makes no network call.
            _enteredUsernameTextValidationFlow.tryEmit(null)
            return
        }

        checkUsernameValidityJob = viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Wait for typing to settle; a newer entry cancels this job
            delay(TimeUnit.SECONDS.toMillis(1))

            // Emitted only after the delay, so a burst of typing shows no intermediate Validating
            // state. For example, typing "al" then "ali" within a second cancels the "al" job, and
            // only "ali" is sent.
            _enteredUsernameTextValidationFlow.emit(ValidatingUsernameState.Validating)

            val response = dreamService.validateUsername(username)

            // A missing body or a null isValid both count as Invalid.
            val validationState = when (response.body()?.isValid == true) {
                true -> ValidatingUsernameState.Valid
                false -> ValidatingUsernameState.Invalid
            }

            _enteredUsernameTextValidationFlow.emit(validationState)
        }
    }

    fun signUpWithEmailAndPassword() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Processing is emitted inside the coroutine, before the email and password values are
            // read.
            _signingUserStateFlow.emit(SigningUserState.Processing)

            val emailId = _enteredEmailTextStateFlow.value
            val password = _enteredPasswordTextStateFlow.value

            val userResult = authProvider.createUserWithEmailAndPassword(
                email = emailId,
                password = password
            )

            // onSuccess is inline, so suspend calls and emits are allowed inside its lambda.
            userResult.onSuccess { user ->
                womboMembershipClient.setAppUserId(user.uid)

                _signingUserStateFlow.emit(SigningUserState.Done)
            }

            // Success and failure are handled as two separate checks on the Result, and exactly
            // one of them fires.
            userResult.exceptionOrNull()?.let {
                _signingUserStateFlow.emit(SigningUserState.Failed)
            }
        }
    }

    fun signInWithEmailAndPassword() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _signingUserStateFlow.emit(SigningUserState.Processing)

            val emailId = _enteredEmailTextStateFlow.value
            val password = _enteredPasswordTextStateFlow.value

            val userResult = authProvider.signInWith(
                email = emailId,
                password = password
            )

            userResult.onSuccess { user ->
                dreamPreferences.userHasOnboarded = true

                // The uid is set before restoreMembership runs, so the restore happens after the
                // membership client has the signed-in user.
                womboMembershipClient.setAppUserId(user.uid)
                womboMembershipRepository.restoreMembership()

                _signingUserStateFlow.emit(SigningUserState.Done)
            }

            userResult.exceptionOrNull()?.let {
                _signingUserStateFlow.emit(SigningUserState.Failed)
            }
        }
    }

    fun signInWithGoogle(task: Task<GoogleSignInAccount>?) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            try {
                // getResult throws ApiException when the Google task failed, and the catch below
                // handles it. A null task yields a null account.
                val account = task?.getResult(ApiException::class.java)

                if (account == null) {
                    Timber.d("Failed to sign in user")
                    _signingUserStateFlow.emit(SigningUserState.Failed)

                    return@launch
                }

                val userResult = authProvider.signInUsingGoogleCredentials(
                    account
                )

                userResult.onSuccess { user ->
                    val username = retrieveUser()?.username

                    val existingUserProfileState = if (username == null) {
                        ExistingUserProfileState.NotFound
                    } else {
                        ExistingUserProfileState.Found(username)
                    }

                    dreamPreferences.userHasOnboarded = true

                    womboMembershipClient.setAppUserId(user.uid)
                    womboMembershipRepository.restoreMembership()

                    _signingUserStateFlow.emit(
                        SigningUserState.AlternateProviderExistingUser(existingUserProfileState)
                    )
                }

                userResult.exceptionOrNull()?.let { error ->
                    Timber.e(error, "Error in signing into Firebase with Google")
                    _signingUserStateFlow.emit(SigningUserState.Failed)
                }
            } catch (error: ApiException) {
                Timber.e(error, "Error in signing in with google")
                _signingUserStateFlow.emit(SigningUserState.Failed)
            }
        }
    }

    fun signInWithApple(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // There is no local try, so anything this call throws goes to the shared handler.
            val userResult = authProvider.signInWithApple(activity)

            userResult.onSuccess { user ->
                val username = retrieveUser()?.username

                val existingUserProfileState = if (username == null) {
                    ExistingUserProfileState.NotFound
                } else {
                    ExistingUserProfileState.Found(username)
                }

                dreamPreferences.userHasOnboarded = true

                womboMembershipClient.setAppUserId(user.uid)
                womboMembershipRepository.restoreMembership()

                _signingUserStateFlow.emit(
                    SigningUserState.AlternateProviderExistingUser(existingUserProfileState)
                )
            }

            userResult.exceptionOrNull()?.let { error ->
                Timber.e(error, "Error in signing into Firebase with Apple")
                _signingUserStateFlow.emit(SigningUserState.Failed)
            }
        }
    }

    fun sendPasswordResetInstructions(emailId: String) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // The outcome is not reported through any state flow, and exceptions go to the shared
            // handler.
            authProvider.sendPasswordResetInstructions(emailId)
        }
    }

    private suspend fun retrieveUser(): UserProfile? {
        val userProfileResponse = dreamService.retrieveProfile()

        // Any non-2xx response gives null. A successful response can still return a null body.
        if (!userProfileResponse.isSuccessful) {
            return null
        }

        return userProfileResponse.body()
    }
}
