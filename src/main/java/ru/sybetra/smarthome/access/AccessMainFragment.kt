package ru.sybetra.smarthome.access

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * The access tab (intercoms, keys and cameras), opened on the page given by "tab".
 */
class AccessMainFragment : BaseFragment(R.layout.fragment_access_main)
