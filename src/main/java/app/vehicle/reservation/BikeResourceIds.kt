/*
 * Supplies the bike wording for each slot that VehicleResources declares, as plain Int string
 * resource ids taken from StringResourceIds. Every id is fixed when the object is built.
 * ScooterResourceIds fills the same slots with scooter ids. Code that holds a VehicleResources
 * therefore gets text that fits the vehicle type without checking the type itself.
 */
package app.vehicle.reservation

import app.resources.StringResourceIds

class BikeResourceIds : VehicleResources() {
    /**
     * The base type declares this as nullable, but bikes always give an id here; callers typed
     * against VehicleResources still receive an Int? and must handle null.
     */
    override val vouchersValidity: Int? = StringResourceIds.vouchers_validity_bikes
    override val ringAction: Int = StringResourceIds.map_ring_bike_action
    override val reserveAction: Int = StringResourceIds.vehicle_reserve_bike_action
    override val unlockDescription: Int = StringResourceIds.map_unlock_bike_description
    override val lockDescription: Int = StringResourceIds.map_lock_bike_description
    override val rideStartUnlockedPrompt: Int = StringResourceIds.ride_start_unlocked_bike_prompt
    override val lowBatteryNoAlternativePrompt: Int = StringResourceIds.low_battery_bike_no_alternative_prompt
    override val lastParkingPhoto: Int = StringResourceIds.map_last_parking_photo_bike
    /**
     * No parkBadPrompt override follows, unlike the scooter set, so bikes get whatever
     * VehicleResources itself provides for that slot.
     */
    override val parkGoodPrompt: Int = StringResourceIds.ride_park_bike_good_prompt
    override val noRidingZonePrompt: Int = StringResourceIds.parking_error_no_riding_bike_zone
    override val penaltyParkingZonePrompt: Int = StringResourceIds.parking_error_penalty_parking_zone_bike
    override val penaltyOutOfServiceAreaPrompt: Int = StringResourceIds.parking_error_penalty_parking_out_service_area_bike
    override val takePicturePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_bike
    override val takePictureQueenStPrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st_bike
    override val takePictureSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_bike_single
    override val takePictureQueenStSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st_bike_single
    override val goodPictureSinglePrompt: Int = StringResourceIds.ride_end_take_good_picture_prompt_bike_single
    /**
     * Reuses the single-picture id rather than a separate string. This only works because
     * goodPictureSinglePrompt is initialized just above, since property initializers run in
     * declaration order. If this line were moved above it, the copy would be 0.
     */
    override val goodPictureSingleRepeatPrompt = goodPictureSinglePrompt
    override val goodPhotoZonePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt_bike
    override val goodPhotoZoneSinglePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt_bike_single
    override val notInPhotoMessage: Int = StringResourceIds.ride_end_bike_not_in_photo_message
    override val notInPhotoTitle: Int = StringResourceIds.ride_end_bike_not_in_photo_title
    override val pictureNotQrMessage: Int = StringResourceIds.ride_end_take_picture_not_qr_message_bike
    override val pictureNotQrPrompt: Int = StringResourceIds.ride_end_take_picture_not_qr_prompt_bike
    override val goodPicturePrompt: Int = StringResourceIds.ride_end_good_picture_prompt_bike
    override val frameProperlyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_properly_bike
    override val frameEntirelyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_entirely_bike
    override val noBlockingPrompt: Int = StringResourceIds.ride_end_no_blocking_bike
    override val blockingPathwayMessage: Int = StringResourceIds.ride_end_blocking_pathway_message_bike
    override val helmetReturnMissingHelmet: Int = StringResourceIds.helmet_lock_return_missing_helmet_bike
}
