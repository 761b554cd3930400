package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.util.DreamPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DreamContentViewModel(
    private val dreamPreferences: DreamPreferences
) : ViewModel() {
    data class PremiumPopUpCounterState(
        val dreamPreferences: DreamPreferences,
        // After how many dreams should the pop up be shown
        val creationPopUpFrequency: Long,
        // Include regeneration count in the total counter for the pop up
        val shouldIncludeRegenerationCount: Boolean,
        // After how many regenerations should the multi-output pop up be shown
        val multiOutputPopUpFrequency: Long
    ) {
        /**
         * The counts live in dreamPreferences, so they outlast this state object.
         */
        fun incrementAfterCreate() {
            ++dreamPreferences.dreamCreationCount
        }

        fun incrementAfterRegenerate() {
            ++dreamPreferences.dreamRegenerationCount
        }

        fun shouldShowPopUp(): Boolean {
            // With regenerations included, 2 creations plus 1 regeneration counts as 3.
            val creationCount = if (shouldIncludeRegenerationCount) {
                dreamPreferences.dreamCreationCount + dreamPreferences.dreamRegenerationCount
            } else {
                dreamPreferences.dreamCreationCount
            }

            // Shows at every exact multiple, never at zero: with frequency 3, counts 3, 6 and 9
            // show it and 4 does not. The frequency must not be zero, since Long % 0 throws
            // ArithmeticException.
            return creationCount != 0L && creationCount % creationPopUpFrequency == 0L
        }

        fun shouldShowMultiOutputPopup(): Boolean {
            val dreamRegenerationCount = dreamPreferences.dreamRegenerationCount
            // Regenerations alone drive this check, whatever shouldIncludeRegenerationCount says.
            // The frequency must be non-zero, as above.
            return dreamRegenerationCount != 0L && dreamRegenerationCount % multiOutputPopUpFrequency == 0L
        }
    }

    // What is the state of the username when validating
    sealed class ValidatingUsernameState {
        object Validating : ValidatingUsernameState()

        object Valid : ValidatingUsernameState()

        object Invalid : ValidatingUsernameState()
    }

    // What is the state of the user while creating it
    sealed class CreatingUserState {
        object Creating : CreatingUserState()

        object Created : CreatingUserState()

        object Failed : CreatingUserState()
    }

    // What is the state of username reservation
    sealed class ReservingUsernameState {
        object Reserving : ReservingUsernameState()

        object Reserved : ReservingUsernameState()

        object Failed : ReservingUsernameState()
    }

    // What is the state of art publish
    sealed class PublishingArtState {
        object Publishing : PublishingArtState()

        object Published : PublishingArtState()

        object Failed : PublishingArtState()
    }

    // What is the state of art deletion
    sealed class DeletingArtState {
        object Initial : DeletingArtState()

        object Deleting : DeletingArtState()

        object Deleted : DeletingArtState()

        object Failed : DeletingArtState()
    }

    /**
     * id holds userId or anonId, so callers can read one id without matching on the variant.
     */
    sealed class UserAuthenticationState(val id: String) {
        data class Authenticated(val userId: String) : UserAuthenticationState(userId)

        data class Anonymous(val anonId: String) : UserAuthenticationState(anonId)
    }

    sealed class ExistingUserProfileState {
        object NotFound : ExistingUserProfileState()

        data class Found(val username: String) : ExistingUserProfileState()
    }

    sealed class AlternateProviderLoginState {
        object Processing : AlternateProviderLoginState()

        data class Successful(val existingUserProfileState: ExistingUserProfileState) :
            AlternateProviderLoginState()

        object Failed : AlternateProviderLoginState()
    }

    private val _tryPremiumOnUsUsingCreditsPopupState = MutableStateFlow(false)

    /**
     * The stored flag is cleared so the popup stays hidden beyond this flow's lifetime, and the
     * flow is then set to false for current observers.
     */
    fun onTryPremiumOnUsUsingCreditsPopupDismissed() {
        viewModelScope.launch {
            dreamPreferences.shouldShowTryPremiumOnUsUsingCreditsPopup = false

            _tryPremiumOnUsUsingCreditsPopupState.emit(false)
        }
    }

}
