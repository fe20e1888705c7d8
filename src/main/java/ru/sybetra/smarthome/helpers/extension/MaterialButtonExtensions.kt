/*
 * Switches a button between a loading state and a ready one.
 */
package ru.sybetra.smarthome.helpers.extension

import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton

/** While loading the button is disabled and shows no icon; afterwards it takes [icon] again. */
fun MaterialButton.setLoading(state: Boolean, icon: Drawable? = null, text: String) {
    isEnabled = !state
    // icon defaults to null, so leaving loading without passing it ends with no icon.
    this.icon = if (state) null else icon
    this.text = text
}
