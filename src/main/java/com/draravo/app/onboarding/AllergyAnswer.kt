/*
 * Holds the two answers to the allergy question, each paired with its label by allergyAnswers,
 * NONE first.
 */
package com.draravo.app.onboarding

enum class AllergyAnswer { NONE, YES }
