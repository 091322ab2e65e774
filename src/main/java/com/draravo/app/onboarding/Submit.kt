/*
 * Pushes the onboarding answers to the server as a fixed sequence of calls and returns a result
 * the caller can display. The helpers build the payloads: the profile-to-member mapping, the
 * household PATCH body, the diet ids and the draft plan request. submitOnboarding runs the calls
 * in order: read the account and members, patch the household, save utensils, then resolve or
 * create members. After that it saves per-profile preferences, then preferences on the first
 * member, then generates the draft. A failing step throws StepFailed, which is turned into Failed
 * with that step's message; earlier writes stay on the server.
 */
package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.models.AllergiesPut
import fr.brinelia.api.models.AllergyItem
import fr.brinelia.api.models.BannedFamiliesPut
import fr.brinelia.api.models.BannedIngredientItem
import fr.brinelia.api.models.BannedIngredientsPut
import fr.brinelia.api.models.CuisinesPut
import fr.brinelia.api.models.DietsPut
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.GoalsPut
import fr.brinelia.api.models.HouseholdMemberCreate
import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MemberUpdate
import fr.brinelia.api.models.NextWeekRead
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.UtensilsPut

import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Associe chaque profil à un membre : soi-même, puis les membres actifs sans compte du même rôle,
 * sinon un membre à créer. Null si l'utilisateur n'est pas membre actif du foyer.
 */
fun profileTargets(
    profiles: List<Profile>,
    members: List<HouseholdMemberRead>,
    myUserId: String,
): List<ProfileTarget>? {
    // Inactive members are ignored, both for finding the user and as candidates for reuse.
    val active = members.filter { it.isActive }
    // A null result makes submitOnboarding stop with profileNotInHousehold before any member is
    // created.
    val me = active.firstOrNull { it.userId == myUserId } ?: return null
    // Pools of reusable ids per kind, holding only members without an account. There is no entry
    // for ME.
    val free = mutableMapOf(
        ProfileKind.ADULT to active.filter { it.userId == null && it.role == MemberRole.adult }.map { it.id },
        ProfileKind.CHILD to active.filter { it.userId == null && it.role == MemberRole.child }.map { it.id },
    )
    // The result keeps the order and length of profiles, so element i targets profile i;
    // submitOnboarding relies on this through memberIds[index].
    return profiles.map { profile ->
        when (profile.kind) {
            ProfileKind.ME -> ProfileTarget.Existing(me.id)
            else -> {
                // Only ADULT and CHILD keys exist, so a profile of any other kind besides ME makes
                // getValue throw NoSuchElementException.
                val ids = free.getValue(profile.kind)
                if (ids.isNotEmpty()) {
                    // Consumes the id so no two profiles share a member. With two CHILD profiles
                    // and one free child member, the first gets Existing(that id) and the second
                    // gets Create.
                    free[profile.kind] = ids.drop(1)
                    ProfileTarget.Existing(ids.first())
                } else {
                    // A member to be created takes the profile label as its name, with role child
                    // for CHILD and adult otherwise.
                    ProfileTarget.Create(
                        profile.label,
                        if (profile.kind == ProfileKind.CHILD) MemberRole.child else MemberRole.adult,
                    )
                }
            }
        }
    }
}

/** Réglages du foyer envoyés en PATCH. */
fun householdPatch(answers: OnboardingAnswers): JsonObject = buildJsonObject {
    put("default_servings", answers.size.people)
    // The budget is derived from the people count and the number of meals, not stored as entered.
    put("budget_per_week_eur", answers.budget.weeklyBudget(answers.size.people, answers.meals.count))
    put("min_cook_time_minutes", answers.cookTime.minMinutes)
    put("max_cook_time_minutes", answers.cookTime.serverMax())
    // When no level was chosen, the key is left out of the body rather than sent as null.
    answers.cookingLevel?.let { put("cooking_level", it.code) }
    // Weekday arrays are always present, even when empty.
    putJsonArray("dinner_weekdays") {
        for (code in weekdayCodes(answers.meals.dinners)) add(code)
    }
    putJsonArray("lunch_weekdays") {
        for (code in weekdayCodes(answers.meals.lunches)) add(code)
    }
    put("meal_times", mealTimesJson(answers.meals, answers.mealTimes))
}

/** Codes de régime du profil traduits en identifiants ; les codes inconnus sont ignorés. */
fun dietIds(answers: OnboardingAnswers, index: Int, dietItems: List<ReferenceItemRead>): List<String> {
    // If two reference items share a code, associate keeps the later id.
    val idsByCode = dietItems.associate { it.code to it.id }
    // The celiac flag from the allergy answers goes to codesOf with the profile index. Codes with
    // no reference item are dropped by mapNotNull.
    return answers.diets.codesOf(index, answers.allergies.isCeliac(index)).mapNotNull { idsByCode[it] }
}

/** Le brouillon commence au jour choisi, sinon au début de la semaine suivante. */
fun draftRequest(answers: OnboardingAnswers, householdId: String, week: NextWeekRead): GeneratePlanRequest {
    // A chosen start day overrides the server's next-week start, and all dinner and lunch dates
    // are computed from that start.
    val start = answers.startDay ?: week.startDate
    return GeneratePlanRequest(
        householdId = householdId,
        dinnerDates = datesOf(answers.meals.dinners, start),
        lunchDates = datesOf(answers.meals.lunches, start),
        weekStartDate = start,
    )
}

/**
 * On success the body is read and returned; on any non-success response the given user-facing
 * message becomes the StepFailed message.
 */
private suspend fun <T> HttpResponse<T>.orFail(message: String): T {
    if (!success) throw StepFailed(message)
    return body()
}

/**
 * Same check as orFail for calls whose body is not needed.
 */
private fun <T> HttpResponse<T>.okOrFail(message: String) {
    if (!success) throw StepFailed(message)
}

/** Null pour soi-même, sinon le libellé du profil. */
private fun Profile.who(): String? = if (kind == ProfileKind.ME) null else label

/**
 * Pousse les réponses étape par étape, sans rollback : une étape échouée renvoie son message
 * sans annuler les précédentes.
 */
suspend fun submitOnboarding(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    answers: OnboardingAnswers,
    dietItems: List<ReferenceItemRead>,
    tiles: List<CuisineTile>,
    utensilItems: List<ReferenceItemRead> = emptyList(),
    s: Strings = FrStrings,
): SubmitResult {
    val texts = s.onboarding

    // All four API wrappers share the same client and token.
    val usersApi = UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val householdsApi = HouseholdsApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val preferencesApi = PreferencesApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val mealPlansApi = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }

    return try {
        // The account id is needed to find the user among the members.
        val me = usersApi.readMe().orFail(texts.accountNotRead)
        val members = householdsApi.listMembers(householdId).orFail(texts.membersNotRead)

        // Sent as a raw Ktor PATCH with the JSON from householdPatch, so its status is checked
        // directly instead of through orFail.
        val patched = client.patch("$baseUrl/households/$householdId") {
            bearerAuth(accessToken)
            contentType(ContentType.Application.Json)
            setBody(householdPatch(answers))
        }
        if (!patched.status.isSuccess()) throw StepFailed(texts.householdSettingsNotSaved)

        // Les ustensiles se règlent au foyer, pas par personne.
        householdsApi.putUtensils(householdId, UtensilsPut(answers.utensils.utensilIds(utensilItems)))
            .okOrFail(texts.utensilsNotSaved)

        // Profile labels are built with the given Strings, so created member names follow that
        // language.
        val profiles = answers.size.profiles(s)
        val targets = profileTargets(profiles, members, me.id)
            ?: throw StepFailed(texts.profileNotInHousehold)
        // Members are created one by one before any preference is written. If a creation fails,
        // members created before it remain.
        val memberIds = targets.map { target ->
            when (target) {
                is ProfileTarget.Existing -> target.memberId
                is ProfileTarget.Create ->
                    householdsApi
                        .addMember(
                            householdId,
                            HouseholdMemberCreate(
                                displayName = target.displayName, role = target.role,
                            ),
                        )
                        .orFail(texts.profileNotCreated(target.displayName))
                        .id
            }
        }

        // Profiles are handled in order; a failure stops the loop, leaving earlier profiles saved.
        profiles.forEachIndexed { index, profile ->
            val memberId = memberIds[index]
            preferencesApi.putAllergies(
                memberId,
                AllergiesPut(answers.allergies.allergensOf(index).map { AllergyItem(allergenId = it) }),
            ).okOrFail(texts.allergiesNotSaved(profile.who()))

            // Les autres allergies sont des aliments : elles passent par les refus, avec les
            // aversions pour le premier profil.
            val banned =
                if (index == 0) myBannedItems(answers.allergies.othersOf(index), answers.dislikes.items)
                else answers.allergies.othersOf(index).map { known ->
                    BannedIngredientItem(ingredientId = known.id)
                }
            // The error message names the profile's other allergies, or speaks of refused foods
            // for the user's own profile, where who() is null.
            preferencesApi.putBannedIngredients(memberId, BannedIngredientsPut(banned))
                .okOrFail(profile.who()?.let { texts.otherAllergiesNotSaved(it) } ?: texts.refusedFoodsNotSaved)

            preferencesApi.putDiets(
                memberId,
                DietsPut(dietTypeIds = dietIds(answers, index, dietItems)),
            ).okOrFail(texts.habitsNotSaved(profile.who()))
        }

        // Objectifs, familles refusées et cuisines se posent sur le premier membre.
        val principalId = memberIds.first()
        // Goals, weight target, banned families and cuisines are all saved on memberIds.first(),
        // the target of the first profile.
        preferencesApi.putGoals(
            principalId,
            GoalsPut(goals = answers.goals.goals),
        ).okOrFail(texts.goalsNotSaved)
        // La cible de poids passe par la fiche du membre.
        answers.goals.weightGoal?.let { cible ->
            preferencesApi.updateMember(principalId, MemberUpdate(fitnessGoal = cible))
                .okOrFail(texts.weightGoalNotSaved)
        }
        preferencesApi.putBannedFamilies(
            principalId,
            BannedFamiliesPut(answers.dislikes.families.map { it.code }),
        ).okOrFail(texts.familiesNotSaved)
        preferencesApi.putCuisines(
            principalId,
            CuisinesPut(answers.cuisines.cuisineIds(tiles).toList()),
        ).okOrFail(texts.cuisinesNotSaved)

        // The next week is read only after every preference is saved, so a draft is never
        // generated before all the preferences are stored.
        val nextWeek = householdsApi.getNextWeek(householdId).orFail(texts.nextWeekNotRead)
        val draft = draftRequest(answers, householdId, nextWeek)
        // The created draft is the payload of the Done result.
        val weekBoard = mealPlansApi.createDraft(draft).orFail(texts.menusNotGenerated)

        // Marque l'onboarding comme terminé ; un échec ici n'empêche pas le résultat.
        try {
            // The response is not checked, so a non-success status is also ignored here.
            preferencesApi.updateMember(principalId, MemberUpdate(onboardingComplete = true))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of reporting a result.
            throw e
        } catch (e: Exception) {
        }

        SubmitResult.Done(weekBoard)
    } catch (e: StepFailed) {
        // The step message is used when present, otherwise a generic send failure text.
        SubmitResult.Failed(e.message ?: texts.sendFailed)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception, such as a network or parsing error, becomes a failure that includes
        // the exception message.
        SubmitResult.Failed(texts.serverUnreachable(e.message))
    }
}
