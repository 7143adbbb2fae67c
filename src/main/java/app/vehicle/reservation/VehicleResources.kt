/*
 * Maps each wording slot of a vehicle to a string resource id through open properties, so a
 * subclass changes one text by overriding one property. The functions below only read those
 * properties, so an override also changes every function that reads it. Several functions share
 * one property: vehicleNotInPhotoPrompt, parkingPhotoMessage and noParkingPhotoHint all answer
 * notInPhotoMessage.
 */
package app.vehicle.reservation

import app.resources.StringResourceIds

/**
 * Wording for a vehicle of unknown type; each value is a string resource id. ScooterResourceIds
 * and BikeResourceIds override the slots with their own texts.
 */
open class VehicleResources {
    /**
     * This is the only nullable slot and it is null here, so readers must handle having no
     * validity text unless a subclass supplies one.
     */
    open val vouchersValidity: Int? = null
    open val ringAction: Int = StringResourceIds.map_ring_action
    open val reserveAction: Int = StringResourceIds.vehicle_reserve_action
    open val unlockDescription: Int = StringResourceIds.map_unlock_description
    open val lockDescription: Int = StringResourceIds.map_lock_description
    open val rideStartUnlockedPrompt: Int = StringResourceIds.ride_start_unlocked_vehicle_prompt
    open val lowBatteryNoAlternativePrompt: Int = StringResourceIds.low_battery_no_alternative_prompt
    open val lastParkingPhoto: Int = StringResourceIds.map_last_parking_photo
    open val parkGoodPrompt: Int = StringResourceIds.ride_park_good_prompt
    open val parkBadPrompt: Int = StringResourceIds.ride_park_bad_prompt
    open val noRidingZonePrompt: Int = StringResourceIds.parking_error_no_riding_zone
    open val penaltyParkingZonePrompt: Int = StringResourceIds.parking_error_penalty_parking_zone
    open val penaltyOutOfServiceAreaPrompt: Int = StringResourceIds.parking_error_penalty_parking_out_service_area
    open val takePicturePrompt: Int = StringResourceIds.ride_end_take_picture_prompt
    open val takePictureQueenStPrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st
    open val takePictureSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_single
    open val takePictureQueenStSinglePrompt: Int = StringResourceIds.ride_end_take_picture_prompt_queen_st_single
    open val goodPictureSinglePrompt: Int = StringResourceIds.ride_end_take_good_picture_prompt_single
    /**
     * Same resource id as goodPictureSinglePrompt, so both show one text unless a subclass
     * overrides either.
     */
    open val goodPictureSingleRepeatPrompt: Int = StringResourceIds.ride_end_take_good_picture_prompt_single
    open val goodPhotoZonePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt
    open val goodPhotoZoneSinglePrompt: Int = StringResourceIds.ride_end_take_good_photo_zone_prompt_single
    open val notInPhotoMessage: Int = StringResourceIds.ride_end_not_in_photo_message
    open val notInPhotoTitle: Int = StringResourceIds.ride_end_not_in_photo_title
    open val pictureNotQrMessage: Int = StringResourceIds.ride_end_take_picture_not_qr_message
    open val pictureNotQrPrompt: Int = StringResourceIds.ride_end_take_picture_not_qr_prompt
    open val goodPicturePrompt: Int = StringResourceIds.ride_end_good_picture_prompt
    open val frameProperlyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_properly
    open val frameEntirelyPrompt: Int = StringResourceIds.ride_end_frame_vehicle_entirely
    open val noBlockingPrompt: Int = StringResourceIds.ride_end_no_blocking
    open val blockingPathwayMessage: Int = StringResourceIds.ride_end_blocking_pathway_message
    open val helmetReturnMissingHelmet: Int = StringResourceIds.helmet_lock_return_missing_helmet_vehicle

    // Tooltips of the resume and pause buttons of a trip.
    fun unlockLabel(): Int = unlockDescription
    fun lockLabel(): Int = lockDescription

    // Prompts for a single trip use the "Single" texts; the plural ones are for several trips.
    fun takePicturePrompt(): Int = takePictureSinglePrompt
    fun takePictureQueenStPrompt(): Int = takePictureQueenStSinglePrompt
    /**
     * Without parentheses, takePicturePrompt names the property, which holds the plural text. So
     * takePicturesPrompt() answers the plural text while the function takePicturePrompt() answers
     * the single one. The QueenSt pair on the next line works the same way.
     */
    fun takePicturesPrompt(): Int = takePicturePrompt
    fun takePicturesQueenStPrompt(): Int = takePictureQueenStPrompt
    fun takeGoodPicturePrompt(): Int = goodPictureSinglePrompt
    /**
     * The penalty variants answer the photo-zone texts: the single one here and the plural one in
     * takeGoodPicturesPenaltyPrompt.
     */
    fun takeGoodPicturePenaltyPrompt(): Int = goodPhotoZoneSinglePrompt
    fun takeGoodPicturesPrompt(): Int = goodPicturePrompt
    fun takeGoodPicturesPenaltyPrompt(): Int = goodPhotoZonePrompt
    fun vehicleNotInPhotoPrompt(): Int = notInPhotoMessage
    fun parkingPhotoMessage(): Int = notInPhotoMessage
    fun parkingPhotoTitle(): Int = notInPhotoTitle
    /**
     * The function and the property share a name, and the body reads the property, so overriding
     * the property changes both.
     */
    fun blockingPathwayMessage(): Int = blockingPathwayMessage

    // Status and hint beside the end-ride camera preview, from the parking classifier's label.
    fun parkingPhotoHint(): Int = frameProperlyPrompt
    fun blockingPathwayHint(): Int = noBlockingPrompt
    fun noParkingPhotoHint(): Int = notInPhotoMessage
    fun notInFrameHint(): Int = frameEntirelyPrompt
    fun goodParkingText(): Int = goodPicturePrompt
    // Shown when the photo button is tapped while a vehicle's QR code is in the frame.
    fun getBusyMessage(): Int = pictureNotQrMessage
    fun lowBatteryMessageResId(): Int = lowBatteryNoAlternativePrompt
    /**
     * Answers the penalty-parking-zone text, so overriding penaltyParkingZonePrompt changes this
     * message.
     */
    fun noParkingMessageResId(): Int = penaltyParkingZonePrompt
    fun noRidingMessageResId(): Int = noRidingZonePrompt
}
