package com.draravo.app.profile

import com.draravo.app.onboarding.MealReminder

/** The calls the kitchen page makes, passed in so they can be swapped. */
class KitchenCalls(
    val load: suspend () -> KitchenPage?,
    val save: suspend (KitchenChange) -> Boolean?,
    /** The kitchen page kept from an earlier load, if any; none by default. */
    val cachedLoad: () -> KitchenPage? = { null },
    /** Loading the cook's meal reminder; null by default. */
    val reminder: suspend () -> MealReminder? = { null },
    /** Persisting a chosen reminder; false by default. */
    val saveReminder: suspend (MealReminder) -> Boolean = { false },
    /** Reading the saved reminders opt-in; null by default. */
    val remindersOn: suspend () -> Boolean? = { null },
    /** Persisting the reminders opt-in; false by default. */
    val saveRemindersOn: suspend (Boolean) -> Boolean = { false },
)
