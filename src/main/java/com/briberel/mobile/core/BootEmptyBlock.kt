/*
 * A no-op suspend block that ignores the coroutine scope it receives.
 */
package com.briberel.mobile.core

import kotlinx.coroutines.CoroutineScope

internal class BootEmptyBlock {
    suspend operator fun invoke(scope: CoroutineScope) = Unit
}
