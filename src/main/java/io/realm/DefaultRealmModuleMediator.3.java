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

import device.DeviceInfo;
import device.DeviceSession;
import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;
import app.model.CycleLaneContent;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    // Builds an unmanaged copy of a managed object; copies already made are taken from the cache.
    @Override
    public final Y_2 c(Y_2 realmObject, HashMap cache) {
        // Managed objects are generated proxy subclasses of the model class, so the superclass is
        // the model type every branch below compares against. The argument is expected to be such
        // a proxy instance.
        Class clazz = realmObject.getClass().getSuperclass();

        // Types handled by a one-line call delegate the whole copy to their generated proxy at
        // depth 0. Depth 0 marks this object as the root of the copy.
        if (clazz.equals(VehicleReservation.class)) {
            return (Y_2) clazz.cast(com_miroza_android_vehicle_model_VehicleReservationRealmProxy.createDetachedCopy((VehicleReservation) realmObject, 0, cache));
        }
        if (clazz.equals(PricingPlan.class)) {
            return (Y_2) clazz.cast(com_miroza_android_vehicle_model_PricingPlanRealmProxy.createDetachedCopy((PricingPlan) realmObject, 0, cache));
        }
        if (clazz.equals(UploadedFile.class)) {
            UploadedFile source = (UploadedFile) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_trip_model_UploadedFileRealmProxy.expectedObjectSchemaInfo;
            // The cache is keyed by the source object. A source met twice in one call, for example
            // the same object in two lists, therefore yields one shared copy and not two.
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            UploadedFile copy;
            // The copy is stored in the cache before any field or child is copied. A child that
            // points back to this source then finds this copy, so reference cycles end and are not
            // followed forever.
            if (cachedData == null) {
                copy = new UploadedFile();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (UploadedFile) cachedData.object;
                // A cached entry made at depth 0 or shallower is already complete, so it is
                // returned as is. An entry first made deeper, as a child at depth 1, is reused but
                // filled again at depth 0.
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                // The stored depth is lowered before the fields are copied. Any later visit during
                // this call then takes the early return.
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$url(source.realmGet$url());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripReview.class)) {
            TripReview source = (TripReview) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_trip_model_TripReviewRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            TripReview copy;
            if (cachedData == null) {
                copy = new TripReview();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (TripReview) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$rating(source.realmGet$rating());
            copy.realmSet$comment(source.realmGet$comment());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripParking.class)) {
            TripParking source = (TripParking) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_trip_model_TripParkingRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            TripParking copy;
            if (cachedData == null) {
                copy = new TripParking();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (TripParking) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$status(source.realmGet$status());
            // Related objects are copied at depth 1, one level below this root, and they go
            // through the same cache. A vehicle already copied earlier in this call is shared, not
            // duplicated.
            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy(source.realmGet$vehicle(),
                    1, cache));
            // Every element of the source list is copied into a new list, so the copy holds no
            // managed elements. An empty source list gives an empty list, never null.
            RealmList<Point> sourceList = source.realmGet$serviceArea();
            RealmList<Point> copyList = new RealmList<>();
            // The new list is attached before it is filled. Because it is the same list object,
            // elements added in the loop still appear on the copy.
            copy.realmSet$serviceArea(copyList);
            // The size is read once. The loop assumes the managed list does not change length
            // while it is being copied.
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                // The elements keep the source order, and each one is copied at depth 1 through
                // the shared cache.
                copyList.add(com_miroza_android_region_model_PointRealmProxy.createDetachedCopy(sourceList.get(i), 1, cache));
            }
            copy.realmSet$suggestedParkingArea(com_miroza_android_parking_model_ParkingAreaRealmProxy.createDetachedCopy(source.realmGet$suggestedParkingArea(),
                    1, cache));
            copy.realmSet$noParkingZone(com_miroza_android_region_model_ZoneRealmProxy.createDetachedCopy(source.realmGet$noParkingZone(), 1, cache));
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripCostLine.class)) {
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TripCostLineRealmProxy.createDetachedCopy((TripCostLine) realmObject, 0, cache));
        }
        if (clazz.equals(Trip.class)) {
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TripRealmProxy.createDetachedCopy((Trip) realmObject, 0, cache));
        }
        if (clazz.equals(Tax.class)) {
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TaxRealmProxy.createDetachedCopy((Tax) realmObject, 0, cache));
        }
        if (clazz.equals(InstructionItem.class)) {
            return (Y_2) clazz.cast(com_miroza_android_training_model_InstructionItemRealmProxy.createDetachedCopy((InstructionItem) realmObject,
                    0, cache));
        }
        if (clazz.equals(Instruction.class)) {
            Instruction source = (Instruction) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_training_model_InstructionRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Instruction copy;
            if (cachedData == null) {
                copy = new Instruction();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (Instruction) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$name(source.realmGet$name());
            copy.realmSet$version(source.realmGet$version());
            copy.realmSet$language(source.realmGet$language());
            // The items are copied one by one at depth 1, in their source order, into a list that
            // is already set on the copy.
            RealmList<InstructionItem> sourceList = source.realmGet$items();
            RealmList<InstructionItem> copyList = new RealmList<>();
            copy.realmSet$items(copyList);
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                copyList.add(com_miroza_android_training_model_InstructionItemRealmProxy.createDetachedCopy(sourceList.get(i),
                        1, cache));
            }
            copy.realmSet$completed(source.realmGet$completed());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SupportTopic.class)) {
            SupportTopic source = (SupportTopic) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_support_model_SupportTopicRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            SupportTopic copy;
            if (cachedData == null) {
                copy = new SupportTopic();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (SupportTopic) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$iconUrl(source.realmGet$iconUrl());
            copy.realmSet$description(source.realmGet$description());
            copy.realmSet$language(source.realmGet$language());
            // The subtopics are copied at depth 1 through the cache, so a subtopic that appears
            // twice in the list maps to one copy.
            RealmList<SupportSubtopic> sourceList = source.realmGet$items();
            RealmList<SupportSubtopic> copyList = new RealmList<>();
            copy.realmSet$items(copyList);
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                copyList.add(com_miroza_android_support_model_SupportSubtopicRealmProxy.createDetachedCopy(sourceList.get(i), 1, cache));
            }
            copy.realmSet$title(source.realmGet$title());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SupportTicket.class)) {
            SupportTicket source = (SupportTicket) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_support_model_SupportTicketRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            SupportTicket copy;
            if (cachedData == null) {
                copy = new SupportTicket();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (SupportTicket) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$subject(source.realmGet$subject());
            copy.realmSet$type(source.realmGet$type());
            // Both version fields are copied through the same cache. If both point to the same
            // source object, the copy's two fields share one copied object.
            copy.realmSet$associatedAppVersion(com_miroza_android_support_model_AppVersionRealmProxy.createDetachedCopy(source.realmGet$associatedAppVersion(), 1, cache));
            copy.realmSet$resolvedInAppVersion(com_miroza_android_support_model_AppVersionRealmProxy.createDetachedCopy(source.realmGet$resolvedInAppVersion(), 1, cache));
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SupportSubtopic.class)) {
            return (Y_2) clazz.cast(com_miroza_android_support_model_SupportSubtopicRealmProxy.createDetachedCopy((SupportSubtopic) realmObject,
                    0, cache));
        }
        if (clazz.equals(AppVersion.class)) {
            return (Y_2) clazz.cast(com_miroza_android_support_model_AppVersionRealmProxy.createDetachedCopy((AppVersion) realmObject, 0, cache));
        }
        if (clazz.equals(UserSubscriptionPayment.class)) {
            UserSubscriptionPayment source = (UserSubscriptionPayment) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_subscriptions_model_UserSubscriptionPaymentRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            UserSubscriptionPayment copy;
            if (cachedData == null) {
                copy = new UserSubscriptionPayment();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (UserSubscriptionPayment) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$status(source.realmGet$status());
            copy.realmSet$cost(source.realmGet$cost());
            copy.realmSet$currency(source.realmGet$currency());
            copy.realmSet$startDate(source.realmGet$startDate());
            copy.realmSet$endDate(source.realmGet$endDate());
            copy.realmSet$createdAt(source.realmGet$createdAt());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(UserSubscription.class)) {
            UserSubscription source = (UserSubscription) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            UserSubscription copy;
            if (cachedData == null) {
                copy = new UserSubscription();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (UserSubscription) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$status(source.realmGet$status());
            copy.realmSet$startDate(source.realmGet$startDate());
            copy.realmSet$expires(source.realmGet$expires());
            copy.realmSet$minutes(source.realmGet$minutes());
            copy.realmSet$maxDuration(source.realmGet$maxDuration());
            copy.realmSet$unlock(source.realmGet$unlock());
            copy.realmSet$perMin(source.realmGet$perMin());
            copy.realmSet$terms(source.realmGet$terms());
            copy.realmSet$planName(source.realmGet$planName());
            copy.realmSet$cost(source.realmGet$cost());
            copy.realmSet$currency(source.realmGet$currency());
            copy.realmSet$days(source.realmGet$days());
            copy.realmSet$autoRenew(source.realmGet$autoRenew());
            copy.realmSet$remainingMinutes(source.realmGet$remainingMinutes());
            // The plan is copied at depth 1. A plan already copied at depth 0 elsewhere in this
            // call is returned from the cache unchanged.
            copy.realmSet$plan(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.createDetachedCopy(source.realmGet$plan(),
                    1, cache));
            copy.realmSet$minutesTerm(source.realmGet$minutesTerm());
            copy.realmSet$paymentStatus(source.realmGet$paymentStatus());
            copy.realmSet$gracePeriodStartDate(source.realmGet$gracePeriodStartDate());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SubscriptionPlan.class)) {
            return (Y_2) clazz.cast(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.createDetachedCopy((SubscriptionPlan) realmObject,
                    0, cache));
        }
        if (clazz.equals(SubscriptionBenefit.class)) {
            return (Y_2) clazz.cast(com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.createDetachedCopy((SubscriptionBenefit) realmObject, 0, cache));
        }
        if (clazz.equals(Subscription.class)) {
            Subscription source = (Subscription) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_subscriptions_model_SubscriptionRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Subscription copy;
            if (cachedData == null) {
                copy = new Subscription();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (Subscription) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$name(source.realmGet$name());
            copy.realmSet$minutes(source.realmGet$minutes());
            copy.realmSet$maxDuration(source.realmGet$maxDuration());
            copy.realmSet$unlock(source.realmGet$unlock());
            copy.realmSet$perMin(source.realmGet$perMin());
            copy.realmSet$terms(source.realmGet$terms());
            // Benefits and plans are copied into two separate new lists. Both lists still share
            // the one cache, so an object reachable from both lists is copied once.
            RealmList<SubscriptionBenefit> sourceBenefits = source.realmGet$benefits();
            RealmList<SubscriptionBenefit> copyBenefits = new RealmList<>();
            copy.realmSet$benefits(copyBenefits);
            int benefitCount = sourceBenefits.size();
            for (int i = 0; i < benefitCount; i++) {
                copyBenefits.add(com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.createDetachedCopy(sourceBenefits.get(i), 1, cache));
            }
            RealmList<SubscriptionPlan> sourcePlans = source.realmGet$plans();
            RealmList<SubscriptionPlan> copyPlans = new RealmList<>();
            copy.realmSet$plans(copyPlans);
            int planCount = sourcePlans.size();
            for (int i = 0; i < planCount; i++) {
                copyPlans.add(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.createDetachedCopy(sourcePlans.get(i),
                        1, cache));
            }
            copy.realmSet$minutesTerm(source.realmGet$minutesTerm());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(RewardRedeemed.class)) {
            RewardRedeemed source = (RewardRedeemed) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RewardRedeemed copy;
            if (cachedData == null) {
                copy = new RewardRedeemed();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (RewardRedeemed) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$label(source.realmGet$label());
            copy.realmSet$remainingPoints(source.realmGet$remainingPoints());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(RewardPoints.class)) {
            return (Y_2) clazz.cast(com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.createDetachedCopy((RewardPoints) realmObject,
                    0, cache));
        }
        if (clazz.equals(RewardOverview.class)) {
            RewardOverview source = (RewardOverview) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_safetyrewards_model_RewardOverviewRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RewardOverview copy;
            if (cachedData == null) {
                copy = new RewardOverview();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (RewardOverview) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$rewardPoints(source.realmGet$rewardPoints());
            copy.realmSet$rewardLabel(source.realmGet$rewardLabel());
            copy.realmSet$total(source.realmGet$total());
            copy.realmSet$nextExpiry(source.realmGet$nextExpiry());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(RewardObjective.class)) {
            return (Y_2) clazz.cast(com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.createDetachedCopy((RewardObjective) realmObject,
                    0, cache));
        }
        if (clazz.equals(RestrictionResult.class)) {
            RestrictionResult source = (RestrictionResult) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_restriction_model_RestrictionResultRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RestrictionResult copy;
            if (cachedData == null) {
                copy = new RestrictionResult();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (RestrictionResult) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$status(source.realmGet$status());
            copy.realmSet$expires(source.realmGet$expires());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(Restriction.class)) {
            Restriction source = (Restriction) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_restriction_model_RestrictionRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Restriction copy;
            if (cachedData == null) {
                copy = new Restriction();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (Restriction) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$dayOfWeek(source.realmGet$dayOfWeek());
            copy.realmSet$startTime(source.realmGet$startTime());
            copy.realmSet$endTime(source.realmGet$endTime());
            copy.realmSet$url(source.realmGet$url());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SupportElementOption.class)) {
            return (Y_2) clazz.cast(com_miroza_android_report_model_SupportElementOptionRealmProxy.createDetachedCopy((SupportElementOption) realmObject, 0, cache));
        }
        if (clazz.equals(SupportElement.class)) {
            SupportElement source = (SupportElement) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_report_model_SupportElementRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            SupportElement copy;
            if (cachedData == null) {
                copy = new SupportElement();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (SupportElement) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$title(source.realmGet$title());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$description(source.realmGet$description());
            copy.realmSet$supportTicketId(source.realmGet$supportTicketId());
            // The options are copied at depth 1 in their source order. An empty option list leaves
            // the copy with an empty list.
            RealmList<SupportElementOption> sourceList = source.realmGet$options();
            RealmList<SupportElementOption> copyList = new RealmList<>();
            copy.realmSet$options(copyList);
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                copyList.add(com_miroza_android_report_model_SupportElementOptionRealmProxy.createDetachedCopy(sourceList.get(i), 1, cache));
            }
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(Zone.class)) {
            return (Y_2) clazz.cast(com_miroza_android_region_model_ZoneRealmProxy.createDetachedCopy((Zone) realmObject, 0, cache));
        }
        if (clazz.equals(Region.class)) {
            return (Y_2) clazz.cast(com_miroza_android_region_model_RegionRealmProxy.createDetachedCopy((Region) realmObject, 0, cache));
        }
        if (clazz.equals(Point.class)) {
            return (Y_2) clazz.cast(com_miroza_android_region_model_PointRealmProxy.createDetachedCopy((Point) realmObject, 0, cache));
        }
        if (clazz.equals(Voucher.class)) {
            Voucher source = (Voucher) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_payment_model_VoucherRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Voucher copy;
            if (cachedData == null) {
                copy = new Voucher();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (Voucher) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$code(source.realmGet$code());
            copy.realmSet$remainingValue(source.realmGet$remainingValue());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$expires(source.realmGet$expires());
            // The region is copied at depth 1 through the cache, not stored as the managed object.
            copy.realmSet$region(com_miroza_android_region_model_RegionRealmProxy.createDetachedCopy(source.realmGet$region(), 1, cache));
            copy.realmSet$vehicleType(source.realmGet$vehicleType());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(PaymentProfile.class)) {
            PaymentProfile source = (PaymentProfile) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_payment_model_PaymentProfileRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            PaymentProfile copy;
            if (cachedData == null) {
                copy = new PaymentProfile();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (PaymentProfile) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$customer(source.realmGet$customer());
            copy.realmSet$defaultMethod(source.realmGet$defaultMethod());
            copy.realmSet$defaultMethodBrand(source.realmGet$defaultMethodBrand());
            copy.realmSet$defaultMethodLast4(source.realmGet$defaultMethodLast4());
            copy.realmSet$preAuthStatus(source.realmGet$preAuthStatus());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(PaymentMethod.class)) {
            PaymentMethod source = (PaymentMethod) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_payment_model_PaymentMethodRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            PaymentMethod copy;
            if (cachedData == null) {
                copy = new PaymentMethod();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (PaymentMethod) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$brand(source.realmGet$brand());
            copy.realmSet$expiry(source.realmGet$expiry());
            copy.realmSet$last4(source.realmGet$last4());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(AvailablePlan.class)) {
            AvailablePlan source = (AvailablePlan) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_payment_model_AvailablePlanRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            AvailablePlan copy;
            if (cachedData == null) {
                copy = new AvailablePlan();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (AvailablePlan) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            // Every field here is copied by direct assignment and none goes through a proxy.
            // Values that are objects or lists are therefore taken as the getter returns them.
            copy.realmSet$plan(source.realmGet$plan());
            copy.realmSet$name(source.realmGet$name());
            copy.realmSet$description(source.realmGet$description());
            copy.realmSet$identification(source.realmGet$identification());
            copy.realmSet$region(source.realmGet$region());
            copy.realmSet$pricing(source.realmGet$pricing());
            copy.realmSet$spiel(source.realmGet$spiel());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripParkingDetectionWarning.class)) {
            TripParkingDetectionWarning source = (TripParkingDetectionWarning) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_parking_model_TripParkingDetectionWarningRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            TripParkingDetectionWarning copy;
            if (cachedData == null) {
                copy = new TripParkingDetectionWarning();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (TripParkingDetectionWarning) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$parkingDetection(source.realmGet$parkingDetection());
            copy.realmSet$detectionScore(source.realmGet$detectionScore());
            copy.realmSet$devicePitch(source.realmGet$devicePitch());
            copy.realmSet$tripId(source.realmGet$tripId());
            copy.realmSet$userId(source.realmGet$userId());
            copy.realmSet$createdAt(source.realmGet$createdAt());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(ParkingAreaBeacon.class)) {
            return (Y_2) clazz.cast(com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.createDetachedCopy((ParkingAreaBeacon) realmObject,
                    0, cache));
        }
        if (clazz.equals(ParkingArea.class)) {
            return (Y_2) clazz.cast(com_miroza_android_parking_model_ParkingAreaRealmProxy.createDetachedCopy((ParkingArea) realmObject,
                    0, cache));
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            LastParkingPhoto source = (LastParkingPhoto) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_parking_model_LastParkingPhotoRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            LastParkingPhoto copy;
            if (cachedData == null) {
                copy = new LastParkingPhoto();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (LastParkingPhoto) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$photoUrl(source.realmGet$photoUrl());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(UserMessage.class)) {
            UserMessage source = (UserMessage) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_notification_model_UserMessageRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            UserMessage copy;
            if (cachedData == null) {
                copy = new UserMessage();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (UserMessage) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$title(source.realmGet$title());
            copy.realmSet$iconUrl(source.realmGet$iconUrl());
            copy.realmSet$message(source.realmGet$message());
            copy.realmSet$illustrationUrl(source.realmGet$illustrationUrl());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$primaryAction(source.realmGet$primaryAction());
            copy.realmSet$primaryActionText(source.realmGet$primaryActionText());
            copy.realmSet$primaryActionUrl(source.realmGet$primaryActionUrl());
            copy.realmSet$secondaryAction(source.realmGet$secondaryAction());
            copy.realmSet$secondaryActionText(source.realmGet$secondaryActionText());
            copy.realmSet$secondaryActionUrl(source.realmGet$secondaryActionUrl());
            copy.realmSet$expiresAt(source.realmGet$expiresAt());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripTorroNia.class)) {
            TripTorroNia source = (TripTorroNia) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_torronia_model_TripTorroNiaRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            TripTorroNia copy;
            if (cachedData == null) {
                copy = new TripTorroNia();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (TripTorroNia) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$status(source.realmGet$status());
            // The vehicle is copied at depth 1 and can be shared with other copies made in this
            // call.
            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy(source.realmGet$vehicle(),
                    1, cache));
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(Vehicle.class)) {
            return (Y_2) clazz.cast(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy((Vehicle) realmObject, 0,
                    cache));
        }
        if (clazz.equals(DeviceSession.class)) {
            return (Y_2) clazz.cast(device_DeviceSessionRealmProxy.createDetachedCopy((DeviceSession) realmObject, 0, cache));
        }
        if (clazz.equals(DeviceInfo.class)) {
            return (Y_2) clazz.cast(device_DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, cache));
        }
        if (clazz.equals(ValraLixStatus.class)) {
            ValraLixStatus source = (ValraLixStatus) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_map_model_ValraLixStatusRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            ValraLixStatus copy;
            if (cachedData == null) {
                copy = new ValraLixStatus();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (ValraLixStatus) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$tripId(source.realmGet$tripId());
            copy.realmSet$identifier(source.realmGet$identifier());
            copy.realmSet$state(source.realmGet$state());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(ValraLix.class)) {
            return (Y_2) clazz.cast(com_miroza_android_map_model_ValraLixRealmProxy.createDetachedCopy((ValraLix) realmObject,
                    0, cache));
        }
        if (clazz.equals(FlamingoUser.class)) {
            FlamingoUser source = (FlamingoUser) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_login_model_FlamingoUserRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            FlamingoUser copy;
            if (cachedData == null) {
                copy = new FlamingoUser();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (FlamingoUser) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$phone(source.realmGet$phone());
            copy.realmSet$firstName(source.realmGet$firstName());
            copy.realmSet$lastName(source.realmGet$lastName());
            copy.realmSet$dateOfBirth(source.realmGet$dateOfBirth());
            copy.realmSet$email(source.realmGet$email());
            copy.realmSet$emailVerified(source.realmGet$emailVerified());
            copy.realmSet$plan(source.realmGet$plan());
            copy.realmSet$createdAt(source.realmGet$createdAt());
            copy.realmSet$avatarUrl(source.realmGet$avatarUrl());
            copy.realmSet$referralCode(source.realmGet$referralCode());
            copy.realmSet$avasEnabled(source.realmGet$avasEnabled());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(CustomToken.class)) {
            CustomToken source = (CustomToken) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_login_model_CustomTokenRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            CustomToken copy;
            if (cachedData == null) {
                copy = new CustomToken();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (CustomToken) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$customToken(source.realmGet$customToken());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(HelmetSelfie.class)) {
            HelmetSelfie source = (HelmetSelfie) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_helmet_model_HelmetSelfieRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            HelmetSelfie copy;
            if (cachedData == null) {
                copy = new HelmetSelfie();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (HelmetSelfie) cachedData.object;
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$photoUrl(source.realmGet$photoUrl());
            copy.realmSet$status(source.realmGet$status());
            copy.realmSet$createdAt(source.realmGet$createdAt());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(CycleLaneContent.class)) {
            // This proxy's copy method takes no depth argument, unlike the other calls above.
            return (Y_2) clazz.cast(lane_CycleLaneContentRealmProxy.createDetachedCopy((CycleLaneContent) realmObject, cache));
        }
        // Every type not matched above and not a cycle lane ends here, so a model class that has
        // no branch fails with an exception instead of returning null.
        if (!clazz.equals(CycleLane.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        CycleLane source = (CycleLane) realmObject;
        OsObjectSchemaInfo schemaInfo = com_miroza_android_selnezo_model_CycleLaneRealmProxy.expectedObjectSchemaInfo;
        // This is the same cache pattern as the other hand-written branches: register the copy
        // first, and on a revisit return it or reuse it at depth 0.
        RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
        CycleLane copy;
        if (cachedData == null) {
            copy = new CycleLane();
            cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
        } else {
            copy = (CycleLane) cachedData.object;
            if (cachedData.minDepth <= 0) {
                return (Y_2) clazz.cast(copy);
            }
            cachedData.minDepth = 0;
        }
        // All the cycle lane fields below are copied directly. None of them is copied recursively.
        M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
        copy.realmSet$id(source.realmGet$id());
        copy.realmSet$encodedPolyline(source.realmGet$encodedPolyline());
        copy.realmSet$regionId(source.realmGet$regionId());
        copy.realmSet$title(source.realmGet$title());
        copy.realmSet$type(source.realmGet$type());
        return (Y_2) clazz.cast(copy);
    }
}
