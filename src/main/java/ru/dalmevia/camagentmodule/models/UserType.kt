/*
 * Parsed by valueOf from the "type" text, so names must match exactly.
 */
package ru.dalmevia.camagentmodule.models

/** Whom the account belongs to: a person or a company. */
enum class UserType {
    PHYSICAL,
    LEGAL_ENTITY
}
