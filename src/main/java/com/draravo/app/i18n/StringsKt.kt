package com.draravo.app.i18n

import java.util.Locale
import kotlin.math.roundToLong

// Préférence enregistrée, sinon langue de l'appareil, sinon français.
fun resolveLang(chosen: String?, device: String?): Lang =
    Lang.entries.firstOrNull { chosen?.lowercase()?.startsWith(it.code) == true }
        ?: Lang.entries.firstOrNull { device?.lowercase()?.startsWith(it.code) == true }
        ?: Lang.FR

// Nom anglais en EN s'il est renseigné, sinon le nom français.
fun Strings.name(fr: String, en: String?): String =
    when { lang != Lang.EN -> fr; en.isNullOrBlank() -> fr; else -> en }

/** [Strings.name] in the plain form most callers use, `name(s, fr, en)`. */
@JvmName("nameIn")
fun name(s: Strings, fr: String, en: String?): String = s.name(fr, en)

/**
 * This when has no else branch, so adding a Lang entry fails to compile until it is mapped here.
 */
fun stringsOf(lang: Lang): Strings = when (lang) {
    Lang.FR -> FrStrings
    Lang.EN -> EnStrings
}

// Chaque langue porte son propre nom ; null = langue de l'appareil.
fun languageOptions(s: Strings): List<Pair<String?, String>> = listOf(
    null to s.languageAutomatic,
    "fr" to "Français",
    "en" to "English",
)

// Montant arrondi au centime, séparé en partie entière et centimes.
internal fun cents(amount: Double): Pair<Long, Long> {
    // roundToLong rounds ties upward and throws on NaN. For example, 3.5 becomes 350.
    val total = (amount * 100).roundToLong()
    // Both parts carry the sign. For example, -1.5 gives -1 and -50.
    return total / 100 to total % 100
}

// Un titre de carte : « Mercredi 14 » / « Wednesday 14 ».
fun Strings.dayTitle(weekdayIndex: Int, day: Int): String {
    val w = weekdays[weekdayIndex]
    // Only the first character is uppercased, so "mercredi" with 14 gives "Mercredi 14".
    return w.replaceFirstChar { it.uppercase() } + " $day"
}
