// Stand-in for the backend's account service: sign-up, password and social sign-in, rotating tokens, logout,
// e-mail status, password reset (the code is logged and kept for the run instead of being mailed) and the
// user's own settings. Social sign-in is a plain stand-in: the token is not verified, its payload's e-mail is
// taken as given.
package stubs.backend

import fr.brinelia.api.models.AccountDelete
import fr.brinelia.api.models.AgeSexPut
import fr.brinelia.api.models.AgeSexRead
import fr.brinelia.api.models.EmailStatusRead
import fr.brinelia.api.models.EmailStatusRequest
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.LogoutRequest
import fr.brinelia.api.models.MealReminderPut
import fr.brinelia.api.models.MealReminderRead
import fr.brinelia.api.models.MemberRole
import fr.brinelia.api.models.MessageRead
import fr.brinelia.api.models.MyHouseholdRead
import fr.brinelia.api.models.PasswordResetConfirm
import fr.brinelia.api.models.PasswordResetRequest
import fr.brinelia.api.models.PlanRemindersPut
import fr.brinelia.api.models.PlanRemindersRead
import fr.brinelia.api.models.RefreshRequest
import fr.brinelia.api.models.RegionPut
import fr.brinelia.api.models.RegionRead
import fr.brinelia.api.models.SocialLoginRead
import fr.brinelia.api.models.SocialLoginRequest
import fr.brinelia.api.models.SubscriptionTier
import fr.brinelia.api.models.UserCreate
import fr.brinelia.api.models.UserRead
import kotlin.io.encoding.Base64
import kotlin.random.Random

/** Passwords shorter than this are refused, as the app's own rule says. */
private const val MIN_PASSWORD = 8

/** The account as the app reads it. */
internal fun World.userRead(u: User) = UserRead(
    createdAt = u.createdAt, displayName = u.displayName, email = u.email, id = u.id, isActive = true,
    isVerified = false, language = "fr",
    subscriptionTier = if (households.values.any { h -> h.paid && h.active.any { it.userId == u.id } }) SubscriptionTier.premium else SubscriptionTier.free,
    ageRange = u.ageRange, hasPassword = u.password != null, mealReminderMinutes = u.mealReminder, sex = u.sex,
)

/** The e-mail a social token's payload names, read without checking its signature. */
private fun emailOf(token: String): String? = runCatching {
    val payload = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT_OPTIONAL).decode(token.split('.')[1]).decodeToString()
    Regex("\"email\"\\s*:\\s*\"([^\"]+)\"").find(payload)?.groupValues?.get(1)
}.getOrNull()

/** The auth and user-settings operations. */
internal fun Routes.accountRoutes() {
    on("POST", "/users/", public = true) {
        val body = read<UserCreate>()
        val email = body.email.trim().lowercase()
        if (!email.contains('@')) fail(422, "VALIDATION_ERROR", "Invalid e-mail")
        if (body.password.length < MIN_PASSWORD) fail(422, "VALIDATION_ERROR", "Password too short")
        // An address already in use gets the same answer, so sign-up never tells who has an account.
        with(stub.world) {
            if (userByEmail(email) == null) id("user").let { users[it] = User(it, email, body.password, body.displayName) }
        }
        ok(MessageRead("Account created"), 201)
    }
    on("POST", "/auth/login", public = true) {
        val body = read<LoginRequest>()
        val u = stub.world.userByEmail(body.email)?.takeIf { it.password != null && it.password == body.password }
            ?: fail(401, "UNAUTHORIZED", "Wrong e-mail or password")
        ok(stub.world.issue(u))
    }
    for (provider in listOf("google", "apple")) on("POST", "/auth/$provider", public = true) {
        val body = read<SocialLoginRequest>()
        val email = emailOf(body.token)?.lowercase() ?: fail(400, "SOCIAL_EMAIL_MISSING", "The token names no e-mail")
        with(stub.world) {
            val known = userByEmail(email)
            val u = known ?: id("user").let { User(it, email, null, body.displayName).also { u -> users[it] = u } }
            val pair = issue(u)
            ok(SocialLoginRead(pair.accessToken, known == null, pair.expiresIn.toInt(), pair.refreshToken))
        }
    }
    on("POST", "/auth/refresh", public = true) {
        val token = read<RefreshRequest>().refreshToken
        val userId = stub.world.refresh.remove(token) ?: fail(401, "TOKEN_ROTATED", "Refresh token unknown or used")
        ok(stub.world.issue(stub.world.users[userId] ?: fail(401, "UNAUTHORIZED")))
    }
    on("POST", "/auth/logout") {
        read<LogoutRequest>().refreshToken?.let { stub.world.refresh.remove(it) }
        stub.world.access.remove(exchange.requestHeaders.getFirst("Authorization").removePrefix("Bearer "))
        noContent()
    }
    on("POST", "/auth/email-status", public = true) {
        val u = stub.world.userByEmail(read<EmailStatusRequest>().email)
        ok(EmailStatusRead(exists = u != null, hasPassword = u?.password != null))
    }
    on("POST", "/auth/password-reset/request", public = true) {
        val email = read<PasswordResetRequest>().email.trim().lowercase()
        if (stub.world.userByEmail(email) != null) {
            val code = Random.nextInt(100_000, 1_000_000).toString()
            stub.world.resetCodes[email] = code
            println("[stub] password reset code for $email: $code")
        }
        ok(MessageRead("If the address is known, a code was sent"))
    }
    on("POST", "/auth/password-reset/confirm", public = true) {
        val body = read<PasswordResetConfirm>()
        with(stub.world) {
            val email = resetCodes.entries.firstOrNull { it.value == body.code.trim() }?.key ?: fail(400, "CODE_INVALID", "Wrong or used code")
            if (body.newPassword.length < MIN_PASSWORD) fail(422, "VALIDATION_ERROR", "Password too short")
            val u = userByEmail(email)!!
            u.password = body.newPassword
            resetCodes.remove(email)
            refresh.values.removeAll { it == u.id }
        }
        ok(MessageRead("Password changed"))
    }
    on("GET", "/users/me") { ok(stub.world.userRead(user)) }
    on("DELETE", "/users/me") {
        val body = if (body.isEmpty()) AccountDelete() else read<AccountDelete>()
        if (body.password != null && body.password != user.password) fail(403, "WRONG_PASSWORD")
        with(stub.world) {
            members.filter { it.userId == user.id }.forEach { it.active = false }
            access.values.removeAll { it.first == user.id }
            refresh.values.removeAll { it == user.id }
            users.remove(user.id)
        }
        noContent()
    }
    on("GET", "/users/me/households") {
        ok(stub.world.households.values.mapNotNull { h ->
            h.active.firstOrNull { it.userId == user.id }?.let { m ->
                MyHouseholdRead(m.role == MemberRole.owner || m.role == MemberRole.adult, m.displayName, h.id, h.createdAt, m.id, h.name, m.role)
            }
        })
    }
    on("PUT", "/users/me/age-sex") {
        val body = read<AgeSexPut>()
        user.ageRange = body.ageRange
        user.sex = body.sex
        ok(AgeSexRead(user.ageRange, user.sex))
    }
    on("PUT", "/users/me/meal-reminder") {
        val minutes = read<MealReminderPut>().minutes
        if (minutes !in 0..240) fail(422, "VALIDATION_ERROR", "Reminder out of range")
        user.mealReminder = minutes
        ok(MealReminderRead(minutes))
    }
    on("GET", "/users/me/plan-reminders") { ok(PlanRemindersRead(user.planReminders)) }
    on("PUT", "/users/me/plan-reminders") {
        user.planReminders = read<PlanRemindersPut>().enabled
        ok(PlanRemindersRead(user.planReminders))
    }
    on("PUT", "/users/me/region") {
        val region = read<RegionPut>().region
        val country = Regex("^[a-z]{2,3}-([A-Z]{2})$").find(region)?.groupValues?.get(1) ?: fail(422, "VALIDATION_ERROR", "Region must be like fr-FR")
        val origin = (user.region ?: region).substringAfter('-')
        user.region = user.region ?: region
        ok(RegionRead(currentCountry = country, originCountry = origin))
    }
}
