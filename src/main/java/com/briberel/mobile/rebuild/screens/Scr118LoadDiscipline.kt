package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Discipline
import java.util.NoSuchElementException

// Looks the case up in the discipline list; the call runs through client.safe,
// which hands back a Result.
suspend fun scr118LoadDiscipline(client: ApiClient, id: Int): Result<Discipline> =
    client.safe {
        // The whole list is fetched and searched; an id missing from results throws instead of
        // giving null.
        client.api.discipline().results.find { it.id == id }
            ?: throw NoSuchElementException("Case not found")
    }
