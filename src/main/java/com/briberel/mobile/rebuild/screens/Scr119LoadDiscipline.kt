package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Discipline
import java.util.NoSuchElementException

// Fetches the discipline page and picks the case with the given id.
internal suspend fun loadDiscipline(client: ApiClient, id: Int): Discipline =
  client.api.discipline().results.firstOrNull { it.id == id }
    ?: throw NoSuchElementException("Case not found")
