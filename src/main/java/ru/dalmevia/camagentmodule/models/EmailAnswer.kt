package ru.dalmevia.camagentmodule.models

/** The camera agent's answer to an e-mail step: what it did, or the error it gave. */
class EmailAnswer(val success: EmailStatus?, val error: String?)

/** The code went out ([success]), or the address belongs to an account that must sign in ([shouldAuth]). */
class EmailStatus(val success: Boolean?, val shouldAuth: Boolean?)
