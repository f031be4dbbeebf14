/*
 * Status codes with numeric types: enqueue is 0, failed is 1.
 */
package com.zenrovel.fileman.model.enums

enum class FilemanStatus(val type: Int) {
    ENQUEUE(0),
    FAILED(1)
}
