package com.selrenix.wombodream

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val logger: Logger,
    private val womboMembershipRepository: WomboMembershipRepository,
) : ViewModel() {
    /**
     * The user's membership; Unknown until the fetch started below has finished.
     */
    val membership: StateFlow<Membership> = womboMembershipRepository.membershipFlow

    init {
        // The membership is read once when the app starts; a failure leaves it Unknown.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> logger.e(e, "Failed to fetch membership") }) {
            womboMembershipRepository.fetchMembershipStatus()
        }
    }
}
