/*
 * Tariff models are parsed by Gson from the tariffs answer. The subclass only marks a tariff as a
 * camera or an intercom one, and Billing is what setting a tariff returns.
 */
package ru.dalmevia.camagentmodule.models

/** A tariff a device may take; [price] is per month, 0 for a free one. */
abstract class Tariff(val id: Int, val name: String, val price: Int)

class TariffCamera(id: Int, name: String, price: Int) : Tariff(id, name, price)

class TariffIntercom(id: Int, name: String, price: Int) : Tariff(id, name, price)

/** Where a chosen tariff is paid; no [url] when nothing is to be paid. */
class Billing(val url: String?)
