/*
 * Runs file commands through WorkManager from an application-scoped ViewModel. runCommandAsync
 * passes its arguments to FilemanWMRunCommandAsyncClosure inside a coroutine scope and returns its
 * FilemanFeedback. observeWorkerById lets a caller follow a worker's states in the debug log.
 */
package com.zenrovel.fileman.workmanager

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager

import com.zenrovel.fileman.auxiliar.FilemanLogger
import com.zenrovel.fileman.model.FilemanFeedback
import com.zenrovel.fileman.model.enums.FilemanCommands

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import java.util.UUID

class FilemanWM(application: Application) : AndroidViewModel(application) {
    val workManager = WorkManager.getInstance(application)

    /**
     * Suspends until the closure and every coroutine it starts have finished.
     */
    suspend fun runCommandAsync(
        context: Context, drive: Int, folder: String, filemanCommand: FilemanCommands, content: String?,
        filename: String, append: Boolean?, withTimeout: Boolean?, timeout: Long?
    ): FilemanFeedback = coroutineScope(
        FilemanWMRunCommandAsyncClosure(
            this, context, drive, folder, filemanCommand, content, filename, append, withTimeout, timeout
        )
    )

    // Logs each state of the worker
    fun observeWorkerById(id: UUID) {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; an
            // unknown id is logged as null.
            workManager.getWorkInfoByIdFlow(id).collect { FilemanLogger.dbc("Worker $id - ${it?.state}") }
        }
    }
}
