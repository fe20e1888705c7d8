/*
 * Groups stateless helpers in a companion object. They check provider ids against a constant set,
 * route HTML link taps to a callback, load the language list from a bundled JSON asset, and order
 * timeline segments and affects. They also run coroutines tied to a lifecycle, poll a suspend call
 * as a Flow, read parcelables from a Bundle by API level, and map Boolean to Int. Each call
 * depends only on its arguments, the app's assets or build constants.
 */
package ru.sybetra.smarthome.helpers

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.BuildConfig
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.player.custom_views.timebar.EventDataExistTimeSegment
import ru.sybetra.smarthome.player.custom_views.timebar.RecordDataExistTimeSegment
import ru.sybetra.smarthome.profile.profile.model.LanguageModel
import ru.sybetra.smarthomemodule.Models.Affect

class UtilsKt {
    companion object {

        /**
         * True only when the user's providerId is one of Constants.SYBETRA_PROVIDERS; the
         * ProviderModel version below checks id the same way.
         */
        val UserModel.isSybetra: Boolean
            get() = Constants.SYBETRA_PROVIDERS.contains(providerId)

        val ProviderModel.isSybetra: Boolean
            get() = Constants.SYBETRA_PROVIDERS.contains(id)

        /**
         * Parses the string as legacy HTML, then swaps each URLSpan for a ClickableSpan with the
         * same start, end and flags, so a tap calls action with that span's url. If the HTML has
         * no links, the loop never runs: the parsed text is shown but no movement method is set.
         */
        fun TextView.makeLinkable(string: String, action: (linkText: String) -> Unit) {
            text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // A SpannableString copy is used so spans can be removed and added; this local shadows
            // the TextView's text property for the rest of the method.
            val text = SpannableString(text)
            val urlSpans: Array<out URLSpan> = text.getSpans(0, text.length, URLSpan::class.java)
            for (span in urlSpans) {
                val pair = Pair(
                    span.url,
                    View.OnClickListener {
                        action(span.url)
                    }
                )
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        pair.second.onClick(widget)
                    }
                }
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val flags = text.getSpanFlags(span)
                text.removeSpan(span)
                text.setSpan(clickableSpan, start, end, flags)
                // ClickableSpan only receives taps while the view uses LinkMovementMethod.
                movementMethod = LinkMovementMethod.getInstance()
                setText(text, TextView.BufferType.SPANNABLE)
            }
        }

        /**
         * Rebuilt from the asset on every read, with no caching. The buffer is sized by
         * available() and read in one call, then decoded as UTF-8. If opening or reading throws
         * IOException, nothing has been added yet, so an empty list is returned.
         */
        val languages: List<LanguageModel>
            get() {
                val languages = ArrayList<LanguageModel>()
                try {
                    val inputStream = BaseApp.instance.assets.open("languages.json")
                    val size: Int = inputStream.available()
                    val buffer = ByteArray(size)
                    inputStream.read(buffer)
                    inputStream.close()
                    Gson().fromJson(
                        StandardCharsets.UTF_8.decode(ByteBuffer.wrap(buffer)).toString(),
                        Array<LanguageModel>::class.java
                    ).forEach {
                        // Drops any language whose local appears in the build's LANG_EXCLUDE.
                        if (it.local !in BuildConfig.LANG_EXCLUDE) {
                            languages.add(it)
                        }
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                return languages
            }

        fun sortEventSet(forSort: Set<EventDataExistTimeSegment>): Set<EventDataExistTimeSegment> {
            // toMutableSet keeps insertion order, so the returned set iterates by ascending
            // startTime.
            return forSort.toList().sortedBy { it.startTime }.toMutableSet()
        }

        fun sortEventMap(forSort: Map<Long, EventDataExistTimeSegment>): MutableMap<Long, EventDataExistTimeSegment> {
            // The result is ordered by ascending Long key, whatever the input map's order.
            return forSort.toSortedMap(compareBy { it })
        }

        fun setToList(forSort: Set<EventDataExistTimeSegment>): List<EventDataExistTimeSegment> {
            // Newest first: sorted ascending by startTime, then reversed, so equal start times
            // come out in reverse of their input order.
            return forSort.toList().sortedBy { it.startTime }.reversed()
        }

        fun mapToList(forSort: Map<Long, EventDataExistTimeSegment>): List<EventDataExistTimeSegment> {
            return forSort.values.toList().sortedBy { it.startTime }.reversed()
        }

        @JvmStatic
        fun sortArch(forSort: List<RecordDataExistTimeSegment>): List<RecordDataExistTimeSegment> {
            return forSort.sortedBy { it.startTime }
        }

        @JvmStatic
        fun sortAffects(forSort: List<Affect>): List<Affect> {
            // Highest priority first; within equal priority, the latest date comes first.
            return forSort.sortedWith(
                compareByDescending<Affect> { it.priority }.thenByDescending { it.date }
            ).toMutableList()
        }

        /**
         * Returns the receiver itself when it holds a non-whitespace character; otherwise it calls
         * defaultValue. For example, "  " or null give the default, while "a" is kept.
         */
        inline fun <C : R, R : CharSequence> C?.ifNullOrBlank(defaultValue: () -> R): R =
            if (this.isNullOrBlank()) defaultValue() else this

        // Runs the block each time the owner's lifecycle reaches the given state
        fun LifecycleOwner.launchAtState(
            state: Lifecycle.State = Lifecycle.State.STARTED,
            block: suspend CoroutineScope.() -> Unit
        ) {
            lifecycleScope.launch {
                // repeatOnLifecycle cancels block when the lifecycle falls below state and starts
                // it afresh on return; the outer coroutine ends when the owner is destroyed.
                repeatOnLifecycle(state, block)
            }
        }

        // Emits every result of executable until stopPollingWhen matches or the timeout expires
        @Throws(TimeoutCancellationException::class)
        fun <T> pollingFlow(
            executable: suspend () -> T,
            stopPollingWhen: (T) -> Boolean,
            pollEvery: Duration = 5.seconds,
            timeout: Duration = Duration.INFINITE
        ): Flow<T> = flow {
            // The timeout covers the whole loop, delays included. With pollEvery 5s and timeout
            // 12s, calls run at 0, 5 and 10 seconds, then the delay is cut at 12 and
            // TimeoutCancellationException reaches the collector. The first call is immediate, and
            // no delay follows the result that stops polling.
            withTimeout(timeout) {
                while (true) {
                    val result = executable()
                    emit(result)
                    if (stopPollingWhen(result)) break
                    delay(pollEvery)
                }
            }
        }

        /**
         * API 33 and later use the typed overload. Older versions use the untyped call with an
         * unchecked cast, which erasure leaves unchecked at this point.
         */
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        fun <T> Bundle.obtainParcelable(key: String?, type: Class<T>): T? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, type)
            else getParcelable<Parcelable>(key) as T?

        @Suppress("DEPRECATION")
        fun <T : Parcelable> Bundle.obtainParcelableArrayList(key: String?, type: Class<T>): ArrayList<out T>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayList(key, type)
            else getParcelableArrayList<T>(key)

        // The same as the extensions, called with the bundle first.
        @JvmName("obtainParcelableOf")
        fun <T> obtainParcelable(bundle: Bundle, key: String?, type: Class<T>): T? = bundle.obtainParcelable(key, type)

        /**
         * The JVM names are needed because these wrappers have the same JVM signatures as the
         * Bundle extensions above.
         */
        @JvmName("obtainParcelableArrayListOf")
        fun <T : Parcelable> obtainParcelableArrayList(bundle: Bundle, key: String?, type: Class<T>): ArrayList<out T>? =
            bundle.obtainParcelableArrayList(key, type)

        /**
         * JvmStatic exposes this as a static method on UtilsKt that takes the Boolean as its
         * argument: true gives 1, false gives 0.
         */
        @JvmStatic
        fun Boolean.toInt(): Int = if (this) 1 else 0
    }
}
