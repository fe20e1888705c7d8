package ru.sybetra.smarthome

/** The same screen base under the name some screens use. */
typealias BaseFragment = ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
