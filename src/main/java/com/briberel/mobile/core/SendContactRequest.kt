/*
 * Packs name, email and message into a ContactRequest and sends it through the API.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.ContactRequest

internal suspend fun sendContactRequest(model: AppViewModel, name: String, email: String, message: String) =
    model.api.sendContact(ContactRequest(name, email, message))
