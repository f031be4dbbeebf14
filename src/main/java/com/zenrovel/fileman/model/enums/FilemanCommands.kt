/*
 * Commands the file worker chain can run; only writing exists.
 */
package com.zenrovel.fileman.model.enums

enum class FilemanCommands {
    WRITE
}
