/*
 * Sealed base type for request errors, extending Exception with no members.
 */
package ru.sybetra.smarthome.profile.profile.network

sealed class RequestExceptions : Exception()
