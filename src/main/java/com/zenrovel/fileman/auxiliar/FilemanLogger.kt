/*
 * Sends debug messages to Android's log under the tag Fileman.
 */
package com.zenrovel.fileman.auxiliar

import android.util.Log

object FilemanLogger {
    fun dbc(message: String) {
        Log.d("Fileman", message)
    }
}
