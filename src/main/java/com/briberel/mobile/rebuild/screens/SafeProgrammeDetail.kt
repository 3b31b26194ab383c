/*
 * Runs loadProgrammeDetail inside client.safe and returns that call's Result of
 * ProgrammeDetailData.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun safeProgrammeDetail(client: ApiClient, kind: String, id: Int): Result<ProgrammeDetailData> {
    return client.safe { loadProgrammeDetail(client, kind, id) }
}
