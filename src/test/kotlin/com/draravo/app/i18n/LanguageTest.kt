/*
 * Checks which Strings table the app ends up with, picked the same way the root picks it:
 * resolveLang applied to the saved LANGUAGE_FILE entry and to deviceLanguage, which follows the
 * JVM default locale set here. Tests change that default, so the After hook puts back the locale
 * captured before they ran.
 */
package com.draravo.app.i18n

import com.draravo.app.ui.LANGUAGE_FILE
import com.draravo.app.ui.LocalStore
import com.draravo.app.ui.deviceLanguage
import com.draravo.app.ui.fileLocalStore
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The app's language: the saved choice, else the phone's language, else French. */
class LanguageTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Read each time JUnit builds the test instance, which happens before each test and so before
     * any setDefault in it.
     */
    private val phoneLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(phoneLocale)

    /** The strings the app shows, picked the way the root picks them. */
    private fun appStrings(store: LocalStore): Strings =
        stringsOf(resolveLang(chosen = store.read(LANGUAGE_FILE), device = deviceLanguage()))

    @Test
    fun savedChoiceWinsOverThePhoneAndOutlivesSignOut() {
        // A French phone with a saved English choice: the saved "en" must win.
        Locale.setDefault(Locale.FRANCE)
        val store = fileLocalStore(dir.root)
        store.write(LANGUAGE_FILE, "en")
        store.write("session.txt", "refresh-token")
        // This erase removes the session file but not the language file, so the choice survives
        // sign-out.
        store.eraseAccountData()
        assertEquals(EnStrings, appStrings(store))
        assertNull(store.read("session.txt"))
    }

    @Test
    fun withoutChoiceThePhoneLanguageCountsAndAnUnknownOneGivesFrench() {
        val store = fileLocalStore(dir.root)
        Locale.setDefault(Locale.US)
        assertEquals(EnStrings, appStrings(store))
        // German is not one of the app's languages, so the fallback gives French.
        Locale.setDefault(Locale.GERMANY)
        assertEquals(FrStrings, appStrings(store))
    }
}
