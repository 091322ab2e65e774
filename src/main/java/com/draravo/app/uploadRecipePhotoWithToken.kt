package com.draravo.app

import com.draravo.app.recipes.uploadRecipePhoto

import io.ktor.client.HttpClient

/**
 * Upload a recipe photo with a token from [freshToken]; without a session the photo is simply not
 * uploaded and `false` is returned.
 */
internal suspend fun uploadRecipePhotoWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    recipeId: String,
    photo: String,
): Boolean {
    // The token is requested on every call; null means no session, so nothing is sent.
    val token = freshToken() ?: return false
    return uploadRecipePhoto(client, baseUrl, token, recipeId, photo)
}
