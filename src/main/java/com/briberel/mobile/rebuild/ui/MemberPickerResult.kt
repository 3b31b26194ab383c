package com.briberel.mobile.rebuild.ui

import androidx.compose.runtime.MutableState
import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.data.RebuildApi
import kotlin.jvm.internal.Ref

/** Loads one page of members; a blank query (after trimming) searches without a filter. */
internal suspend fun memberPickerResult(
    api: RebuildApi,
    page: Ref.IntRef,
    query: MutableState<String>
): Page<Member> = api.memberSearch(query.value.trim().ifBlank { null }, page.element, 50)
