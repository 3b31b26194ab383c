/*
 * Suspends while the client's api loads one page of disciplines, returning that page unchanged.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.data.Page

suspend fun fetchDiscipline(client: ApiClient): Page<Discipline> = client.api.discipline()
