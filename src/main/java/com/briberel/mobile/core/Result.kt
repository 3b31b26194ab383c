package com.briberel.mobile.core

/**
 * Err is a Result<Nothing>, so through `out T` it fits a Result of any type.
 */
sealed interface Result<out T> {
    data class Ok<T>(val value: T) : Result<T>
    // status is null when there is no server response.
    data class Err(
        val code: String,
        val message: String,
        val status: Int? = null,
        val fields: Map<String, String> = emptyMap(),
    ) : Result<Nothing>
}
