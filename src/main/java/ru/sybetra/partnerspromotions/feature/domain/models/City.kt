package ru.sybetra.partnerspromotions.feature.domain.models

/** A city whose partners' promotions are asked for. */
class City(val id: Int)
