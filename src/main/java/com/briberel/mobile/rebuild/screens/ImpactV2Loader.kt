/*
 * Loads ImpactV2 by calling RebuildServices.api.impactV2 inside client.safe and returning that
 * Result; call it as a suspend function.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.ImpactV2

class ImpactV2Loader(private val client: ApiClient) {
    suspend operator fun invoke(): Result<ImpactV2> {
        return client.safe { RebuildServices.api.impactV2() }
    }
}
