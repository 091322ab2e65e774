/*
 * Flags a known OpenGL driver problem only on FCNT devices of four listed models, matched by each
 * model's build ID or by a strictly valid security patch date.
 */
package app.rive.core

import android.os.Build
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

fun hasKnownOpenGLDriverIssue(
    manufacturer: String? = Build.MANUFACTURER,
    model: String? = Build.MODEL,
    buildId: String? = Build.ID,
    securityPatch: String? = Build.VERSION.SECURITY_PATCH,
): Boolean {
    // A null manufacturer also fails this case-insensitive check.
    if (!manufacturer.equals("FCNT", ignoreCase = true)) return false

    // A null or unlisted model exits the whole function with false.
    val affectedBuildId = when (model) {
        "A402FC" -> "V54RS51B"
        "F-52E" -> "V54RD51B"
        "FCG02" -> "V54RK51B"
        "M07" -> "V54RM51B"
        else -> return false
    }

    // Affected when the build ID matches the known build for the model,
    // or when the security patch level is 2026-08-01 or later.
    return buildId == affectedBuildId || isAffectedSecurityPatch(securityPatch)
}

private fun isAffectedSecurityPatch(securityPatch: String?): Boolean {
    if (securityPatch == null || !securityPatch.matches(Regex("[0-9]{4}-[0-9]{2}-[0-9]{2}"))) {
        return false
    }

    val date = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply {
        // Strict parsing rejects impossible dates such as "2026-13-01".
        isLenient = false
    }
    val position = ParsePosition(0)
    date.parse(securityPatch, position) ?: return false
    if (position.index != securityPatch.length) return false

    // Comparing strings works here because the format is fixed-width and zero-padded, so
    // "2026-07-31" sorts before "2026-08-01".
    return securityPatch >= "2026-08-01"
}
