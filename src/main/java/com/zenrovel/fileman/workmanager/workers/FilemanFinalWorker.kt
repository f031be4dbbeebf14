package com.zenrovel.fileman.workmanager.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

// Ends the chain with its input: its own data merged with the command worker's output
class FilemanFinalWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Output equals input, so path and content pass through unchanged.
     */
    override fun doWork(): Result = Result.success(inputData)
}
