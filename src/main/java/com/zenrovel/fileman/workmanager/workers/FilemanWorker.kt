/*
 * Runs as the command step of a chain: it resolves the target from input data, writes the text,
 * and outputs the file's path.
 */
package com.zenrovel.fileman.workmanager.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.zenrovel.fileman.Fileman

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout

import java.io.File

// Writes the content to the file, appending or replacing, within the timeout when asked
class FilemanWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = with(inputData) {
        // An unknown drive fails the work, while a missing folder or filename key throws instead.
        val folder = File(Fileman.getFullPath(applicationContext, getInt("drive", -1), getString("folder")!!) ?: return Result.failure())
        val file = File(folder, getString("filename")!!)
        // Missing content writes an empty file or appends nothing.
        val content = getString("content").orEmpty()
        val write = {
            folder.mkdirs()
            if (getBoolean("append", false)) file.appendText(content) else file.writeText(content)
        }
        // runInterruptible lets the timeout interrupt the blocking write, and a timeout of 0 or
        // less cancels before writing starts.
        if (getBoolean("withTimeout", false)) withTimeout(getLong("timeout", 0)) { runInterruptible { write() } } else write()
        Result.success(workDataOf("path" to file.path))
    }
}
