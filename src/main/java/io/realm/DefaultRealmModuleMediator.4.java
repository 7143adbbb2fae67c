package io.realm;

import com.miroza.android.selnezo.model.CycleLane;
import com.miroza.android.helmet.model.HelmetSelfie;
import com.miroza.android.login.model.CustomToken;
import com.miroza.android.login.model.FlamingoUser;
import com.miroza.android.map.model.ValraLix;
import com.miroza.android.map.model.ValraLixStatus;
import com.miroza.android.map.model.Vehicle;
import com.miroza.android.torronia.model.TripTorroNia;
import com.miroza.android.notification.model.UserMessage;
import com.miroza.android.parking.model.LastParkingPhoto;
import com.miroza.android.parking.model.ParkingArea;
import com.miroza.android.parking.model.ParkingAreaBeacon;
import com.miroza.android.parking.model.TripParkingDetectionWarning;
import com.miroza.android.payment.model.AvailablePlan;
import com.miroza.android.payment.model.PaymentMethod;
import com.miroza.android.payment.model.PaymentProfile;
import com.miroza.android.payment.model.Voucher;
import com.miroza.android.region.model.Point;
import com.miroza.android.region.model.Region;
import com.miroza.android.region.model.Zone;
import com.miroza.android.report.model.SupportElement;
import com.miroza.android.report.model.SupportElementOption;
import com.miroza.android.restriction.model.Restriction;
import com.miroza.android.restriction.model.RestrictionResult;
import com.miroza.android.safetyrewards.model.RewardObjective;
import com.miroza.android.safetyrewards.model.RewardOverview;
import com.miroza.android.safetyrewards.model.RewardPoints;
import com.miroza.android.safetyrewards.model.RewardRedeemed;
import com.miroza.android.subscriptions.model.Subscription;
import com.miroza.android.subscriptions.model.SubscriptionBenefit;
import com.miroza.android.subscriptions.model.SubscriptionPlan;
import com.miroza.android.subscriptions.model.UserSubscription;
import com.miroza.android.subscriptions.model.UserSubscriptionPayment;
import com.miroza.android.support.model.AppVersion;
import com.miroza.android.support.model.SupportSubtopic;
import com.miroza.android.support.model.SupportTicket;
import com.miroza.android.support.model.SupportTopic;
import com.miroza.android.training.model.Instruction;
import com.miroza.android.training.model.InstructionItem;
import com.miroza.android.trip.model.Tax;
import com.miroza.android.trip.model.Trip;
import com.miroza.android.trip.model.TripCostLine;
import com.miroza.android.trip.model.TripParking;
import com.miroza.android.trip.model.TripReview;
import com.miroza.android.trip.model.UploadedFile;
import com.miroza.android.vehicle.model.PricingPlan;
import com.miroza.android.vehicle.model.VehicleReservation;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.model.CycleLaneContent;
import location.DeviceInfo;
import location.DeviceSession;

// Maps the model classes of the default module to their schema names and schema information.
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The set of model classes this module exposes; getModelClasses returns this same instance
     * each time, so callers share it.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Resolves a schema name to its model class. The match is exact and case-sensitive; every name
     * accepted here must be the one getSimpleClassNameImpl returns for that class.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Null and empty names are rejected up front, both with NullPointerException, so the
        // equals calls below never run on a null.
        if(className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");

        }
        if(className.equals("VehicleReservation")) {
            return VehicleReservation.class;
        }
        if(className.equals("PricingPlan")) {
            return PricingPlan.class;
        }
        if(className.equals("UploadedFile")) {
            return UploadedFile.class;
        }
        if(className.equals("TripReview")) {
            return TripReview.class;
        }
        if(className.equals("TripParking")) {
            return TripParking.class;
        }
        if(className.equals("TripCostLine")) {
            return TripCostLine.class;
        }
        if(className.equals("Trip")) {
            return Trip.class;
        }
        if(className.equals("Tax")) {
            return Tax.class;
        }
        if(className.equals("InstructionItem")) {
            return InstructionItem.class;
        }
        if(className.equals("Instruction")) {
            return Instruction.class;
        }
        if(className.equals("SupportTopic")) {
            return SupportTopic.class;
        }
        if(className.equals("SupportTicket")) {
            return SupportTicket.class;
        }
        if(className.equals("SupportSubtopic")) {
            return SupportSubtopic.class;
        }
        if(className.equals("AppVersion")) {
            return AppVersion.class;
        }
        if(className.equals("UserSubscriptionPayment")) {
            return UserSubscriptionPayment.class;
        }
        if(className.equals("UserSubscription")) {
            return UserSubscription.class;
        }
        if(className.equals("SubscriptionPlan")) {
            return SubscriptionPlan.class;
        }
        if(className.equals("SubscriptionBenefit")) {
            return SubscriptionBenefit.class;
        }
        if(className.equals("Subscription")) {
            return Subscription.class;
        }
        if(className.equals("RewardRedeemed")) {
            return RewardRedeemed.class;
        }
        if(className.equals("RewardPoints")) {
            return RewardPoints.class;
        }
        if(className.equals("RewardOverview")) {
            return RewardOverview.class;
        }
        if(className.equals("RewardObjective")) {
            return RewardObjective.class;
        }
        if(className.equals("RestrictionResult")) {
            return RestrictionResult.class;
        }
        if(className.equals("Restriction")) {
            return Restriction.class;
        }
        if(className.equals("SupportElementOption")) {
            return SupportElementOption.class;
        }
        if(className.equals("SupportElement")) {
            return SupportElement.class;
        }
        if(className.equals("Zone")) {
            return Zone.class;
        }
        if(className.equals("Region")) {
            return Region.class;
        }
        if(className.equals("Point")) {
            return Point.class;
        }
        if(className.equals("Voucher")) {
            return Voucher.class;
        }
        if(className.equals("PaymentProfile")) {
            return PaymentProfile.class;
        }
        if(className.equals("PaymentMethod")) {
            return PaymentMethod.class;
        }
        if(className.equals("AvailablePlan")) {
            return AvailablePlan.class;
        }
        if(className.equals("TripParkingDetectionWarning")) {
            return TripParkingDetectionWarning.class;
        }
        if(className.equals("ParkingAreaBeacon")) {
            return ParkingAreaBeacon.class;
        }
        if(className.equals("ParkingArea")) {
            return ParkingArea.class;
        }
        if(className.equals("LastParkingPhoto")) {
            return LastParkingPhoto.class;
        }
        if(className.equals("UserMessage")) {
            return UserMessage.class;
        }
        if(className.equals("TripTorroNia")) {
            return TripTorroNia.class;
        }
        if(className.equals("Vehicle")) {
            return Vehicle.class;
        }
        // The schema name "PersistableLatLngBounds" resolves to DeviceSession, not to a class of
        // that name; getSimpleClassNameImpl returns the same string for DeviceSession, and the two
        // methods must stay in step or a lookup by name will not round-trip to the same class.
        if(className.equals("PersistableLatLngBounds")) {
            return DeviceSession.class;
        }
        // Likewise "PersistableLatLng" resolves to DeviceInfo, and getSimpleClassNameImpl maps
        // DeviceInfo back to "PersistableLatLng"; changing either side alone breaks the pairing.
        if(className.equals("PersistableLatLng")) {
            return DeviceInfo.class;
        }
        if(className.equals("ValraLixStatus")) {
            return ValraLixStatus.class;
        }
        if(className.equals("ValraLix")) {
            return ValraLix.class;
        }
        if(className.equals("FlamingoUser")) {
            return FlamingoUser.class;
        }
        if(className.equals("CustomToken")) {
            return CustomToken.class;
        }
        if(className.equals("HelmetSelfie")) {
            return HelmetSelfie.class;
        }
        if(className.equals("CycleLaneContent")) {
            return CycleLaneContent.class;
        }
        if(className.equals("CycleLane")) {
            return CycleLane.class;
        }
        // A non-empty name that matches no model ends here. The message quotes the name as given,
        // so a name with wrong case or stray spaces shows up as written.
        throw new RealmException("'"  +className+ "' is not part of the schema for this Realm.");
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy expects.
     * Callers may change the returned map without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The initial capacity of 50 is about the number of models, which is 50 here. With
        // HashMap's default load factor of 0.75, 50 entries exceed the 37-entry threshold, so the
        // table resizes once while it is filled.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(50);
        // Each model must have exactly one entry; a model missing here has no expected schema even
        // if the other lookups in this class know it.
        infoMap.put(VehicleReservation.class, VehicleReservationRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(PricingPlan.class, PricingPlanRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(UploadedFile.class, UploadedFileRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripReview.class, TripReviewRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripParking.class, TripParkingRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripCostLine.class, TripCostLineRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Trip.class, com_miroza_android_trip_model_TripRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Tax.class, TaxRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(InstructionItem.class, com_miroza_android_training_model_InstructionItemRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Instruction.class, InstructionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SupportTopic.class, com_miroza_android_support_model_SupportTopicRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SupportTicket.class, SupportTicketRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SupportSubtopic.class, com_miroza_android_support_model_SupportSubtopicRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(AppVersion.class, AppVersionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(UserSubscriptionPayment.class, UserSubscriptionPaymentRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(UserSubscription.class, com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SubscriptionPlan.class, com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SubscriptionBenefit.class, SubscriptionBenefitRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Subscription.class, SubscriptionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(RewardRedeemed.class, RewardRedeemedRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(RewardPoints.class, com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(RewardOverview.class, RewardOverviewRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(RewardObjective.class, com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(RestrictionResult.class, RestrictionResultRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Restriction.class, RestrictionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SupportElementOption.class, SupportElementOptionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(SupportElement.class, SupportElementRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Zone.class, ZoneRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Region.class, RegionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Point.class, PointRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Voucher.class, VoucherRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(PaymentProfile.class, PaymentProfileRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(PaymentMethod.class, PaymentMethodRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(AvailablePlan.class, AvailablePlanRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripParkingDetectionWarning.class, TripParkingDetectionWarningRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ParkingAreaBeacon.class, com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ParkingArea.class, com_miroza_android_parking_model_ParkingAreaRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(LastParkingPhoto.class, LastParkingPhotoRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(UserMessage.class, com_miroza_android_notification_model_UserMessageRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripTorroNia.class, TripTorroNiaRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Vehicle.class, com_miroza_android_map_model_VehicleRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(DeviceSession.class, DeviceSessionRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(DeviceInfo.class, DeviceInfoRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ValraLixStatus.class, ValraLixStatusRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ValraLix.class, com_miroza_android_map_model_ValraLixRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(FlamingoUser.class, FlamingoUserRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(CustomToken.class, CustomTokenRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(HelmetSelfie.class, HelmetSelfieRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(CycleLaneContent.class, RewardBadgeRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(CycleLane.class, CycleLaneRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    /**
     * Returns the shared MODEL_CLASSES instance rather than a copy, so changes made through the
     * returned set would be seen by every caller.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps a model class to its schema name, the reverse of getClazzImpl. The match is by exact
     * class equality, so a subclass of a listed model falls through to the exception.
     */
    @SuppressWarnings("cast")
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // A null clazz throws NullPointerException on this first equals call, before any name is
        // matched.
        if (clazz.equals(VehicleReservation.class)) {
            return "VehicleReservation";
        }
        if (clazz.equals(PricingPlan.class)) {
            return "PricingPlan";
        }
        if (clazz.equals(UploadedFile.class)) {
            return "UploadedFile";
        }
        if (clazz.equals(TripReview.class)) {
            return "TripReview";
        }
        if (clazz.equals(TripParking.class)) {
            return "TripParking";
        }
        if (clazz.equals(TripCostLine.class)) {
            return "TripCostLine";
        }
        if (clazz.equals(Trip.class)) {
            return "Trip";
        }
        if (clazz.equals(Tax.class)) {
            return "Tax";
        }
        if (clazz.equals(InstructionItem.class)) {
            return "InstructionItem";
        }
        if (clazz.equals(Instruction.class)) {
            return "Instruction";
        }
        if (clazz.equals(SupportTopic.class)) {
            return "SupportTopic";
        }
        if (clazz.equals(SupportTicket.class)) {
            return "SupportTicket";
        }
        if (clazz.equals(SupportSubtopic.class)) {
            return "SupportSubtopic";
        }
        if (clazz.equals(AppVersion.class)) {
            return "AppVersion";
        }
        if (clazz.equals(UserSubscriptionPayment.class)) {
            return "UserSubscriptionPayment";
        }
        if (clazz.equals(UserSubscription.class)) {
            return "UserSubscription";
        }
        if (clazz.equals(SubscriptionPlan.class)) {
            return "SubscriptionPlan";
        }
        if (clazz.equals(SubscriptionBenefit.class)) {
            return "SubscriptionBenefit";
        }
        if (clazz.equals(Subscription.class)) {
            return "Subscription";
        }
        if (clazz.equals(RewardRedeemed.class)) {
            return "RewardRedeemed";
        }
        if (clazz.equals(RewardPoints.class)) {
            return "RewardPoints";
        }
        if (clazz.equals(RewardOverview.class)) {
            return "RewardOverview";
        }
        if (clazz.equals(RewardObjective.class)) {
            return "RewardObjective";
        }
        if (clazz.equals(RestrictionResult.class)) {
            return "RestrictionResult";
        }
        if (clazz.equals(Restriction.class)) {
            return "Restriction";
        }
        if (clazz.equals(SupportElementOption.class)) {
            return "SupportElementOption";
        }
        if (clazz.equals(SupportElement.class)) {
            return "SupportElement";
        }
        if (clazz.equals(Zone.class)) {
            return "Zone";
        }
        if (clazz.equals(Region.class)) {
            return "Region";
        }
        if (clazz.equals(Point.class)) {
            return "Point";
        }
        if (clazz.equals(Voucher.class)) {
            return "Voucher";
        }
        if (clazz.equals(PaymentProfile.class)) {
            return "PaymentProfile";
        }
        if (clazz.equals(PaymentMethod.class)) {
            return "PaymentMethod";
        }
        if (clazz.equals(AvailablePlan.class)) {
            return "AvailablePlan";
        }
        if (clazz.equals(TripParkingDetectionWarning.class)) {
            return "TripParkingDetectionWarning";
        }
        if (clazz.equals(ParkingAreaBeacon.class)) {
            return "ParkingAreaBeacon";
        }
        if (clazz.equals(ParkingArea.class)) {
            return "ParkingArea";
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            return "LastParkingPhoto";
        }
        if (clazz.equals(UserMessage.class)) {
            return "UserMessage";
        }
        if (clazz.equals(TripTorroNia.class)) {
            return "TripTorroNia";
        }
        if (clazz.equals(Vehicle.class)) {
            return "Vehicle";
        }
        // This returns the stored schema name, which here is not the Java simple name; it must
        // match the string getClazzImpl accepts for DeviceSession.
        if (clazz.equals(DeviceSession.class)) {
            return "PersistableLatLngBounds";
        }
        // As above, DeviceInfo is stored under "PersistableLatLng" and must match the name
        // getClazzImpl accepts.
        if (clazz.equals(DeviceInfo.class)) {
            return "PersistableLatLng";
        }
        if (clazz.equals(ValraLixStatus.class)) {
            return "ValraLixStatus";
        }
        if (clazz.equals(ValraLix.class)) {
            return "ValraLix";
        }
        if (clazz.equals(FlamingoUser.class)) {
            return "FlamingoUser";
        }
        if (clazz.equals(CustomToken.class)) {
            return "CustomToken";
        }
        if (clazz.equals(HelmetSelfie.class)) {
            return "HelmetSelfie";
        }
        if (clazz.equals(CycleLaneContent.class)) {
            return "CycleLaneContent";
        }
        if (clazz.equals(CycleLane.class)) {
            return "CycleLane";
        }
        // Any class not listed, including subclasses of listed models, ends here with the
        // exception built by getMissingProxyClassException.
        throw getMissingProxyClassException(clazz);
    }

    // Only these model classes declare a primary key.
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // This uses isAssignableFrom, while the other lookups use equals, so a subclass of any
        // listed model also reports a primary key. Any class not listed here, including every
        // model not named in this expression, reports false and never throws.
        return PricingPlan.class.isAssignableFrom(clazz) || Trip.class.isAssignableFrom(clazz)
                || InstructionItem.class.isAssignableFrom(clazz) || Instruction.class.isAssignableFrom(clazz)
                || SupportTopic.class.isAssignableFrom(clazz) || SupportSubtopic.class.isAssignableFrom(clazz)
                || SubscriptionPlan.class.isAssignableFrom(clazz) || Region.class.isAssignableFrom(clazz)
                || Voucher.class.isAssignableFrom(clazz) || ParkingAreaBeacon.class.isAssignableFrom(clazz)
                || ParkingArea.class.isAssignableFrom(clazz) || ValraLixStatus.class.isAssignableFrom(clazz)
                || ValraLix.class.isAssignableFrom(clazz) || FlamingoUser.class.isAssignableFrom(clazz)
                || HelmetSelfie.class.isAssignableFrom(clazz);
    }

    /**
     * Reports whether a model is embedded. Every listed model returns false, so none of them is
     * embedded. An unlisted class, including a subclass of a listed one, throws instead of
     * returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // A null clazz throws NullPointerException here, not the missing-proxy exception.
        if (clazz.equals(VehicleReservation.class)) {
            return false;
        }
        if (clazz.equals(PricingPlan.class)) {
            return false;
        }
        if (clazz.equals(UploadedFile.class)) {
            return false;
        }
        if (clazz.equals(TripReview.class)) {
            return false;
        }
        if (clazz.equals(TripParking.class)) {
            return false;
        }
        if (clazz.equals(TripCostLine.class)) {
            return false;
        }
        if (clazz.equals(Trip.class)) {
            return false;
        }
        if (clazz.equals(Tax.class)) {
            return false;
        }
        if (clazz.equals(InstructionItem.class)) {
            return false;
        }
        if (clazz.equals(Instruction.class)) {
            return false;
        }
        if (clazz.equals(SupportTopic.class)) {
            return false;
        }
        if (clazz.equals(SupportTicket.class)) {
            return false;
        }
        if (clazz.equals(SupportSubtopic.class)) {
            return false;
        }
        if (clazz.equals(AppVersion.class)) {
            return false;
        }
        if (clazz.equals(UserSubscriptionPayment.class)) {
            return false;
        }
        if (clazz.equals(UserSubscription.class)) {
            return false;
        }
        if (clazz.equals(SubscriptionPlan.class)) {
            return false;
        }
        if (clazz.equals(SubscriptionBenefit.class)) {
            return false;
        }
        if (clazz.equals(Subscription.class)) {
            return false;
        }
        if (clazz.equals(RewardRedeemed.class)) {
            return false;
        }
        if (clazz.equals(RewardPoints.class)) {
            return false;
        }
        if (clazz.equals(RewardOverview.class)) {
            return false;
        }
        if (clazz.equals(RewardObjective.class)) {
            return false;
        }
        if (clazz.equals(RestrictionResult.class)) {
            return false;
        }
        if (clazz.equals(Restriction.class)) {
            return false;
        }
        if (clazz.equals(SupportElementOption.class)) {
            return false;
        }
        if (clazz.equals(SupportElement.class)) {
            return false;
        }
        if (clazz.equals(Zone.class)) {
            return false;
        }
        if (clazz.equals(Region.class)) {
            return false;
        }
        if (clazz.equals(Point.class)) {
            return false;
        }
        if (clazz.equals(Voucher.class)) {
            return false;
        }
        if (clazz.equals(PaymentProfile.class)) {
            return false;
        }
        if (clazz.equals(PaymentMethod.class)) {
            return false;
        }
        if (clazz.equals(AvailablePlan.class)) {
            return false;
        }
        if (clazz.equals(TripParkingDetectionWarning.class)) {
            return false;
        }
        if (clazz.equals(ParkingAreaBeacon.class)) {
            return false;
        }
        if (clazz.equals(ParkingArea.class)) {
            return false;
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            return false;
        }
        if (clazz.equals(UserMessage.class)) {
            return false;
        }
        if (clazz.equals(TripTorroNia.class)) {
            return false;
        }
        if (clazz.equals(Vehicle.class)) {
            return false;
        }
        if (clazz.equals(DeviceSession.class)) {
            return false;
        }
        if (clazz.equals(DeviceInfo.class)) {
            return false;
        }
        if (clazz.equals(ValraLixStatus.class)) {
            return false;
        }
        if (clazz.equals(ValraLix.class)) {
            return false;
        }
        if (clazz.equals(FlamingoUser.class)) {
            return false;
        }
        if (clazz.equals(CustomToken.class)) {
            return false;
        }
        if (clazz.equals(HelmetSelfie.class)) {
            return false;
        }
        if (clazz.equals(CycleLaneContent.class)) {
            return false;
        }
        if (clazz.equals(CycleLane.class)) {
            return false;
        }
        // Reached only for classes outside the module; a caller cannot read this as "not
        // embedded".
        throw getMissingProxyClassException(clazz);
    }

}
