package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked

import fr.brinelia.api.models.MemberNutritionDayRead

/**
 * Each read builds a new predicate bound to this cache, suitable as shouldStore.
 */
internal val PageCache.memberNutritionNotLocked: (Locked<MemberNutritionDayRead>) -> Boolean
    get() = { notLocked(this, it) }
