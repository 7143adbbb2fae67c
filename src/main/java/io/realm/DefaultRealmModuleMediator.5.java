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

import app.model.CycleLaneContent;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import maps.DeviceInfo;
import maps.DeviceSession;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Creates the proxy instance for the given model class, with the object context set while it is built.
    @Override
    public final RealmModel newInstance(Class clazz, BaseRealm baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context is per thread, so proxies built on other threads at the same time do not see
        // this realm, row or column info.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before any proxy constructor runs, because each
            // constructor reads its realm, row and column info from this thread's context.
            objectContext.set(baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check sits inside the try so that the context set just above is still
            // cleared when no class is passed.
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            // Matching uses equals on the exact class, so a subclass of a model class matches none
            // of these branches and falls through to the missing-proxy exception.
            if (clazz.equals(VehicleReservation.class)) {
                return (RealmModel) clazz.cast(new VehicleReservationRealmProxy());
            }
            if (clazz.equals(PricingPlan.class)) {
                return (RealmModel) clazz.cast(new PricingPlanRealmProxy());
            }
            if (clazz.equals(UploadedFile.class)) {
                return (RealmModel) clazz.cast(new UploadedFileRealmProxy());
            }
            if (clazz.equals(TripReview.class)) {
                return (RealmModel) clazz.cast(new TripReviewRealmProxy());
            }
            if (clazz.equals(TripParking.class)) {
                return (RealmModel) clazz.cast(new TripParkingRealmProxy());
            }
            if (clazz.equals(TripCostLine.class)) {
                return (RealmModel) clazz.cast(new TripCostLineRealmProxy());
            }
            // Some proxies carry a package-qualified name and others a short one; each branch must
            // construct the proxy type that belongs to its model class.
            if (clazz.equals(Trip.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_trip_model_TripRealmProxy());
            }
            if (clazz.equals(Tax.class)) {
                return (RealmModel) clazz.cast(new TaxRealmProxy());
            }
            if (clazz.equals(InstructionItem.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_training_model_InstructionItemRealmProxy());
            }
            if (clazz.equals(Instruction.class)) {
                return (RealmModel) clazz.cast(new InstructionRealmProxy());
            }
            if (clazz.equals(SupportTopic.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_support_model_SupportTopicRealmProxy());
            }
            if (clazz.equals(SupportTicket.class)) {
                return (RealmModel) clazz.cast(new SupportTicketRealmProxy());
            }
            if (clazz.equals(SupportSubtopic.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_support_model_SupportSubtopicRealmProxy());
            }
            if (clazz.equals(AppVersion.class)) {
                return (RealmModel) clazz.cast(new AppVersionRealmProxy());
            }
            if (clazz.equals(UserSubscriptionPayment.class)) {
                return (RealmModel) clazz.cast(new UserSubscriptionPaymentRealmProxy());
            }
            if (clazz.equals(UserSubscription.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy());
            }
            if (clazz.equals(SubscriptionPlan.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy());
            }
            if (clazz.equals(SubscriptionBenefit.class)) {
                return (RealmModel) clazz.cast(new SubscriptionBenefitRealmProxy());
            }
            if (clazz.equals(Subscription.class)) {
                return (RealmModel) clazz.cast(new SubscriptionRealmProxy());
            }
            if (clazz.equals(RewardRedeemed.class)) {
                return (RealmModel) clazz.cast(new RewardRedeemedRealmProxy());
            }
            if (clazz.equals(RewardPoints.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_safetyrewards_model_RewardPointsRealmProxy());
            }
            if (clazz.equals(RewardOverview.class)) {
                return (RealmModel) clazz.cast(new RewardOverviewRealmProxy());
            }
            if (clazz.equals(RewardObjective.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy());
            }
            if (clazz.equals(RestrictionResult.class)) {
                return (RealmModel) clazz.cast(new RestrictionResultRealmProxy());
            }
            if (clazz.equals(Restriction.class)) {
                return (RealmModel) clazz.cast(new RestrictionRealmProxy());
            }
            if (clazz.equals(SupportElementOption.class)) {
                return (RealmModel) clazz.cast(new SupportElementOptionRealmProxy());
            }
            if (clazz.equals(SupportElement.class)) {
                return (RealmModel) clazz.cast(new SupportElementRealmProxy());
            }
            if (clazz.equals(Zone.class)) {
                return (RealmModel) clazz.cast(new ZoneRealmProxy());
            }
            if (clazz.equals(Region.class)) {
                return (RealmModel) clazz.cast(new RegionRealmProxy());
            }
            if (clazz.equals(Point.class)) {
                return (RealmModel) clazz.cast(new PointRealmProxy());
            }
            if (clazz.equals(Voucher.class)) {
                return (RealmModel) clazz.cast(new VoucherRealmProxy());
            }
            if (clazz.equals(PaymentProfile.class)) {
                return (RealmModel) clazz.cast(new PaymentProfileRealmProxy());
            }
            if (clazz.equals(PaymentMethod.class)) {
                return (RealmModel) clazz.cast(new PaymentMethodRealmProxy());
            }
            if (clazz.equals(AvailablePlan.class)) {
                return (RealmModel) clazz.cast(new AvailablePlanRealmProxy());
            }
            if (clazz.equals(TripParkingDetectionWarning.class)) {
                return (RealmModel) clazz.cast(new TripParkingDetectionWarningRealmProxy());
            }
            if (clazz.equals(ParkingAreaBeacon.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy());
            }
            if (clazz.equals(ParkingArea.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_parking_model_ParkingAreaRealmProxy());
            }
            if (clazz.equals(LastParkingPhoto.class)) {
                return (RealmModel) clazz.cast(new LastParkingPhotoRealmProxy());
            }
            if (clazz.equals(UserMessage.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_notification_model_UserMessageRealmProxy());
            }
            if (clazz.equals(TripTorroNia.class)) {
                return (RealmModel) clazz.cast(new TripTorroNiaRealmProxy());
            }
            if (clazz.equals(Vehicle.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_map_model_VehicleRealmProxy());
            }
            if (clazz.equals(DeviceSession.class)) {
                return (RealmModel) clazz.cast(new DeviceSessionRealmProxy());
            }
            if (clazz.equals(DeviceInfo.class)) {
                return (RealmModel) clazz.cast(new DeviceInfoRealmProxy());
            }
            if (clazz.equals(ValraLixStatus.class)) {
                return (RealmModel) clazz.cast(new ValraLixStatusRealmProxy());
            }
            if (clazz.equals(ValraLix.class)) {
                return (RealmModel) clazz.cast(new com_miroza_android_map_model_ValraLixRealmProxy());
            }
            if (clazz.equals(FlamingoUser.class)) {
                return (RealmModel) clazz.cast(new FlamingoUserRealmProxy());
            }
            if (clazz.equals(CustomToken.class)) {
                return (RealmModel) clazz.cast(new CustomTokenRealmProxy());
            }
            if (clazz.equals(HelmetSelfie.class)) {
                return (RealmModel) clazz.cast(new HelmetSelfieRealmProxy());
            }
            // CycleLaneContent is imported from a different package than CycleLane, so the two
            // branches compare against classes from separate packages.
            if (clazz.equals(CycleLaneContent.class)) {
                return (RealmModel) clazz.cast(new CycleLaneContentRealmProxy());
            }
            if (clazz.equals(CycleLane.class)) {
                return (RealmModel) clazz.cast(new CycleLaneRealmProxy());
            }
            // Reached only when the class is not among the models listed above; the exception is
            // built from the class so the message names it.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally means the context is emptied whether a proxy was returned or an
            // exception was thrown, so no realm or row reference stays on the thread for the next
            // call.
            objectContext.clear();
        }
    }

    /**
     * Returning true tells the base mediator that every model in this module is used through its
     * generated proxy subclass.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }

    // No model class in this module is embedded, so every known class is rejected.
    @Override
    public final void updateEmbeddedObject(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache, Set flags) {
        // A managed object is an instance of the proxy, which extends the model class, so its
        // superclass is the model class used for matching below. A null managed object throws
        // before any check.
        Class clazz = managedObject.getClass().getSuperclass();
        // Every branch throws, so this method never returns normally; adding an embedded model
        // would require a branch here that performs the update instead of throwing.
        if (clazz.equals(VehicleReservation.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.vehicle.model.VehicleReservation");
        }
        if (clazz.equals(PricingPlan.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.vehicle.model.PricingPlan");
        }
        if (clazz.equals(UploadedFile.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.UploadedFile");
        }
        if (clazz.equals(TripReview.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.TripReview");
        }
        if (clazz.equals(TripParking.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.TripParking");
        }
        if (clazz.equals(TripCostLine.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.TripCostLine");
        }
        if (clazz.equals(Trip.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.Trip");
        }
        if (clazz.equals(Tax.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.trip.model.Tax");
        }
        if (clazz.equals(InstructionItem.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.training.model.InstructionItem");
        }
        if (clazz.equals(Instruction.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.training.model.Instruction");
        }
        if (clazz.equals(SupportTopic.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.support.model.SupportTopic");
        }
        if (clazz.equals(SupportTicket.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.support.model.SupportTicket");
        }
        if (clazz.equals(SupportSubtopic.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.support.model.SupportSubtopic");
        }
        if (clazz.equals(AppVersion.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.support.model.AppVersion");
        }
        if (clazz.equals(UserSubscriptionPayment.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.subscriptions.model.UserSubscriptionPayment");
        }
        if (clazz.equals(UserSubscription.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.subscriptions.model.UserSubscription");
        }
        if (clazz.equals(SubscriptionPlan.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.subscriptions.model.SubscriptionPlan");
        }
        if (clazz.equals(SubscriptionBenefit.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.subscriptions.model.SubscriptionBenefit");
        }
        if (clazz.equals(Subscription.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.subscriptions.model.Subscription");
        }
        if (clazz.equals(RewardRedeemed.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.safetyrewards.model.RewardRedeemed");
        }
        if (clazz.equals(RewardPoints.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.safetyrewards.model.RewardPoints");
        }
        if (clazz.equals(RewardOverview.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.safetyrewards.model.RewardOverview");
        }
        if (clazz.equals(RewardObjective.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.safetyrewards.model.RewardObjective");
        }
        if (clazz.equals(RestrictionResult.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.restriction.model.RestrictionResult");
        }
        if (clazz.equals(Restriction.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.restriction.model.Restriction");
        }
        if (clazz.equals(SupportElementOption.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.report.model.SupportElementOption");
        }
        if (clazz.equals(SupportElement.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.report.model.SupportElement");
        }
        if (clazz.equals(Zone.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.region.model.Zone");
        }
        if (clazz.equals(Region.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.region.model.Region");
        }
        if (clazz.equals(Point.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.region.model.Point");
        }
        if (clazz.equals(Voucher.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.payment.model.Voucher");
        }
        if (clazz.equals(PaymentProfile.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.payment.model.PaymentProfile");
        }
        if (clazz.equals(PaymentMethod.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.payment.model.PaymentMethod");
        }
        if (clazz.equals(AvailablePlan.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.payment.model.AvailablePlan");
        }
        if (clazz.equals(TripParkingDetectionWarning.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.parking.model.TripParkingDetectionWarning");
        }
        if (clazz.equals(ParkingAreaBeacon.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.parking.model.ParkingAreaBeacon");
        }
        if (clazz.equals(ParkingArea.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.parking.model.ParkingArea");
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.parking.model.LastParkingPhoto");
        }
        if (clazz.equals(UserMessage.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.notification.model.UserMessage");
        }
        if (clazz.equals(TripTorroNia.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.torronia.model.TripTorroNia");
        }
        if (clazz.equals(Vehicle.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.map.model.Vehicle");
        }
        if (clazz.equals(DeviceSession.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.map.model.PersistableLatLngBounds");
        }
        if (clazz.equals(DeviceInfo.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.map.model.PersistableLatLng");
        }
        if (clazz.equals(ValraLixStatus.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.map.model.ValraLixStatus");
        }
        if (clazz.equals(ValraLix.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.map.model.ValraLix");
        }
        if (clazz.equals(FlamingoUser.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.login.model.FlamingoUser");
        }
        if (clazz.equals(CustomToken.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.login.model.CustomToken");
        }
        if (clazz.equals(HelmetSelfie.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.helmet.model.HelmetSelfie");
        }
        if (clazz.equals(CycleLaneContent.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.selnezo.model.CycleLaneContent");
        }
        if (clazz.equals(CycleLane.class)) {
            throw getNotEmbeddedClassException("com.miroza.android.selnezo.model.CycleLane");
        }
        // Classes that are not part of this module get the missing-proxy exception rather than the
        // not-embedded one, which keeps the two failure cases apart for callers.
        throw getMissingProxyClassException(clazz);
    }
}
