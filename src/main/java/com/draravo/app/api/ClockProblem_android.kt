package com.draravo.app.api

import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException

/** Vrai si une des causes est un certificat expiré ou pas encore valide. */
internal fun isClockProblem(error: Throwable): Boolean =
    causesOf(error).any { it is CertificateNotYetValidException || it is CertificateExpiredException }
