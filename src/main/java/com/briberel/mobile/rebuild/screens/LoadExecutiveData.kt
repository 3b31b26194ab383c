package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.isPresident
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the executive-council dashboard data (secretariat, zone, oversight,
 * lga, ward, community, finance, president) one section at a time, keeping
 * the first error. The resource catalog and its counts are only loaded for
 * the president and degrade to an empty list on failure.
 */
suspend fun loadExecutiveData(client: ApiClient, scope: CoroutineScope): ExecutiveData {
    var firstError: Result.Err? = null
    suspend fun <T> capture(block: suspend () -> T): T? = when (val r = client.safe { block() }) {
        is Result.Ok -> r.value
        is Result.Err -> {
            // Later failures still return null for their section but do not replace the first
            // error.
            if (firstError == null) firstError = r
            null
        }
    }

    val secretariat = capture { client.secretariat() }
    val zone = capture { client.zone() }
    val oversightApi = client.create(OversightApi::class.java)
    val oversight = capture { oversightApi.oversight() }
    val lgaList = capture { client.lga() }
    val wardList = capture { client.ward() }
    val community = capture { client.community() }
    val finance = capture { client.finance() }
    val financeSummary = capture { client.financeSummary() }
    val president = if (isPresident()) capture { client.president() } else null

    val resources: List<Pair<String, Int>> =
        if (!isPresident()) emptyList()
        else scope.runCatching {
            val catalog = client.api.resourceCatalog()
            catalog.resources.mapNotNull { res ->
                val count = runCatching { client.api.resources(res.kind).count }.getOrNull()
                if (count != null) {
                    // A blank title falls back to the kind, so every entry has a label.
                    res.title.ifBlank { res.kind } to count
                } else null
            }
        }.getOrDefault(emptyList())

    return ExecutiveData(
        secretariat = secretariat,
        zone = zone,
        oversight = oversight,
        lga = lgaList,
        ward = wardList,
        community = community,
        financeEnv = finance,
        financeSummary = financeSummary,
        contentCounts = resources,
        president = president,
        firstError = firstError,
    )
}
