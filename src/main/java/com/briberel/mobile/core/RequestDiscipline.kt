/*
 * Returns one Page of disciplines from api, without following further pages through allPages.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Discipline
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.requestDiscipline(): Page<Discipline> = api.discipline()
