package com.draravo.app.onboarding

/**
 * Private to this file, so only this file's code can throw or catch it by type.
 */
private class StepFailed(message: String) : Exception(message)
