/*
 * Result record of a file command, with path, content and chain tag details.
 */
package com.zenrovel.fileman.model

import java.util.UUID

data class FilemanFeedback(
    val codeInfo: Int,
    val nameInfo: String,
    val descriptionInfo: String?,
    val command: String,
    val chainTag: String?,
    val tagID: UUID?,
    val isEnqueued: Boolean?,
    val path: String?,
    val content: String?
)
