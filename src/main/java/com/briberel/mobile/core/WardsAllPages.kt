package com.briberel.mobile.core

import com.briberel.mobile.data.Ward

/** Every ward of an LGA across all pages. */
internal class WardsAllPages(private val model: AppViewModel, private val lgaId: Int) {
    /**
     * Every page request is scoped to the one LGA fixed per instance.
     */
    suspend operator fun invoke(): List<Ward> = model.allPages { model.api.wards(lgaId, it) }
}
