/*
 * Contract for objects that produce a ZoneLayer through build.
 */
package app.zones

interface ZoneLayerBuilder {
    fun build(): ZoneLayer
}
