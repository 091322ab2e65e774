package com.draravo.app.onboarding

/**
 * One failed save of the onboarding answers (Submit.kt throws and catches it), with the message to show.
 */
internal class StepFailed(message: String) : Exception(message)
