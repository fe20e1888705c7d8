package ru.dalmevia.camagentmodule.models

/** A company or entrepreneur found by INN; [customerID] is set when it is already a customer. */
class Entrepreneur(val customerID: Int?, val inn: String?, val name: String?, val address: String?)
