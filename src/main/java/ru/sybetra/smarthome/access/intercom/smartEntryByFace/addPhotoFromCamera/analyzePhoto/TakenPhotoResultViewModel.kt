/*
 * Runs the face analyzer on the taken photo once, after its preview has loaded, and publishes the
 * verdict as UI state that starts at ANALYZING. The path and the analyzer come in through the
 * Factory, so the screen chooses which analyzer is used.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer.FaceDetectorResult
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer.PhotoAnalyzer

class TakenPhotoResultViewModel(
    private val photoPath: String,
    private val analyzer: PhotoAnalyzer<FaceDetectorResult>,
) : ViewModel() {

    private val _state = MutableStateFlow(UIState(analyzerResult = FaceDetectorResult.ANALYZING))
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Set before the coroutine starts, so a second call returns at once, even while analysis is
     * still running.
     */
    private var isAnalysisStarted = false

    /**
     * The preview has finished loading: the photo is analysed once, and a failed analysis counts
     * as UNEXPECTED_ERROR.
     */
    fun onStopLoadingPhoto() {
        if (isAnalysisStarted) return
        isAnalysisStarted = true
        viewModelScope.launch {
            val result = try {
                analyzer.analyzePhoto(photoPath)
            } catch (e: Exception) {
                // The analyzer cancels its own wait when detection fails; only a cancelled scope
                // ends the coroutine.
                if (e is CancellationException && !isActive) throw e
                // Any other exception, or a cancellation while the scope is still active, becomes
                // this verdict, so the state never stays at ANALYZING after a failure.
                FaceDetectorResult.UNEXPECTED_ERROR
            }
            // A new UIState replaces the old one, so collectors see ANALYZING and then exactly one
            // verdict.
            _state.value = UIState(analyzerResult = result)
        }
    }

    class Factory(
        private val photoPath: String,
        private val analyzer: PhotoAnalyzer<FaceDetectorResult>,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TakenPhotoResultViewModel(photoPath, analyzer) as T
    }
}
