package ru.sybetra.smarthome.player

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * The live video of a camera, inside the player screen whose container is R.id.rootView.
 */
class PlayerLiveFragment : BaseFragment(R.layout.fragment_player_live)
