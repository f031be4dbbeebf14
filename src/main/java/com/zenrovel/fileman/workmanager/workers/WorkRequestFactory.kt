/*
 * Builds the two requests of a write chain. The first, for FilemanWorker, carries every input that
 * worker reads. The second, for FilemanFinalWorker, carries the command, time, path and content.
 * Both share the chain tag, so they can be looked up together.
 */
package com.zenrovel.fileman.workmanager.workers

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf

object WorkRequestFactory {
    /**
     * Joins path and time with a dash, so "/x/docs" and 1000 give "/x/docs-1000", and equal inputs
     * give equal ids.
     */
    fun generateFilemanUniqueId(fullPath: String, time: Long): String = "$fullPath-$time"

    /**
     * Only this request gets the workByname tag, and a null append reads back as false in the
     * worker.
     */
    fun buildFilemanWorkerRequest(
        filemanCommand: String, time: Long, chainTag: String, workByname: String, content: String?,
        drive: Int, folder: String, filename: String, append: Boolean?, withTimeout: Boolean, timeout: Long
    ): OneTimeWorkRequest = OneTimeWorkRequestBuilder<FilemanWorker>()
        .setInputData(
            workDataOf(
                "command" to filemanCommand, "time" to time, "content" to content, "drive" to drive,
                "folder" to folder, "filename" to filename, "append" to append,
                "withTimeout" to withTimeout, "timeout" to timeout
            )
        )
        .addTag(chainTag)
        .addTag(workByname)
        .build()

    fun buildFinalWorker(
        time: Long, filemanCommand: String, chainTag: String, fullPath: String, content: String?
    ): OneTimeWorkRequest = OneTimeWorkRequestBuilder<FilemanFinalWorker>()
        .setInputData(workDataOf("command" to filemanCommand, "time" to time, "path" to fullPath, "content" to content))
        .addTag(chainTag)
        .build()
}
