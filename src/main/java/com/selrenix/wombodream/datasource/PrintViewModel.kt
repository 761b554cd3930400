/*
 * Requests a buy-print link for a task and exposes the progress as a state flow. generatePrintLink
 * first logs a click event to analytics and then moves the state to Processing. It then calls the
 * service: a successful response with a body moves the state to Completed with the URL and, two
 * seconds later, back to Initial. A failed response or a missing body moves it to Failed. Any
 * exception thrown in the coroutine reaches the exception handler, which logs it, reports it and
 * also sets Failed.
 */
package com.selrenix.wombodream.datasource

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.BuyPrintButtonPlacement
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.crash.CrashReporter
import com.selrenix.wombodream.util.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import sh.avo.Avo

@HiltViewModel
class PrintViewModel @Inject constructor(
    private val dreamService: DreamService,
    private val crashReporter: CrashReporter,
    private val appAnalytics: AppAnalytics,
    private val logger: Logger,
    featureConfig: FeatureConfig
) : ViewModel() {

    /**
     * Catches throwables the launched coroutine does not handle, such as network or analytics
     * errors. It writes Failed straight to the flow because the coroutine can no longer emit after
     * it has thrown.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.e(exception, "Failed to generate the print link")
            crashReporter.recordException(exception)
            _getPrintLinkProcessingStateFlow.value = GetPrintLinkProcessingState.Failed
        }
    }

    /**
     * The flag is read from featureConfig only once, at construction. Holding it in Compose state
     * lets composables that read isAndroidBuyArtEnabled observe it.
     */
    private val isAndroidBuyArtEnabledState = mutableStateOf(featureConfig.isAndroidBuyArtEnabled)

    val isAndroidBuyArtEnabled: Boolean
        get() = isAndroidBuyArtEnabledState.value

    private val _getPrintLinkProcessingStateFlow =
        MutableStateFlow<GetPrintLinkProcessingState>(GetPrintLinkProcessingState.Initial)
    /**
     * A read-only view that starts with Initial and is shared in viewModelScope only while it has
     * subscribers.
     */
    val getPrintLinkProcessingStateFlow = _getPrintLinkProcessingStateFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), GetPrintLinkProcessingState.Initial)

    fun generatePrintLink(
        paintName: String,
        taskId: String,
        location: BuyPrintButtonPlacement,
        styleName: String,
        styleId: String,
        isStylePremium: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // The prompt is set only when the stored intermediary state is an ArtCreation state;
            // any other state gives null.
            val prompt = (appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation)?.prompt
            appAnalytics.buyPrintClicked(
                paintId = taskId,
                paintName = paintName,
                styleName = styleName,
                styleId = styleId,
                prompt = prompt,
                stylePremium = if (isStylePremium) {
                    Avo.StylePremium.TRUE
                } else {
                    Avo.StylePremium.FALSE
                },
                // Prints are bought from the creator's own result or gallery; no like count is at hand.
                numberOfLikes = 0L
            )
            // Processing is emitted after the analytics call, so an analytics exception moves the
            // state from Initial straight to Failed through the handler.
            _getPrintLinkProcessingStateFlow.emit(GetPrintLinkProcessingState.Processing)

            val generateProductLinkResponse = dreamService.generateBuyPrintLink(taskId)
            // A non-success HTTP status ends the request here with Failed, and no reset to Initial
            // follows.
            if (!generateProductLinkResponse.isSuccessful) {
                _getPrintLinkProcessingStateFlow.emit(GetPrintLinkProcessingState.Failed)
                return@launch
            }

            // The elvis branch runs only when the body is null, because the let block returns Unit
            // from emit.
            generateProductLinkResponse.body()?.let { printLinkResponse ->
                _getPrintLinkProcessingStateFlow.emit(GetPrintLinkProcessingState.Completed(printLinkResponse.url))
                // Reset to the initial state after showing the completed link briefly
                delay(2000)
                // For example, Completed is emitted at time t and Initial at t plus 2000 ms. If
                // viewModelScope is cancelled during the delay, the reset never happens.
                _getPrintLinkProcessingStateFlow.emit(GetPrintLinkProcessingState.Initial)
            } ?: _getPrintLinkProcessingStateFlow.emit(GetPrintLinkProcessingState.Failed)
        }
    }

    /**
     * The normal path is Initial, Processing, Completed and back to Initial. Failed stays in place
     * until the next generatePrintLink call.
     */
    sealed class GetPrintLinkProcessingState {
        object Initial : GetPrintLinkProcessingState()
        object Processing : GetPrintLinkProcessingState()
        data class Completed(val productLink: String) : GetPrintLinkProcessingState()
        object Failed : GetPrintLinkProcessingState()
    }
}
