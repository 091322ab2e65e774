package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.AgeSexPut

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/** Minimum length of [cleanPseudo] for the pseudo to be valid. */
public const val MIN_PSEUDO_LENGTH: Int = 2

/** Maximum length of [cleanPseudo] for the pseudo to be valid. */
public const val MAX_PSEUDO_LENGTH: Int = 30

/** Display label for [AgeRange], in French by default. */
public fun AgeRange.label(s: Strings = FrStrings): String = when (this) {
    AgeRange.UNDER_18 -> s.onboarding.ageUnder18
    AgeRange.AGE_18_24 -> s.onboarding.ageBetween(18, 24)
    AgeRange.AGE_25_34 -> s.onboarding.ageBetween(25, 34)
    AgeRange.AGE_35_44 -> s.onboarding.ageBetween(35, 44)
    AgeRange.AGE_45_54 -> s.onboarding.ageBetween(45, 54)
    AgeRange.AGE_55_64 -> s.onboarding.ageBetween(55, 64)
    AgeRange.AGE_65_PLUS -> s.onboarding.age65Plus
}

/** Display label for [Sex], in French by default. */
public fun Sex.label(s: Strings = FrStrings): String = when (this) {
    Sex.FEMALE -> s.onboarding.sexFemale
    Sex.MALE -> s.onboarding.sexMale
    Sex.OTHER -> s.onboarding.sexOther
    Sex.PREFER_NOT_TO_SAY -> s.onboarding.sexNotSaid
}

/**
 * Cleaned form of a pseudo: trimmed, internal runs of whitespace (spaces,
 * tabs, line breaks) collapsed into one space.
 */
public fun cleanPseudo(pseudo: String): String = pseudo.trim().replace(Regex("\\s+"), " ")

/**
 * Sends the age bracket and sex to the backend. Returns whether the request
 * succeeded; any error other than cancellation gives `false`.
 */
public suspend fun sendAgeSex(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    age: AgeRange,
    sex: Sex,
): Boolean = try {
    // A code the generated enum cannot decode makes `!!` throw, which the catch below turns into
    // false.
    val put = AgeSexPut(
        fr.brinelia.api.models.AgeRange.decode(age.code)!!,
        fr.brinelia.api.models.Sex.decode(sex.code)!!,
    )
    // A new UsersApi per call, so the bearer token is set only on this request's instance.
    val api = UsersApi(baseUrl, client)
    api.setBearerToken(accessToken)
    api.putAgeSex(put).success
} catch (cancelled: CancellationException) {
    // Rethrown so cancelling the calling coroutine still cancels it, rather than reading as a
    // failed request.
    throw cancelled
} catch (e: Exception) {
    false
}

/** Whether a raw string is a valid pseudo once cleaned. */
public fun pseudoValid(pseudo: String): Boolean = cleanPseudo(pseudo).length in MIN_PSEUDO_LENGTH..MAX_PSEUDO_LENGTH
