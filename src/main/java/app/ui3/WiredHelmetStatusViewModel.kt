package app.ui3

import com.miroza.android.map.model.ValraLix

import network.fetch.NetworkViewModel

/**
 * Holds the ValraLix result of fetchWiredValraLixStatus.
 */
class WiredHelmetStatusViewModel : NetworkViewModel<ValraLix>()
