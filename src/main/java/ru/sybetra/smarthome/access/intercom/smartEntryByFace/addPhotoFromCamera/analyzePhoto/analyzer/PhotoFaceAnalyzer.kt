/*
 * Runs ML Kit face detection on a photo file and reduces the detected faces to one
 * FaceDetectorResult verdict. analyzePhoto builds a fresh fast-mode detector with smile
 * classification and suspends on its callback task. It then passes the face list to analyzeFaces,
 * which judges face count, smile and head angles in a fixed order.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PhotoFaceAnalyzer(
    private val context: Context
) : PhotoAnalyzer<FaceDetectorResult> {

    private companion object {
        /**
         * The detector does not report faces whose width is under a fifth of the image width.
         */
        const val MIN_FACE_SIZE = 0.2f
        const val DEFAULT_SMILING_PROBABILITY = 0f
        const val MAX_SMILE_PROBABILITY = 0.8f
        const val MAX_Y_FACE_ANGLE = 10f
        const val MAX_Z_FACE_ANGLE = 9f
    }

    override suspend fun analyzePhoto(photoPath: String): FaceDetectorResult {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .setMinFaceSize(MIN_FACE_SIZE)
            .build()
        val detector = FaceDetection.getClient(options)
        return suspendCancellableCoroutine { continuation ->
            val image = InputImage.fromFilePath(context, Uri.fromFile(File(photoPath)))

            detector.process(image).addOnCompleteListener { task ->
                // Each analysis has its own client, released once it has answered.
                detector.close()
                if (task.isSuccessful) {
                    continuation.resume(analyzeFaces(task.result))
                } else {
                    // A failed detection gives no verdict: the continuation is cancelled with the
                    // task's exception instead.
                    continuation.cancel(task.exception)
                }
            }
        }
    }

    internal fun analyzeFaces(faces: List<Face>): FaceDetectorResult {
        return when (faces.size) {
            0 -> return FaceDetectorResult.NO_FACES
            1 -> {
                val face = faces.single()
                // A missing smiling probability counts as 0, so such a face is never rejected as
                // smiling.
                val smilingProbability = face.smilingProbability ?: DEFAULT_SMILING_PROBABILITY
                // The first matching branch wins: a face with smile 0.9 and yaw 15 degrees yields
                // SMILING, not NOT_LOOKING.
                when {
                    smilingProbability > MAX_SMILE_PROBABILITY -> {
                        FaceDetectorResult.SMILING
                    }

                    // The bounds are exclusive: a yaw of exactly 10 degrees passes, while 10.5
                    // gives NOT_LOOKING.
                    face.headEulerAngleY < -MAX_Y_FACE_ANGLE ||
                            face.headEulerAngleY > MAX_Y_FACE_ANGLE -> {
                        FaceDetectorResult.NOT_LOOKING
                    }

                    // The roll limit is 9 degrees, so a roll of -9.5 gives HEAD_TILTING.
                    face.headEulerAngleZ < -MAX_Z_FACE_ANGLE ||
                            face.headEulerAngleZ > MAX_Z_FACE_ANGLE -> {
                        FaceDetectorResult.HEAD_TILTING
                    }

                    else -> {
                        FaceDetectorResult.SUCCESS
                    }
                }
            }
            else -> return FaceDetectorResult.TOO_MANY_FACES
        }
    }
}
