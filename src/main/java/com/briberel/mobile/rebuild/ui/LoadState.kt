package com.briberel.mobile.rebuild.ui

import com.briberel.mobile.core.Result

/** A screen's load state. `Failed` carries the typed [Result.Err]. */
sealed interface LoadState<out T> {
    /**
     * Loading, Empty and Failed are typed Nothing, so with out T they fit any LoadState<T>.
     */
    data object Loading : LoadState<Nothing>
    data class Data<T>(val value: T) : LoadState<T>
    data object Empty : LoadState<Nothing>
    data class Failed(val err: Result.Err) : LoadState<Nothing>

    companion object {
        fun <T> Ok(value: T): LoadState<T> = Data(value)

        /** A failed load from a thrown error's message; the HTTP status that it names ("HTTP 404 …") is kept. */
        fun Err(message: String): LoadState<Nothing> =
            Failed(Result.Err("http_error", message, Regex("^HTTP (\\d{3})").find(message)?.groupValues?.get(1)?.toInt()))
    }
}
