package com.zenrovel.fileman

import android.content.Context

import java.io.File

object Fileman {
    val now: Long
        get() = System.currentTimeMillis()

    // Drive 0 is the app's files dir, drive 1 its external files dir
    fun getFullPath(context: Context, drive: Int, folder: String): String? = when (drive) {
        0 -> context.filesDir
        // getExternalFilesDir returns null when shared storage is unavailable, giving a null path.
        1 -> context.getExternalFilesDir(null)
        else -> null
    }?.let { File(it, folder).path }
}
