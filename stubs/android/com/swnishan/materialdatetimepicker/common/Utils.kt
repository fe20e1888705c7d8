// Stand-in for the date-picker library's Utils (com.github.swnishan:materialdatetimepicker, not
// served here): only dpToPx, which the app calls.
package com.swnishan.materialdatetimepicker.common

import android.content.res.Resources

class Utils {
    companion object {
        /** dp in pixels of the device's screen density. */
        fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
    }
}
