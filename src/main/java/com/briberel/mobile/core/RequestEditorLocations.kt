package com.briberel.mobile.core

import com.briberel.mobile.data.Lga

// Loads every LGA page for the editor's location picker.

internal suspend fun AppViewModel.requestEditorLocations(): List<Lga> =
    allPages { page -> api.lgas(null, page) }
