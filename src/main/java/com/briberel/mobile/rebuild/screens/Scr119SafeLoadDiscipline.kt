/*
 * Wraps loadDiscipline, which throws when no case has the id, in client.safe to produce a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Discipline

internal suspend fun safeLoadDiscipline(client: ApiClient, id: Int): Result<Discipline> =
  client.safe { loadDiscipline(client, id) }
