/*
 * Supplies the scooter wording for each slot that VehicleResources declares, as Int string
 * resource ids from StringResourceIds that are fixed at construction. It mirrors BikeResourceIds
 * slot for slot, except that it also sets parkBadPrompt. Callers that pick this subclass get
 * scooter text through the shared VehicleResources type without branching on the vehicle kind.
 */
package app.vehicle.reservation

import app.resources.StringResourceIds

class ScooterResourceIds : VehicleResources() {
    /**
     * The base type declares this as nullable, but scooters always give an id here; callers
     * working through VehicleResources must still handle null.
     */
    override val vouchersValidity: Int? = StringResourceIds.vouchers_validity_scooters
    override val ringAction: Int = StringResourceIds.map_ring_scooter_action
    override val reserveAction: Int = StringResourceIds.vehicle_reserve_scooter_action
    override val unlockDescription: Int = StringResourceIds.map_unlock_scooter_description
    override val lockDescription: Int = StringResourceIds.map_lock_scooter_description
    override val rideStartUnlockedPrompt: Int = StringResourceIds.ride_start_unlocked_scooter_prompt
    override val lowBatteryNoAlternativePrompt: Int = StringResourceIds.low_battery_scooter_no_alternative_prompt
    override val lastParkingPhoto: Int = StringResourceIds.map_last_parking_photo_scooter
    override val parkGoodPrompt: Int = StringResourceIds.ride_park_scooter_good_prompt
    /**
     * Only the scooter set overrides this slot; bikes fall back to the VehicleResources value, so
     * a change made here does not reach bikes.
     */
    override val parkBadPrompt: Int = StringResourceIds.ride_park_scooter_bad_prompt
    override val noRidingZonePrompt: Int = StringResourceIds.parking_error_no_riding_scooter_zone
    override val penaltyParkingZonePrompt: Int = StringResourceIds.parking_error_penalty_parking_zone_scooter
    override val penaltyOutOfServiceAreaPrompt: Int = StringResourceIds.parking_error_penalty_parking_out_service_area_scooter
    override val takePicturePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_scooter
    override val takePictureQueenStPrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st_scooter
    override val takePictureSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_scooter_single
    override val takePictureQueenStSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st_scooter_single
    override val goodPictureSinglePrompt: Int = StringResourceIds.ride_end_take_good_picture_prompt_scooter_single
    /**
     * Points the repeat prompt at the same id as the first single-picture prompt. It depends on
     * goodPictureSinglePrompt being declared earlier, because initializers run top to bottom and a
     * reordered line would copy 0.
     */
    override val goodPictureSingleRepeatPrompt = goodPictureSinglePrompt
    override val goodPhotoZonePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt_scooter
    override val goodPhotoZoneSinglePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt_scooter_single
    override val notInPhotoMessage: Int = StringResourceIds.ride_end_scooter_not_in_photo_message
    override val notInPhotoTitle: Int = StringResourceIds.ride_end_scooter_not_in_photo_title
    override val pictureNotQrMessage: Int = StringResourceIds.ride_end_take_picture_not_qr_message_scooter
    override val pictureNotQrPrompt: Int = StringResourceIds.ride_end_take_picture_not_qr_prompt_scooter
    override val goodPicturePrompt: Int = StringResourceIds.ride_end_good_picture_prompt_scooter
    override val frameProperlyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_properly_scooter
    override val frameEntirelyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_entirely_scooter
    override val noBlockingPrompt: Int = StringResourceIds.ride_end_no_blocking_scooter
    override val blockingPathwayMessage: Int = StringResourceIds.ride_end_blocking_pathway_message_scooter
    override val helmetReturnMissingHelmet: Int = StringResourceIds.helmet_lock_return_missing_helmet_scooter
}
