package ru.sybetra.partnerspromotions.feature.domain.models

/** A partner's promotion. */
class Promotion(val partner: String, val title: String)
