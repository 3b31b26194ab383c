/*
 * Produces executive data as a Result by running the executiveDataBlock, built from the client and
 * scope, through client.safe.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import kotlinx.coroutines.CoroutineScope

/** Loads executive data */
internal class ExecutiveDataLoader(
    private val client: ApiClient,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Result<ExecutiveData> {
        // The block is rebuilt from client and scope on every invocation.
        return client.safe(executiveDataBlock(client, scope))
    }
}
