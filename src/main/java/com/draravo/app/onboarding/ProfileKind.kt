package com.draravo.app.onboarding

/**
 * The kind of member declared during onboarding: [ME] = the creator, [ADULT] = another adult,
 * [CHILD] = a child.
 */
enum class ProfileKind { ME, ADULT, CHILD }
