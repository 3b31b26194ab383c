package com.briberel.mobile.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Update signal for collectors; a signal is dropped while one is still buffered. */
class NotificationEvents {
    private val source = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val updates: SharedFlow<Unit> = source.asSharedFlow()
    /**
     * tryEmit never suspends, so this is callable from non-coroutine code; with no collector
     * subscribed the signal is lost.
     */
    fun signal() { source.tryEmit(Unit) }
}
