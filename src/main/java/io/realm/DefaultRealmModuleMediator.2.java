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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import location.PersistableLatLng;
import location.PersistableLatLngBounds;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds the column-index table for one model class by looking up each persisted field in the
     * schema that Realm opened. Each branch creates the class's ColumnInfo, registers every column
     * in a fixed order and returns it. Only an exact class match counts, because equals is used
     * rather than isAssignableFrom.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // A null class is rejected up front. Otherwise every equals call below would pass and the
        // final CycleLane check would report a missing proxy for null instead of failing here.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        // Each branch reads the proxy's expected schema first so that the proxy class is initialized.
        if (clazz.equals(VehicleReservation.class)) {
            // In every branch the two strings given to addColumnDetails are the same. The first is
            // the Java field name and the second is the column name in the stored schema, so
            // renaming a field in only one place would break the lookup.
            OsObjectSchemaInfo expectedInfo = com_miroza_android_vehicle_model_VehicleReservationRealmProxy.expectedObjectSchemaInfo;
            // The column count here is 5, matching the five fields e through i registered below.
            // The boolean is passed as true in every branch of this method.
            com_miroza_android_vehicle_model_VehicleReservationRealmProxy.VehicleReservationColumnInfo columnInfo = new com_miroza_android_vehicle_model_VehicleReservationRealmProxy.VehicleReservationColumnInfo(5, true);
            // The object schema is fetched by its table name, which must equal the name the proxy
            // declares. Each branch reuses the result for all of its columns instead of looking it
            // up once per field.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VehicleReservation");
            // Fields are assigned in order, starting from e, and the letters follow the same
            // sequence as the column list. Reordering these lines changes which index each proxy
            // field holds.
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("startTime", "startTime", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("expires", "expires", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("endTime", "endTime", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PricingPlan.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_vehicle_model_PricingPlanRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_vehicle_model_PricingPlanRealmProxy.PricingPlanColumnInfo columnInfo = new com_miroza_android_vehicle_model_PricingPlanRealmProxy.PricingPlanColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PricingPlan");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("plan", "plan", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("unlock", "unlock", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("perMin", "perMin", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(UploadedFile.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_UploadedFileRealmProxy.expectedObjectSchemaInfo;
            // The count is 2, for fields e and f. This class has no id column, so e holds type.
            com_miroza_android_trip_model_UploadedFileRealmProxy.UploadedFileColumnInfo columnInfo = new com_miroza_android_trip_model_UploadedFileRealmProxy.UploadedFileColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UploadedFile");
            columnInfo.e = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripReview.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripReviewRealmProxy.expectedObjectSchemaInfo;
            // The count is 2, for fields e and f. Rating is registered first and comment second.
            com_miroza_android_trip_model_TripReviewRealmProxy.TripReviewColumnInfo columnInfo = new com_miroza_android_trip_model_TripReviewRealmProxy.TripReviewColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripReview");
            columnInfo.e = columnInfo.addColumnDetails("rating", "rating", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("comment", "comment", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripParking.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripParkingRealmProxy.expectedObjectSchemaInfo;
            // The count is 5, for fields e through i. The vehicle, serviceArea,
            // suggestedParkingArea and noParkingZone columns are all registered by name, like the
            // status column.
            com_miroza_android_trip_model_TripParkingRealmProxy.TripParkingColumnInfo columnInfo = new com_miroza_android_trip_model_TripParkingRealmProxy.TripParkingColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripParking");
            columnInfo.e = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("serviceArea", "serviceArea", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("suggestedParkingArea", "suggestedParkingArea", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("noParkingZone", "noParkingZone", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripCostLine.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripCostLineRealmProxy.expectedObjectSchemaInfo;
            // The count is 3, for fields e through g.
            com_miroza_android_trip_model_TripCostLineRealmProxy.TripCostLineColumnInfo columnInfo = new com_miroza_android_trip_model_TripCostLineRealmProxy.TripCostLineColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripCostLine");
            columnInfo.e = columnInfo.addColumnDetails("cost", "cost", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("minutes", "minutes", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Trip.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripRealmProxy.expectedObjectSchemaInfo;
            // The count passed here must equal the number of addColumnDetails calls below. Trip
            // has 23 columns, filling the single letters e through z (22 fields) and then A, so
            // the lowercase letters run out and the next index starts over with uppercase.
            com_miroza_android_trip_model_TripRealmProxy.TripColumnInfo columnInfo = new com_miroza_android_trip_model_TripRealmProxy.TripColumnInfo(23,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Trip");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("startTime", "startTime", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("endTime", "endTime", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("paused", "paused", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("startLatitude", "startLatitude", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("startLongitude", "startLongitude", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("endLatitude", "endLatitude", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("endLongitude", "endLongitude", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("duration", "duration", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("distance", "distance", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("encodedPolyline", "encodedPolyline", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("parkingPhotoUrl", "parkingPhotoUrl", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("standardCost", "standardCost", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("actualCost", "actualCost", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("paymentStatus", "paymentStatus", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("points", "points", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("costLines", "costLines", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("tax", "tax", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("priceUnlock", "priceUnlock", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("pricePerMin", "pricePerMin", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Tax.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TaxRealmProxy.expectedObjectSchemaInfo;
            // The count is 3, for fields e through g.
            com_miroza_android_trip_model_TaxRealmProxy.TaxColumnInfo columnInfo = new com_miroza_android_trip_model_TaxRealmProxy.TaxColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Tax");
            columnInfo.e = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("rate", "rate", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("details", "details", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(InstructionItem.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_training_model_InstructionItemRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo columnInfo = new com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo(4,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InstructionItem");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Instruction.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_training_model_InstructionRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_training_model_InstructionRealmProxy.InstructionColumnInfo columnInfo = new com_miroza_android_training_model_InstructionRealmProxy.InstructionColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Instruction");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("version", "version", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("language", "language", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("items", "items", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("completed", "completed", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportTopic.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_support_model_SupportTopicRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_support_model_SupportTopicRealmProxy.SupportTopicColumnInfo columnInfo = new com_miroza_android_support_model_SupportTopicRealmProxy.SupportTopicColumnInfo(6,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportTopic");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("language", "language", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("items", "items", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportTicket.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_support_model_SupportTicketRealmProxy.expectedObjectSchemaInfo;
            // The count is 5, for fields e through i.
            com_miroza_android_support_model_SupportTicketRealmProxy.SupportTicketColumnInfo columnInfo = new com_miroza_android_support_model_SupportTicketRealmProxy.SupportTicketColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportTicket");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("subject", "subject", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("associatedAppVersion", "associatedAppVersion", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("resolvedInAppVersion", "resolvedInAppVersion", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportSubtopic.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_support_model_SupportSubtopicRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo columnInfo = new com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo(4,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportSubtopic");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("content", "content", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(AppVersion.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_support_model_AppVersionRealmProxy.expectedObjectSchemaInfo;
            // The count is 5, for fields e through i.
            com_miroza_android_support_model_AppVersionRealmProxy.AppVersionColumnInfo columnInfo = new com_miroza_android_support_model_AppVersionRealmProxy.AppVersionColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppVersion");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("versionName", "versionName", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("versionCode", "versionCode", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("os", "os", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(UserSubscriptionPayment.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_subscriptions_model_UserSubscriptionPaymentRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_subscriptions_model_UserSubscriptionPaymentRealmProxy.UserSubscriptionPaymentColumnInfo columnInfo = new com_miroza_android_subscriptions_model_UserSubscriptionPaymentRealmProxy.UserSubscriptionPaymentColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserSubscriptionPayment");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("cost", "cost", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("endDate", "endDate", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(UserSubscription.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.expectedObjectSchemaInfo;
            // The count is 19: the fields run from e through w, which are the 5th through 23rd
            // letters of the alphabet.
            com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.UserSubscriptionColumnInfo columnInfo = new com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.UserSubscriptionColumnInfo(19,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserSubscription");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("startDate", "startDate", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("expires", "expires", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("minutes", "minutes", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("maxDuration", "maxDuration", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("unlock", "unlock", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("perMin", "perMin", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("terms", "terms", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("planName", "planName", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("cost", "cost", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("days", "days", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("autoRenew", "autoRenew", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("remainingMinutes", "remainingMinutes", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("plan", "plan", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("minutesTerm", "minutesTerm", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("paymentStatus", "paymentStatus", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("gracePeriodStartDate", "gracePeriodStartDate", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SubscriptionPlan.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.SubscriptionPlanColumnInfo columnInfo = new com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.SubscriptionPlanColumnInfo(7,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubscriptionPlan");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("cost", "cost", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("tagline", "tagline", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("days", "days", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("autoRenews", "autoRenews", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SubscriptionBenefit.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.SubscriptionBenefitColumnInfo columnInfo = new com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.SubscriptionBenefitColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubscriptionBenefit");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Subscription.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_subscriptions_model_SubscriptionRealmProxy.expectedObjectSchemaInfo;
            // The count is 10, for fields e through n. The benefits and plans columns are
            // registered like the scalar ones.
            com_miroza_android_subscriptions_model_SubscriptionRealmProxy.SubscriptionColumnInfo columnInfo = new com_miroza_android_subscriptions_model_SubscriptionRealmProxy.SubscriptionColumnInfo(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Subscription");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("minutes", "minutes", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("maxDuration", "maxDuration", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("unlock", "unlock", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("perMin", "perMin", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("terms", "terms", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("benefits", "benefits", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("plans", "plans", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("minutesTerm", "minutesTerm", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RewardRedeemed.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.expectedObjectSchemaInfo;
            // The count is 3, for fields e through g.
            com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.RewardRedeemedColumnInfo columnInfo = new com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.RewardRedeemedColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RewardRedeemed");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("label", "label", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("remainingPoints", "remainingPoints", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RewardPoints.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.expectedObjectSchemaInfo;
            // The count is 8, for fields e through l. The objective and trip columns are included
            // in that total.
            com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.RewardPointsColumnInfo columnInfo = new com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.RewardPointsColumnInfo(8,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RewardPoints");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("points", "points", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("remainingPoints", "remainingPoints", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("expiresAt", "expiresAt", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("objective", "objective", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("trip", "trip", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RewardOverview.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_safetyrewards_model_RewardOverviewRealmProxy.expectedObjectSchemaInfo;
            // The count is 5, for fields e through i.
            com_miroza_android_safetyrewards_model_RewardOverviewRealmProxy.RewardOverviewColumnInfo columnInfo = new com_miroza_android_safetyrewards_model_RewardOverviewRealmProxy.RewardOverviewColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RewardOverview");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("rewardPoints", "rewardPoints", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("rewardLabel", "rewardLabel", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("total", "total", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("nextExpiry", "nextExpiry", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RewardObjective.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.RewardObjectiveColumnInfo columnInfo = new com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.RewardObjectiveColumnInfo(7,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RewardObjective");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("points", "points", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("hasCompleted", "hasCompleted", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("inAppUrl", "inAppUrl", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RestrictionResult.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_restriction_model_RestrictionResultRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_restriction_model_RestrictionResultRealmProxy.RestrictionResultColumnInfo columnInfo = new com_miroza_android_restriction_model_RestrictionResultRealmProxy.RestrictionResultColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RestrictionResult");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("expires", "expires", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Restriction.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_restriction_model_RestrictionRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_restriction_model_RestrictionRealmProxy.RestrictionColumnInfo columnInfo = new com_miroza_android_restriction_model_RestrictionRealmProxy.RestrictionColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Restriction");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("dayOfWeek", "dayOfWeek", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("startTime", "startTime", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("endTime", "endTime", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportElementOption.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_report_model_SupportElementOptionRealmProxy.expectedObjectSchemaInfo;
            // The count is 3, for fields e through g.
            com_miroza_android_report_model_SupportElementOptionRealmProxy.SupportElementOptionColumnInfo columnInfo = new com_miroza_android_report_model_SupportElementOptionRealmProxy.SupportElementOptionColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportElementOption");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportElement.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_report_model_SupportElementRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k. The options column is the last one added.
            com_miroza_android_report_model_SupportElementRealmProxy.SupportElementColumnInfo columnInfo = new com_miroza_android_report_model_SupportElementRealmProxy.SupportElementColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportElement");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("supportTicketId", "supportTicketId", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("options", "options", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Zone.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_region_model_ZoneRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_region_model_ZoneRealmProxy.ZoneColumnInfo columnInfo = new com_miroza_android_region_model_ZoneRealmProxy.ZoneColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Zone");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("polygon", "polygon", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("message", "message", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("startTime", "startTime", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("endTime", "endTime", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Region.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_region_model_RegionRealmProxy.expectedObjectSchemaInfo;
            // The count is 13, matching fields e through q. The zones and vehicleTypes columns go
            // through the same addColumnDetails call as the scalar columns.
            com_miroza_android_region_model_RegionRealmProxy.RegionColumnInfo columnInfo = new com_miroza_android_region_model_RegionRealmProxy.RegionColumnInfo(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Region");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("message", "message", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("messageUrl", "messageUrl", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("centreLatitude", "centreLatitude", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("centreLongitude", "centreLongitude", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("authorityId", "authorityId", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("country", "country", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("timezone", "timezone", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("serviceArea", "serviceArea", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("zones", "zones", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("vehicleTypes", "vehicleTypes", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("lastFetched", "lastFetched", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Point.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_region_model_PointRealmProxy.expectedObjectSchemaInfo;
            // The count is 2, for latitude and longitude, in that order.
            com_miroza_android_region_model_PointRealmProxy.PointColumnInfo columnInfo = new com_miroza_android_region_model_PointRealmProxy.PointColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Point");
            columnInfo.e = columnInfo.addColumnDetails("latitude", "latitude", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("longitude", "longitude", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Voucher.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_payment_model_VoucherRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_payment_model_VoucherRealmProxy.VoucherColumnInfo columnInfo = new com_miroza_android_payment_model_VoucherRealmProxy.VoucherColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Voucher");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("code", "code", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("remainingValue", "remainingValue", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("expires", "expires", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("region", "region", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("vehicleType", "vehicleType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PaymentProfile.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_payment_model_PaymentProfileRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_payment_model_PaymentProfileRealmProxy.PaymentProfileColumnInfo columnInfo = new com_miroza_android_payment_model_PaymentProfileRealmProxy.PaymentProfileColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PaymentProfile");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("customer", "customer", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("defaultMethod", "defaultMethod", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("defaultMethodBrand", "defaultMethodBrand", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("defaultMethodLast4", "defaultMethodLast4", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("preAuthStatus", "preAuthStatus", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PaymentMethod.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_payment_model_PaymentMethodRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_payment_model_PaymentMethodRealmProxy.PaymentMethodColumnInfo columnInfo = new com_miroza_android_payment_model_PaymentMethodRealmProxy.PaymentMethodColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PaymentMethod");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("brand", "brand", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("expiry", "expiry", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("last4", "last4", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(AvailablePlan.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_payment_model_AvailablePlanRealmProxy.expectedObjectSchemaInfo;
            // The count is 8, for fields e through l.
            com_miroza_android_payment_model_AvailablePlanRealmProxy.AvailablePlanColumnInfo columnInfo = new com_miroza_android_payment_model_AvailablePlanRealmProxy.AvailablePlanColumnInfo(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AvailablePlan");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("plan", "plan", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("identification", "identification", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("region", "region", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("pricing", "pricing", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("spiel", "spiel", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripParkingDetectionWarning.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_parking_model_TripParkingDetectionWarningRealmProxy.expectedObjectSchemaInfo;
            // The count is 7, for fields e through k.
            com_miroza_android_parking_model_TripParkingDetectionWarningRealmProxy.TripParkingDetectionWarningColumnInfo columnInfo = new com_miroza_android_parking_model_TripParkingDetectionWarningRealmProxy.TripParkingDetectionWarningColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripParkingDetectionWarning");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("parkingDetection", "parkingDetection", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("detectionScore", "detectionScore", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("devicePitch", "devicePitch", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("tripId", "tripId", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("userId", "userId", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ParkingAreaBeacon.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.expectedObjectSchemaInfo;
            // The count is 2, for id and mac.
            com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo columnInfo = new com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ParkingAreaBeacon");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("mac", "mac", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ParkingArea.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_parking_model_ParkingAreaRealmProxy.expectedObjectSchemaInfo;
            // The count is 10, for fields e through n. The beacons column is the last one added.
            com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo columnInfo = new com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo(10,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ParkingArea");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("latitude", "latitude", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("longitude", "longitude", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("radius", "radius", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("incentive", "incentive", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("offer", "offer", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("beacons", "beacons", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_parking_model_LastParkingPhotoRealmProxy.expectedObjectSchemaInfo;
            com_miroza_android_parking_model_LastParkingPhotoRealmProxy.LastParkingPhotoColumnInfo columnInfo = new com_miroza_android_parking_model_LastParkingPhotoRealmProxy.LastParkingPhotoColumnInfo(1, true);
            // With only one column, the schema lookup is passed inline instead of through a local.
            // The result is the same as the other branches: the column is looked up in the
            // "LastParkingPhoto" object schema.
            columnInfo.e = columnInfo.addColumnDetails("photoUrl", "photoUrl", schemaInfo.getObjectSchemaInfo("LastParkingPhoto"));
            return columnInfo;
        }
        if (clazz.equals(UserMessage.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_notification_model_UserMessageRealmProxy.expectedObjectSchemaInfo;
            // The count is 13, matching fields e through q. The primary and secondary action
            // groups each add three columns.
            com_miroza_android_notification_model_UserMessageRealmProxy.UserMessageColumnInfo columnInfo = new com_miroza_android_notification_model_UserMessageRealmProxy.UserMessageColumnInfo(13,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserMessage");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("message", "message", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("illustrationUrl", "illustrationUrl", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("primaryAction", "primaryAction", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("primaryActionText", "primaryActionText", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("primaryActionUrl", "primaryActionUrl", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("secondaryAction", "secondaryAction", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("secondaryActionText", "secondaryActionText", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("secondaryActionUrl", "secondaryActionUrl", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("expiresAt", "expiresAt", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripTorroNia.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_torronia_model_TripTorroNiaRealmProxy.expectedObjectSchemaInfo;
            // The count is 2, for status and vehicle. There is no id column here.
            com_miroza_android_torronia_model_TripTorroNiaRealmProxy.TripTorroNiaColumnInfo columnInfo = new com_miroza_android_torronia_model_TripTorroNiaRealmProxy.TripTorroNiaColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripTorroNia");
            columnInfo.e = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Vehicle.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_map_model_VehicleRealmProxy.expectedObjectSchemaInfo;
            // The count is 16: e through t covers letters 5 to 20. The pricing, valraLix and
            // reservation columns are registered like any other column here, whatever type they
            // hold.
            com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo columnInfo = new com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo(16,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Vehicle");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("model", "model", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("registration", "registration", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("batteryPercent", "batteryPercent", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("mode", "mode", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("latitude", "latitude", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("longitude", "longitude", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("statusTime", "statusTime", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("gpsTime", "gpsTime", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("remainingRange", "remainingRange", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("mechanicalLocked", "mechanicalLocked", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("pricing", "pricing", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("valraLix", "valraLix", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("reservation", "reservation", objectSchemaInfo);
            return columnInfo;
        }
        // The proxy and ColumnInfo for PersistableLatLngBounds live in w0_2. This is the only
        // place that ties that class to this model, so the names must stay in step with it.
        if (clazz.equals(PersistableLatLngBounds.class)) {
            OsObjectSchemaInfo expectedInfo = w0_2.expectedObjectSchemaInfo;
            // The count is 4: northLat, eastLng, southLat and westLng go into fields e through h
            // in that order.
            w0_2.PersistableLatLngBoundsColumnInfo columnInfo = new w0_2.PersistableLatLngBoundsColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PersistableLatLngBounds");
            columnInfo.e = columnInfo.addColumnDetails("northLat", "northLat", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("eastLng", "eastLng", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("southLat", "southLat", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("westLng", "westLng", objectSchemaInfo);
            return columnInfo;
        }
        // The proxy and ColumnInfo for PersistableLatLng live in x0_2, named as it stands. The
        // count is 2, for lat and lng.
        if (clazz.equals(PersistableLatLng.class)) {
            OsObjectSchemaInfo expectedInfo = x0_2.expectedObjectSchemaInfo;
            x0_2.PersistableLatLngColumnInfo columnInfo = new x0_2.PersistableLatLngColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PersistableLatLng");
            columnInfo.e = columnInfo.addColumnDetails("lat", "lat", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("lng", "lng", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ValraLixStatus.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_map_model_ValraLixStatusRealmProxy.expectedObjectSchemaInfo;
            // The count is 3, for fields e through g.
            com_miroza_android_map_model_ValraLixStatusRealmProxy.ValraLixStatusColumnInfo columnInfo = new com_miroza_android_map_model_ValraLixStatusRealmProxy.ValraLixStatusColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ValraLixStatus");
            columnInfo.e = columnInfo.addColumnDetails("tripId", "tripId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("identifier", "identifier", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("state", "state", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ValraLix.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_map_model_ValraLixRealmProxy.expectedObjectSchemaInfo;
            // The count is 6, for fields e through j.
            com_miroza_android_map_model_ValraLixRealmProxy.ValraLixColumnInfo columnInfo = new com_miroza_android_map_model_ValraLixRealmProxy.ValraLixColumnInfo(6,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ValraLix");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("identifier", "identifier", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("hasHelmet", "hasHelmet", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("batteryPercent", "batteryPercent", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("password", "password", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("connectionType", "connectionType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(FlamingoUser.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_login_model_FlamingoUserRealmProxy.expectedObjectSchemaInfo;
            // The count is 12, matching fields e through p.
            com_miroza_android_login_model_FlamingoUserRealmProxy.FlamingoUserColumnInfo columnInfo = new com_miroza_android_login_model_FlamingoUserRealmProxy.FlamingoUserColumnInfo(12, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FlamingoUser");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("phone", "phone", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("firstName", "firstName", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("lastName", "lastName", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("dateOfBirth", "dateOfBirth", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("email", "email", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("emailVerified", "emailVerified", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("plan", "plan", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("avatarUrl", "avatarUrl", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("referralCode", "referralCode", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("avasEnabled", "avasEnabled", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(CustomToken.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_login_model_CustomTokenRealmProxy.expectedObjectSchemaInfo;
            com_miroza_android_login_model_CustomTokenRealmProxy.CustomTokenColumnInfo columnInfo = new com_miroza_android_login_model_CustomTokenRealmProxy.CustomTokenColumnInfo(1, true);
            // With a single column, the object schema is fetched inline, as in the
            // LastParkingPhoto branch. The count of 1 on the line above matches this one call.
            columnInfo.e = columnInfo.addColumnDetails("customToken", "customToken", schemaInfo.getObjectSchemaInfo("CustomToken"));
            return columnInfo;
        }
        if (clazz.equals(HelmetSelfie.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_helmet_model_HelmetSelfieRealmProxy.expectedObjectSchemaInfo;
            // The count is 4, for fields e through h.
            com_miroza_android_helmet_model_HelmetSelfieRealmProxy.HelmetSelfieColumnInfo columnInfo = new com_miroza_android_helmet_model_HelmetSelfieRealmProxy.HelmetSelfieColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HelmetSelfie");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            return columnInfo;
        }
        // CycleLaneContent comes from the app.model package, and its proxy is m0_2 instead of a
        // package-derived proxy name.
        if (clazz.equals(CycleLaneContent.class)) {
            OsObjectSchemaInfo expectedInfo = m0_2.expectedObjectSchemaInfo;
            // The count is 11, matching fields e through o. The bounds and wayPoints entries refer
            // to columns whose contents are described by other schemas in this mediator.
            m0_2.CycleLaneContentColumnInfo columnInfo = new m0_2.CycleLaneContentColumnInfo(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CycleLaneContent");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("encodedPolyline", "encodedPolyline", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("wayPoints", "wayPoints", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("bounds", "bounds", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("lineColorResId", "lineColorResId", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("lineWidth", "lineWidth", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("linePatternDash", "linePatternDash", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("linePatternGap", "linePatternGap", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("attributionResId", "attributionResId", objectSchemaInfo);
            return columnInfo;
        }
        // CycleLane is handled last as the fall-through case. Any class that matched none of the
        // branches above and is not CycleLane is reported as having no proxy. A new model class
        // therefore needs its own branch above this check, or it will throw here.
        if (!clazz.equals(CycleLane.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // This block is the CycleLane branch. It is written without an if because the guard above
        // already returned or threw for every other class.
        OsObjectSchemaInfo expectedInfo = com_miroza_android_selnezo_model_CycleLaneRealmProxy.expectedObjectSchemaInfo;
        // The count is 5, for fields e through i: id, encodedPolyline, regionId, title and type.
        com_miroza_android_selnezo_model_CycleLaneRealmProxy.CycleLaneColumnInfo columnInfo = new com_miroza_android_selnezo_model_CycleLaneRealmProxy.CycleLaneColumnInfo(5, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CycleLane");
        columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
        columnInfo.f = columnInfo.addColumnDetails("encodedPolyline", "encodedPolyline", objectSchemaInfo);
        columnInfo.g = columnInfo.addColumnDetails("regionId", "regionId", objectSchemaInfo);
        columnInfo.h = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
        columnInfo.i = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
        return columnInfo;
    }
}
