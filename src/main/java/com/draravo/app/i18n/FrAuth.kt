/*
 * Holds the French strings for the authentication screens as a singleton that implements
 * AuthTexts. They cover the email-first step, login, account creation with password rules,
 * password reset by code, error messages and re-confirmation with Google or Apple. Everything is a
 * fixed value except the two step subtitles, which insert the email they are given.
 */
package com.draravo.app.i18n

/** Textes français de l'authentification. */
object FrAuth : AuthTexts {
    override val continueEmail = "Continuer avec une adresse mail"
    override val emailStepTitle = "Quelle est ton adresse email ?"
    override val emailStepSubtitle = "On regarde si tu as déjà un compte."
    override val passwordStepTitle = "Ton mot de passe"
    /**
     * Inserts the email exactly as passed, with no trimming or escaping.
     */
    override fun passwordStepSubtitle(email: String) = "Content de te revoir ! Ton compte : $email"
    override val newPasswordStepTitle = "Choisis ton mot de passe"
    /**
     * Inserts the email the same way as passwordStepSubtitle.
     */
    override fun newPasswordStepSubtitle(email: String) = "Ton compte sera créé avec $email."
    override val noAccountForEmail =
        "Pas encore de compte avec cette adresse. Réponds d'abord à quelques questions : ton compte se crée à la fin."
    override val providerOnly = "Cette adresse est reliée à Google ou Apple : continue avec ce bouton."

    override val tagline = "Chacun ses goûts, un seul plan."
    override val start = "Commencer"
    override val haveAccount = "J'ai déjà un compte"

    override val loginTitle = "Bon retour !"
    override val loginSubtitle = "Connecte-toi pour retrouver ta semaine."
    override val continueGoogle = "Continuer avec Google"
    override val continueApple = "Continuer avec Apple"
    override val or = "ou"
    override val email = "Adresse email"
    override val password = "Mot de passe"
    override val login = "Se connecter"
    override val forgotPassword = "Mot de passe oublié ?"
    override val noAccountYet = "Pas encore de compte ? Commencer"
    override val demoAccount = "Compte de démo (dév.)"

    override val accountTitle = "Dernière étape : ton compte"
    override val accountSubtitle = "Pour garder tes réponses et retrouver ta semaine sur tous tes appareils."
    override val firstName = "Ton prénom"
    /**
     * This has the same text as password but is a separate member, so the two can be changed
     * independently.
     */
    override val passwordHint = "Mot de passe"
    override val passwordConfirm = "Confirme ton mot de passe"
    override val passwordsDiffer = "Les deux mots de passe sont différents."
    override val passwordWeak = "Ton mot de passe ne suit pas encore toutes les règles."
    /**
     * The number 8 is written separately into ruleLength, passwordTooShort and invalid. Changing
     * the minimum length means editing all three strings.
     */
    override val ruleLength = "8 caractères minimum"
    override val ruleUppercase = "Une majuscule"
    override val ruleLowercase = "Une minuscule"
    override val ruleDigit = "Un chiffre"
    /**
     * The examples in brackets are only a sample of special characters. This text does not define
     * which characters count.
     */
    override val ruleSpecial = "Un caractère spécial (! ? - @ …)"
    override val createAccount = "Créer mon compte"

    override val welcomeBack = "Bon retour ! Ton compte avait déjà ses réponses : on les garde."

    override val resetTitle = "Mot de passe oublié"
    override val resetText =
        "Indique ton adresse : on t'envoie un code pour choisir un nouveau mot de passe."
    override val sendCode = "Envoyer le code"
    /**
     * The wording reads the same whether or not an account exists for the address, so this message
     * does not reveal whether an account exists.
     */
    override val codeSent = "Si un compte existe pour cette adresse, un code vient de partir."
    override val code = "Code reçu par email"
    override val newPassword = "Nouveau mot de passe"
    override val changePassword = "Changer mon mot de passe"
    override val passwordChanged = "Mot de passe changé : connecte-toi avec le nouveau."

    override val emailInvalid = "Cette adresse email n'est pas valide."
    override val passwordTooShort = "8 caractères au moins."
    override val firstNameMissing = "Indique ton prénom."
    /**
     * One message covers both a mistyped code and an expired one, so the user is not told which
     * case occurred.
     */
    override val codeWrong = "Ce code n'est pas bon, ou il a expiré : redemandes-en un."
    override val wrongCredentials = "Adresse ou mot de passe incorrect."
    /**
     * alreadyRegistered and emailInUse say almost the same thing. emailInUse also points the user
     * to their password, so check which one a screen shows before editing either.
     */
    override val alreadyRegistered = "Cette adresse a déjà un compte : connecte-toi."
    override val tooManyAttempts = "Trop d'essais : réessaie dans quelques minutes."
    override val providerUnavailable = "Cette connexion n'est pas encore disponible : utilise ton adresse email."
    override val emailInUse = "Cette adresse a déjà un compte : connecte-toi avec ton mot de passe."
    override val emailMissing = "Ton adresse email n'a pas été partagée : réessaie en la partageant."
    /**
     * This restates all five password rules in one sentence. It must be kept in line with
     * ruleLength through ruleSpecial by hand.
     */
    override val invalid =
        "Vérifie ton adresse et ton mot de passe (8 caractères, une majuscule, une minuscule, un chiffre, un caractère spécial)."
    override val noServer = "Le serveur ne répond pas. Réessaie dans un instant."
    override val clockWrong =
        "La date ou l'heure de ton téléphone n'est pas juste : mets-les en réglage automatique, puis réessaie."
    override val sessionEnded = "Ta session a expiré : reconnecte-toi."

    override val signOut = "Se déconnecter"
    override val confirmWithGoogle = "Confirmer avec Google"
    override val confirmWithApple = "Confirmer avec Apple"
    /**
     * This is the message for an account with no password, which has to confirm by signing in
     * again with its provider instead.
     */
    override val deleteWithProvider =
        "Ton compte n'a pas de mot de passe : reconnecte-toi pour confirmer."
    /**
     * This text describes a provider re-sign-in that returned a different account from the linked
     * one.
     */
    override val reauthFailed = "Ce n'est pas le compte relié : reconnecte-toi avec le bon."
}
