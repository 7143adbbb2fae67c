/*
 * Receives connectivity callbacks for a NetworkStateLiveData. Network arrivals and losses update
 * the owner's online flag, and capability changes are written out as analytics user properties and
 * crash-report custom keys. The owner registers this callback only while it is observed. Online
 * changes go through owner.updateOnlineState, which drops repeated values.
 */
package network.fetch

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityCallback(
    val owner: NetworkStateLiveData
) : ConnectivityManager.NetworkCallback() {

    /**
     * Networks reported available and not yet lost; the set decides the online flag only on
     * devices below API 26, where several networks can be followed at once.
     */
    private val availableNetworks = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableNetworks.add(network)
        owner.updateOnlineState(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        availableNetworks.remove(network)
        // Below API 26 the owner listens to every internet-capable network, so losing one keeps
        // the device online while others remain: with two networks and one lost, the set holds one
        // and the result stays true. From API 26 only the default network is followed, so a loss
        // always reports offline.
        owner.updateOnlineState(
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O && availableNetworks.isNotEmpty()
        )
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {

        super.onCapabilitiesChanged(network, networkCapabilities)

        // Capability details are only read on API 23 and above; on older devices this callback
        // does nothing beyond the base call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Signal strength is read only from API 29; below that, -1 is logged in its place.
            val signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                networkCapabilities.signalStrength
            } else -1

            val downSpeed = networkCapabilities.linkDownstreamBandwidthKbps
            val upSpeed = networkCapabilities.linkUpstreamBandwidthKbps

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

            val isCaptive =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)

            val isValidated =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            val transportWIFI = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

            val cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            val vpn = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            val metered =
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)

            val downSpeed2 = networkCapabilities.linkDownstreamBandwidthKbps
            val upSpeed2 = networkCapabilities.linkUpstreamBandwidthKbps



            val logger = owner.logger

            // Each value is written twice under the same name: as a string user property through
            // firebaseAnalytics and as a typed custom key through crashlytics.
            logger.firebaseAnalytics.setUserProperty(
                "network_captive",
                isCaptive.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_captive",
                isCaptive
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_validated",
                isValidated.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_validated",
                isValidated
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_wifi",
                transportWIFI.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_wifi",
                transportWIFI
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_cellular",
                cellular.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_cellular",
                cellular
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_vpn",
                vpn.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_vpn",
                vpn
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_metered",
                metered.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_metered",
                metered
            )


            // Bandwidth figures are the link estimates in Kbps as NetworkCapabilities reports
            // them.
            logger.firebaseAnalytics.setUserProperty(
                "network_dn_speed",
                downSpeed2.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_dn_speed",
                downSpeed2
            )
            logger.firebaseAnalytics.setUserProperty(
                "network_up_speed",
                upSpeed2.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_up_speed",
                upSpeed2
            )

            logger.firebaseAnalytics.setUserProperty(
                "network_strength",
                signalStrength.toString()
            )
            logger.crashlytics.setCustomKey(
                "network_strength",
                signalStrength
            )

        }
    }

    /**
     * Reports offline; the owner drops repeats, so this posts only when the last posted state was
     * online or nothing has been posted yet.
     */
    override fun onUnavailable() {
        super.onUnavailable()
        owner.updateOnlineState(false)
    }

}
