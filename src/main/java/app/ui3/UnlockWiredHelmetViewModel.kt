package app.ui3

import com.miroza.android.map.model.ValraLix

import network.fetch.NetworkViewModel

/**
 * Holds the ValraLix result of unlockHelmet.
 */
class UnlockWiredHelmetViewModel : NetworkViewModel<ValraLix>()
