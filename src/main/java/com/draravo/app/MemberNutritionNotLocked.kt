package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.profile.Locked

import fr.brinelia.api.models.MemberNutritionDayRead

/**
 * Each read builds a new predicate bound to this cache, suitable as the keep filter of PageCache.get.
 */
internal val PageCache.memberNutritionNotLocked: (Locked<MemberNutritionDayRead>) -> Boolean
    get() = { notLocked(this, it) }
