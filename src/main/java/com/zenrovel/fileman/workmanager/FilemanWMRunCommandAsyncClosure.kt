/*
 * Turns one file command into a two-step WorkManager chain and reports whether it was enqueued.
 * The class is itself a suspend function on CoroutineScope, so it can be passed anywhere such a
 * block is expected. The constructor only stores the request values. Invoking it resolves the full
 * path and builds a unique id from that path and the current time. It then builds the command
 * request and a final worker tagged with that id, watches both through FilemanWM, enqueues them in
 * order, and returns ENQUEUE feedback. Any exception along the way becomes FAILED feedback
 * instead.
 */
package com.zenrovel.fileman.workmanager

import android.content.Context

import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy

import com.zenrovel.fileman.Fileman
import com.zenrovel.fileman.auxiliar.FilemanLogger
import com.zenrovel.fileman.model.FilemanFeedback
import com.zenrovel.fileman.model.enums.FilemanCommands
import com.zenrovel.fileman.model.enums.FilemanStatus
import com.zenrovel.fileman.workmanager.workers.WorkRequestFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FilemanWMRunCommandAsyncClosure(
    private val wm: FilemanWM,
    private val context: Context,
    _drive: Int,
    _folder: String,
    private val filemanCommand: FilemanCommands,
    _content: String?,
    _filename: String,
    private val append: Boolean?,
    _withTimeout: Boolean?,
    _timeout: Long?
) : suspend CoroutineScope.() -> FilemanFeedback {
    private val drive = _drive
    private val folder = _folder
    private val filename = _filename
    private val content = _content
    private val withTimeout = _withTimeout
    private val timeout = _timeout

    // Enqueues the command worker chain on the ViewModel scope and waits for the resulting feedback
    override suspend fun invoke(scope: CoroutineScope): FilemanFeedback {
        // The work runs as an async job in the FilemanWM viewModelScope, and the caller suspends
        // until that job yields its feedback.
        return wm.viewModelScope.async {
            try {
                val filenameFullPath = Fileman.getFullPath(context, drive, folder)
                val now = Fileman.now
                // If getFullPath returns null, this `!!` throws, and the catch below turns that
                // into FAILED feedback; null withTimeout or timeout further down end the same way.
                val filemanUniqueId = WorkRequestFactory.generateFilemanUniqueId(filenameFullPath!!, now)
                val willBeRunOnceChain = WorkRequestFactory.buildFilemanWorkerRequest(
                    filemanCommand = filemanCommand.name,
                    time = now,
                    chainTag = filemanUniqueId,
                    workByname = filemanUniqueId,
                    content = content,
                    drive = drive,
                    folder = folder,
                    filename = filename,
                    append = append,
                    withTimeout = withTimeout!!,
                    timeout = timeout!!
                )
                // The final worker receives the full path and content and shares the chain tag, so
                // both requests of one command can be found by that tag.
                val finalWorker = WorkRequestFactory.buildFinalWorker(
                    time = now,
                    filemanCommand = filemanCommand.name,
                    chainTag = filemanUniqueId,
                    fullPath = filenameFullPath,
                    content = content
                )
                // Both request ids are observed before the chain is enqueued.
                wm.observeWorkerById(willBeRunOnceChain.id)
                wm.observeWorkerById(finalWorker.id)
                // The unique id names the work, and REPLACE cancels any pending or running chain
                // with that name. The final worker only starts after the command request succeeds.
                wm.workManager
                    .beginUniqueWork(filemanUniqueId, ExistingWorkPolicy.REPLACE, willBeRunOnceChain)
                    .then(finalWorker)
                    .enqueue()
                // This feedback is returned as soon as the chain is enqueued, not when it
                // finishes. Its tagID is the final worker's id, so tracking that id follows the
                // end of the chain.
                FilemanFeedback(
                    codeInfo = FilemanStatus.ENQUEUE.type,
                    nameInfo = FilemanStatus.ENQUEUE.name,
                    descriptionInfo = "Running ${wm::runCommandAsync}",
                    command = filemanCommand.name,
                    chainTag = filemanUniqueId,
                    tagID = finalWorker.id,
                    isEnqueued = true,
                    path = filenameFullPath,
                    content = content
                )
            } catch (e: Exception) {
                // In the failure feedback, chainTag, tagID, isEnqueued and path are null because
                // nothing was enqueued.
                FilemanLogger.dbc("runCommandAsync - ${e.message}")
                FilemanFeedback(
                    codeInfo = FilemanStatus.FAILED.type,
                    nameInfo = FilemanStatus.FAILED.name,
                    descriptionInfo = e.message,
                    command = filemanCommand.name,
                    chainTag = null,
                    tagID = null,
                    isEnqueued = null,
                    path = null,
                    content = content
                )
            }
        }.await()
    }
}
