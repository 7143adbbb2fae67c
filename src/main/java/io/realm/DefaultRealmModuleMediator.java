/*
 * Routes Realm's per-class work for the model classes in modelClasses to their generated proxies:
 * schema names, expected schemas, column keys, managed copies, unmanaged detached copies and new
 * proxy instances. Most methods pick a branch by comparing the class with equals in turn, then
 * either call a proxy's static helper or do the work inline with an OsObjectBuilder and the
 * thread-local BaseRealm.objectContext. copyOrUpdate and c each take a caller-owned cache keyed by
 * source object, so in the inline branches an object reached twice is copied once and a link cycle
 * stops at the copy already registered. A class outside the module ends in a base-mediator
 * exception.
 */
package io.realm;

import com.miroza.android.parking.model.ParkingArea;
import com.miroza.android.region.model.Point;
import com.miroza.android.region.model.Zone;
import com.miroza.android.safetyrewards.model.RewardRedeemed;
import com.miroza.android.subscriptions.model.UserSubscriptionPayment;
import com.miroza.android.support.model.AppVersion;
import com.miroza.android.support.model.SupportSubtopic;
import com.miroza.android.support.model.SupportTicket;
import com.miroza.android.support.model.SupportTopic;
import com.miroza.android.training.model.Instruction;
import com.miroza.android.training.model.InstructionItem;
import com.miroza.android.trip.model.TripParking;
import com.miroza.android.trip.model.TripReview;
import com.miroza.android.trip.model.UploadedFile;
import com.miroza.android.map.model.Vehicle;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import com.miroza.android.selnezo.model.CycleLane;
import com.miroza.android.helmet.model.HelmetSelfie;
import com.miroza.android.login.model.CustomToken;
import com.miroza.android.login.model.FlamingoUser;
import com.miroza.android.map.model.ValraLix;
import com.miroza.android.map.model.ValraLixStatus;
import com.miroza.android.torronia.model.TripTorroNia;
import com.miroza.android.notification.model.UserMessage;
import com.miroza.android.parking.model.LastParkingPhoto;
import com.miroza.android.parking.model.ParkingAreaBeacon;
import com.miroza.android.parking.model.TripParkingDetectionWarning;
import com.miroza.android.payment.model.AvailablePlan;
import com.miroza.android.payment.model.PaymentMethod;
import com.miroza.android.payment.model.PaymentProfile;
import com.miroza.android.payment.model.Voucher;
import com.miroza.android.region.model.Region;
import com.miroza.android.report.model.SupportElement;
import com.miroza.android.report.model.SupportElementOption;
import com.miroza.android.restriction.model.Restriction;
import com.miroza.android.restriction.model.RestrictionResult;
import com.miroza.android.safetyrewards.model.RewardObjective;
import com.miroza.android.safetyrewards.model.RewardOverview;
import com.miroza.android.safetyrewards.model.RewardPoints;
import com.miroza.android.subscriptions.model.Subscription;
import com.miroza.android.subscriptions.model.SubscriptionBenefit;
import com.miroza.android.subscriptions.model.SubscriptionPlan;
import com.miroza.android.subscriptions.model.UserSubscription;
import com.miroza.android.trip.model.Tax;
import com.miroza.android.trip.model.Trip;
import com.miroza.android.trip.model.TripCostLine;
import com.miroza.android.vehicle.model.PricingPlan;
import com.miroza.android.vehicle.model.VehicleReservation;
import app.model.CycleLaneContent;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import location.PersistableLatLng;
import location.PersistableLatLngBounds;
import device.DeviceInfo;
import device.DeviceSession;
import io.realm.exceptions.RealmException;
import java.util.Map;
import io.realm.internal.Row;
import java.util.List;

/**
 * Holds no instance state, so one instance can serve any number of calls; each method works only
 * from its arguments and from static proxy members. Most methods compare the class they receive
 * with equals, so they expect the model class itself rather than a proxy subclass. copyOrUpdate, c
 * and updateEmbeddedObject derive the model class from an object through getSuperclass, and
 * hasPrimaryKeyImpl uses isAssignableFrom, which also accepts subclasses. In every equals chain
 * the first matching branch decides the outcome.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The 50 model classes of this module, built once while the class initializes and published as
     * an unmodifiable view; getModelClasses hands out this same set on every call. Because it is
     * backed by a HashSet, iterating it does not follow the order of the add calls below, so no
     * caller should rely on that order.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // Sized for the 50 classes added below, so the set is filled in one pass inside the static
        // block before the field is assigned.
        Set<Class<? extends RealmModel>> hashSet = new HashSet<>(50);
        hashSet.add(com.miroza.android.vehicle.model.VehicleReservation.class);
        hashSet.add(com.miroza.android.vehicle.model.PricingPlan.class);
        hashSet.add(com.miroza.android.trip.model.UploadedFile.class);
        hashSet.add(com.miroza.android.trip.model.TripReview.class);
        hashSet.add(com.miroza.android.trip.model.TripParking.class);
        hashSet.add(com.miroza.android.trip.model.TripCostLine.class);
        hashSet.add(com.miroza.android.trip.model.Trip.class);
        hashSet.add(com.miroza.android.trip.model.Tax.class);
        hashSet.add(com.miroza.android.training.model.InstructionItem.class);
        hashSet.add(com.miroza.android.training.model.Instruction.class);
        hashSet.add(com.miroza.android.support.model.SupportTopic.class);
        hashSet.add(com.miroza.android.support.model.SupportTicket.class);
        hashSet.add(com.miroza.android.support.model.SupportSubtopic.class);
        hashSet.add(com.miroza.android.support.model.AppVersion.class);
        hashSet.add(com.miroza.android.subscriptions.model.UserSubscriptionPayment.class);
        hashSet.add(com.miroza.android.subscriptions.model.UserSubscription.class);
        hashSet.add(com.miroza.android.subscriptions.model.SubscriptionPlan.class);
        hashSet.add(com.miroza.android.subscriptions.model.SubscriptionBenefit.class);
        hashSet.add(com.miroza.android.subscriptions.model.Subscription.class);
        hashSet.add(com.miroza.android.safetyrewards.model.RewardRedeemed.class);
        hashSet.add(com.miroza.android.safetyrewards.model.RewardPoints.class);
        hashSet.add(com.miroza.android.safetyrewards.model.RewardOverview.class);
        hashSet.add(com.miroza.android.safetyrewards.model.RewardObjective.class);
        hashSet.add(com.miroza.android.restriction.model.RestrictionResult.class);
        hashSet.add(com.miroza.android.restriction.model.Restriction.class);
        hashSet.add(com.miroza.android.report.model.SupportElementOption.class);
        hashSet.add(com.miroza.android.report.model.SupportElement.class);
        hashSet.add(com.miroza.android.region.model.Zone.class);
        hashSet.add(com.miroza.android.region.model.Region.class);
        hashSet.add(com.miroza.android.region.model.Point.class);
        hashSet.add(com.miroza.android.payment.model.Voucher.class);
        hashSet.add(com.miroza.android.payment.model.PaymentProfile.class);
        hashSet.add(com.miroza.android.payment.model.PaymentMethod.class);
        hashSet.add(com.miroza.android.payment.model.AvailablePlan.class);
        hashSet.add(com.miroza.android.parking.model.TripParkingDetectionWarning.class);
        hashSet.add(com.miroza.android.parking.model.ParkingAreaBeacon.class);
        hashSet.add(com.miroza.android.parking.model.ParkingArea.class);
        hashSet.add(com.miroza.android.parking.model.LastParkingPhoto.class);
        hashSet.add(com.miroza.android.notification.model.UserMessage.class);
        hashSet.add(com.miroza.android.torronia.model.TripTorroNia.class);
        hashSet.add(com.miroza.android.map.model.Vehicle.class);
        hashSet.add(device.DeviceSession.class);
        hashSet.add(device.DeviceInfo.class);
        hashSet.add(com.miroza.android.map.model.ValraLixStatus.class);
        hashSet.add(com.miroza.android.map.model.ValraLix.class);
        hashSet.add(com.miroza.android.login.model.FlamingoUser.class);
        hashSet.add(com.miroza.android.login.model.CustomToken.class);
        hashSet.add(com.miroza.android.helmet.model.HelmetSelfie.class);
        hashSet.add(app.model.CycleLaneContent.class);
        hashSet.add(com.miroza.android.selnezo.model.CycleLane.class);
        // Only the unmodifiable wrapper is stored; the HashSet itself stays local to this static
        // block, so once class initialization ends no code can add or remove a class from the
        // module's set.
        modelClasses = java.util.Collections.unmodifiableSet(hashSet);
    }

    /**
     * Nothing to initialize: the class list is static, and the realm, cache and flags each method
     * needs come in as arguments.
     */
    public DefaultRealmModuleMediator() {
    }

    /**
     * Returns a managed object for obj in realm: obj itself when a Realm with the same path on
     * this thread already manages it, a copy found in cache, or a new row built from obj's fields.
     * The branch is chosen from obj's model class, which for a proxy is its superclass. Some
     * proxies accept update and others take no such argument, so update only reaches classes whose
     * branch passes it. cache maps each source object to its managed copy for one top-level
     * operation and grows as the object graph is walked; flags reach every builder and nested copy
     * unchanged.
     */
    @Override
    public RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Branches that only delegate hand the whole job, ownership checks included, to the
        // proxy's own copyOrUpdate, with column info taken from this realm's schema so the keys
        // match the destination file.
        if (clazz.equals(com.miroza.android.vehicle.model.VehicleReservation.class)) {
            // VehicleReservation's proxy takes no update argument, so the caller's update choice
            // has no effect on this class.
            return clazz.cast(VehicleReservationRealmProxy.copyOrUpdate(realm, (VehicleReservationRealmProxy.VehicleReservationColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.vehicle.model.VehicleReservation.class), (com.miroza.android.vehicle.model.VehicleReservation) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.vehicle.model.PricingPlan.class)) {
            // PricingPlan's proxy receives update, so the choice between inserting and updating a
            // stored row is made inside that proxy, with the same cache and flags.
            return clazz.cast(PricingPlanRealmProxy.copyOrUpdate(realm, (PricingPlanRealmProxy.PricingPlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.vehicle.model.PricingPlan.class), (com.miroza.android.vehicle.model.PricingPlan) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.UploadedFile.class)) {
            // UploadedFile is copied inline rather than by its proxy. Column keys are read from
            // this realm's schema because keys belong to a particular Realm file, and the builder
            // below must write with the keys of the destination, not those of the file the source
            // came from.
            UploadedFileRealmProxy.UploadedFileColumnInfo columnInfo = (UploadedFileRealmProxy.UploadedFileColumnInfo) realm.getSchema().getColumnInfo(UploadedFile.class);
            // The cast is the only type check on obj for this branch; the equals test above
            // already guaranteed that its model class is UploadedFile.
            UploadedFile file = (UploadedFile) obj;
            OsObjectSchemaInfo schemaInfo = UploadedFileRealmProxy.expectedSchemaInfo;
            // Frozen objects skip the ownership checks entirely and always go on to the cache
            // lookup and copy, even when they come from the destination file itself.
            if (file instanceof RealmObjectProxy && !RealmObject.isFrozen(file)) {
                RealmObjectProxy managed = (RealmObjectProxy) file;
                // A proxy that reports no Realm behind it is handled like an unmanaged object and
                // falls through to the copy path below.
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    // Cross-thread sources are rejected before anything is written: a source whose
                    // Realm has threadId 12, passed to a realm whose threadId is 15, throws
                    // IllegalArgumentException and leaves the destination untouched.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Same thread and same file path means obj already lives in this realm, so it
                    // is returned as is with no write at all; a same-thread object from a
                    // different file falls through and is copied as a new row.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(file);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // A hit means this source was already copied earlier in the same operation, so that
            // copy is returned; one UploadedFile linked from two parents therefore becomes one
            // row, not two.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(file);
            if (cached != null) {
                file = (UploadedFile) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(file);
                if (copied != null) {
                    file = (UploadedFile) copied;
                } else {
                    // The destination table is looked up by model class in this realm's schema,
                    // the same schema that supplied the column keys above.
                    Table table = realm.getSchema().getTable(UploadedFile.class);
                    // The builder gathers column values first and writes them in one insert; flags
                    // are forwarded untouched.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // UploadedFile has only the type and url string columns, and both must be
                    // added before createNewObject, since no setter is called on the copy
                    // afterwards.
                    builder.addString(columnInfo.typeColKey, file.realmGet$type());
                    builder.addString(columnInfo.urlColKey, file.realmGet$url());
                    // Inserts the new row with the collected values and returns the row handle
                    // that the proxy built next is bound to.
                    UncheckedRow row = builder.createNewObject();
                    // The order set, construct, clear must be kept: the proxy created while the
                    // thread-local context holds this realm, row and column info is the one tied
                    // to the new row, and clearing right after keeps a later construction on this
                    // thread from picking up the same row.
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(UploadedFile.class), false, Collections.emptyList());
                    UploadedFile copy = new UploadedFileRealmProxy();
                    newContext.clear();
                    // Registering the source against its copy lets any later reference to the same
                    // source, anywhere in the graph being copied, reuse this row instead of
                    // inserting another.
                    cache.put(file, copy);
                    file = copy;
                }
            }
            // clazz.cast checks the result against the model class derived from obj, whether it is
            // obj itself, a cached copy or the new proxy.
            return clazz.cast(file);
        } else if (clazz.equals(com.miroza.android.trip.model.TripReview.class)) {
            // TripReview takes the same path as UploadedFile: ownership checks, cache lookup, then
            // a fresh row when neither returns early.
            TripReviewRealmProxy.TripReviewColumnInfo columnInfo = (TripReviewRealmProxy.TripReviewColumnInfo) realm.getSchema().getColumnInfo(TripReview.class);
            TripReview review = (TripReview) obj;
            OsObjectSchemaInfo schemaInfo = TripReviewRealmProxy.expectedSchemaInfo;
            if (review instanceof RealmObjectProxy && !RealmObject.isFrozen(review)) {
                RealmObjectProxy managed = (RealmObjectProxy) review;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(review);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(review);
            if (cached != null) {
                review = (TripReview) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(review);
                if (copied != null) {
                    review = (TripReview) copied;
                } else {
                    Table table = realm.getSchema().getTable(TripReview.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // rating goes in as an integer column and comment as a string; a source with
                    // rating 4 and comment "Smooth" yields a row holding exactly those two values,
                    // and since TripReview has no links nothing else is copied.
                    builder.addInteger(columnInfo.ratingColKey, review.realmGet$rating());
                    builder.addString(columnInfo.commentColKey, review.realmGet$comment());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(TripReview.class), false, Collections.emptyList());
                    // The proxy class is instantiated directly, so the result is a
                    // TripReviewRealmProxy bound to the row just inserted through the context set
                    // on the line before.
                    TripReviewRealmProxy copy = new TripReviewRealmProxy();
                    newContext.clear();
                    // Cached before returning so that a second reference to this review within the
                    // same operation reuses the row.
                    cache.put(review, copy);
                    review = copy;
                }
            }
            return clazz.cast(review);
        } else if (clazz.equals(com.miroza.android.trip.model.TripParking.class)) {
            // TripParking is copied inline and, unlike the two branches above, also copies its
            // links: one Vehicle, a list of Points, one ParkingArea and one Zone.
            TripParkingRealmProxy.TripParkingColumnInfo columnInfo = (TripParkingRealmProxy.TripParkingColumnInfo) realm.getSchema().getColumnInfo(TripParking.class);
            TripParking parking = (TripParking) obj;
            OsObjectSchemaInfo schemaInfo = TripParkingRealmProxy.expectedSchemaInfo;
            if (parking instanceof RealmObjectProxy && !RealmObject.isFrozen(parking)) {
                RealmObjectProxy managed = (RealmObjectProxy) parking;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An object already managed by this same file is returned without touching its
                    // links.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(parking);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(parking);
            if (cached != null) {
                parking = (TripParking) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(parking);
                if (copied != null) {
                    parking = (TripParking) copied;
                } else {
                    Table table = realm.getSchema().getTable(TripParking.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Only the status string goes through the builder; the link fields are not
                    // part of the insert and are set on the new proxy once it exists.
                    builder.addString(columnInfo.statusColKey, parking.realmGet$status());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(TripParking.class), false, Collections.emptyList());
                    // The links below are written through this proxy's setters, which is why it
                    // has to exist before any link is copied.
                    TripParkingRealmProxy copy = new TripParkingRealmProxy();
                    newContext.clear();
                    // The cache entry is made before any link is copied, so if a linked object
                    // leads back to this same TripParking, the nested copy finds this proxy in
                    // cache instead of starting a second copy and recursing without end.
                    cache.put(parking, copy);
                    // Linked objects are taken from the cache or copied as well.
                    Vehicle vehicle = parking.realmGet$vehicle();
                    // A null source link is written as null explicitly, so the new row's vehicle
                    // link is left empty.
                    if (vehicle == null) {
                        copy.realmSet$vehicle(null);
                    } else {
                        // A Vehicle already copied in this operation is reused; two TripParking
                        // objects that share one Vehicle source end up linked to one managed row
                        // when the first copy registered it.
                        Vehicle cachedVehicle = (Vehicle) cache.get(vehicle);
                        if (cachedVehicle != null) {
                            copy.realmSet$vehicle(cachedVehicle);
                        } else {
                            // Otherwise the Vehicle proxy copies it, receiving update, the same
                            // cache and flags, and the managed Vehicle it returns is what the link
                            // stores.
                            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.copyOrUpdate(realm,
                                    (com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class),
                                    vehicle, update, cache, flags));
                        }
                    }
                    // A null serviceArea leaves the new row's list as it was created; a non-null
                    // one is rebuilt element by element.
                    RealmList<Point> serviceArea = parking.realmGet$serviceArea();
                    if (serviceArea != null) {
                        RealmList<Point> copyServiceArea = copy.realmGet$serviceArea();
                        // The new row's list is cleared before appending, so the result holds
                        // exactly the source points, one for one and in source order.
                        copyServiceArea.clear();
                        // Each point keeps its source index: an entry found in cache is appended
                        // as that copy, any other is copied by the Point proxy and appended at the
                        // same position.
                        for (int i = 0; i < serviceArea.size(); i++) {
                            Point point = serviceArea.get(i);
                            Point cachedPoint = (Point) cache.get(point);
                            if (cachedPoint != null) {
                                copyServiceArea.add(cachedPoint);
                            } else {
                                // The Point proxy's copyOrUpdate takes no update argument, so
                                // points are copied without the update choice that the Vehicle and
                                // ParkingArea links receive.
                                copyServiceArea.add(PointRealmProxy.copyOrUpdate(realm, (PointRealmProxy.PointColumnInfo) realm.getSchema().getColumnInfo(Point.class), point, cache, flags));
                            }
                        }
                    }
                    // suggestedParkingArea is handled like vehicle: null stays null, a cached copy
                    // is reused, otherwise the ParkingArea proxy copies it and receives update.
                    ParkingArea area = parking.realmGet$suggestedParkingArea();
                    if (area == null) {
                        copy.realmSet$suggestedParkingArea(null);
                    } else {
                        ParkingArea cachedArea = (ParkingArea) cache.get(area);
                        if (cachedArea != null) {
                            copy.realmSet$suggestedParkingArea(cachedArea);
                        } else {
                            copy.realmSet$suggestedParkingArea(com_miroza_android_parking_model_ParkingAreaRealmProxy.copyOrUpdate(realm,
                                    (com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo) realm.getSchema().getColumnInfo(ParkingArea.class),
                                    area, update, cache, flags));
                        }
                    }
                    // noParkingZone follows the same null, cache, copy order as the other single
                    // links, but the Zone proxy, like the Point proxy, takes no update argument.
                    Zone zone = parking.realmGet$noParkingZone();
                    if (zone == null) {
                        copy.realmSet$noParkingZone(null);
                    } else {
                        Zone cachedZone = (Zone) cache.get(zone);
                        if (cachedZone != null) {
                            copy.realmSet$noParkingZone(cachedZone);
                        } else {
                            copy.realmSet$noParkingZone(ZoneRealmProxy.copyOrUpdate(realm, (ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(Zone.class), zone, cache, flags));
                        }
                    }
                    // The result is the new proxy, whose status column and four links were filled
                    // in the steps above.
                    parking = copy;
                }
            }
            return clazz.cast(parking);
        } else if (clazz.equals(com.miroza.android.trip.model.TripCostLine.class)) {
            // TripCostLine's proxy takes no update argument.
            return clazz.cast(TripCostLineRealmProxy.copyOrUpdate(realm, (TripCostLineRealmProxy.TripCostLineColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.TripCostLine.class), (com.miroza.android.trip.model.TripCostLine) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.Trip.class)) {
            // Trip is one of the classes hasPrimaryKeyImpl reports, and its proxy receives update,
            // so whether a stored Trip is overwritten is decided there.
            return clazz.cast(com_miroza_android_trip_model_TripRealmProxy.copyOrUpdate(realm, (com_miroza_android_trip_model_TripRealmProxy.TripColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.Trip.class), (com.miroza.android.trip.model.Trip) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.Tax.class)) {
            // Tax's proxy takes no update argument.
            return clazz.cast(TaxRealmProxy.copyOrUpdate(realm, (TaxRealmProxy.TaxColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.Tax.class), (com.miroza.android.trip.model.Tax) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.training.model.InstructionItem.class)) {
            // InstructionItem's proxy receives update here; the Instruction branch below calls the
            // same proxy for each element of its items list.
            return clazz.cast(com_miroza_android_training_model_InstructionItemRealmProxy.copyOrUpdate(realm, (com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.training.model.InstructionItem.class), (com.miroza.android.training.model.InstructionItem) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.training.model.Instruction.class)) {
            // Instruction is copied inline and is the first branch here that acts on update
            // itself, finding a stored object by its id column before deciding whether to update
            // or insert.
            InstructionRealmProxy.InstructionColumnInfo columnInfo = (InstructionRealmProxy.InstructionColumnInfo) realm.getSchema().getColumnInfo(Instruction.class);
            Instruction instruction = (Instruction) obj;
            OsObjectSchemaInfo schemaInfo = InstructionRealmProxy.expectedSchemaInfo;
            if (instruction instanceof RealmObjectProxy && !RealmObject.isFrozen(instruction)) {
                RealmObjectProxy managed = (RealmObjectProxy) instruction;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(instruction);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // A cache hit returns the copy made earlier in this operation before any primary-key
            // lookup is made, so one Instruction reached twice costs a single lookup.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(instruction);
            if (cached != null) {
                instruction = (Instruction) cached;
            } else {
                boolean updateExisting;
                Instruction existing;
                // With update set, an object with the same primary key is looked up and updated in place.
                if (update) {
                    // The lookup works on the destination table and its id column key, both taken
                    // from this realm.
                    Table table = realm.getSchema().getTable(Instruction.class);
                    long pkColumnKey = columnInfo.idColKey;
                    long id = instruction.realmGet$id();
                    // Searches the id column of the destination table for the source id; -1 means
                    // no row holds it. Example: with update set and source id 7, a stored row with
                    // id 7 is updated in place, while a missing id sends the object to the insert
                    // path.
                    long objectKey = Table.nativeFindFirstInt(table.a_5, pkColumnKey, id);
                    if (objectKey != -1L) {
                        try {
                            // The proxy for the found row is built while the context points at
                            // that row, so existing is a managed handle to the stored object
                            // rather than a copy.
                            objectContext.set(realm, table.getUncheckedRow(objectKey), columnInfo, false, Collections.emptyList());
                            existing = new InstructionRealmProxy();
                            // Registering existing before the items are copied means a reference
                            // back to this Instruction from inside its items resolves to the
                            // stored row.
                            cache.put(instruction, existing);
                        } finally {
                            // The finally clears the context even if building the proxy throws, so
                            // the context never keeps this row after the lookup.
                            objectContext.clear();
                        }
                        // update is known to be true here, so updateExisting becomes true only
                        // when a row with the source id was found.
                        updateExisting = update;
                    } else {
                        // No stored row has the id, so even with update set the object is inserted
                        // as new.
                        updateExisting = false;
                        existing = null;
                    }
                } else {
                    // Without update no lookup is made and the object always takes the insert
                    // path.
                    updateExisting = update;
                    existing = null;
                }
                // The update path overwrites every column of the found row, the items list
                // included, with the source values.
                if (updateExisting) {
                    Table table = realm.getSchema().getTable(Instruction.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.idColKey, instruction.realmGet$id());
                    builder.addString(columnInfo.nameColKey, instruction.realmGet$name());
                    builder.addInteger(columnInfo.versionColKey, instruction.realmGet$version());
                    builder.addString(columnInfo.languageColKey, instruction.realmGet$language());
                    RealmList<InstructionItem> items = instruction.realmGet$items();
                    if (items != null) {
                        // A new standalone RealmList collects the managed items, and the builder
                        // receives it as one list value.
                        RealmList<InstructionItem> managedItems = new RealmList<>();
                        for (int i = 0; i < items.size(); i++) {
                            InstructionItem item = items.get(i);
                            // An item already copied in this operation is reused, so duplicates in
                            // the source list map to the same managed item.
                            InstructionItem cachedItem = (InstructionItem) cache.get(item);
                            if (cachedItem != null) {
                                managedItems.add(cachedItem);
                            } else {
                                managedItems.add(com_miroza_android_training_model_InstructionItemRealmProxy.copyOrUpdate(realm,
                                        (com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo) realm.getSchema().getColumnInfo(InstructionItem.class),
                                        item, true, cache, flags));
                            }
                        }
                        builder.addObjectList(columnInfo.itemsColKey, managedItems);
                    } else {
                        // A null items list on the source is written as an empty list, so the
                        // stored Instruction ends with no items rather than keeping its old ones.
                        builder.addObjectList(columnInfo.itemsColKey, new RealmList<>());
                    }
                    // completed is written after the list; every column of the Instruction is now
                    // in the builder.
                    builder.addBoolean(columnInfo.completedColKey, instruction.realmGet$completed());
                    // Writes the collected values to the stored row with the matching id, the same
                    // row that existing already points at.
                    builder.updateExistingTopLevelObject();
                    // The proxy for the stored row is returned, so the caller reads the updated
                    // values through it.
                    instruction = existing;
                } else {
                    RealmObjectProxy copied = (RealmObjectProxy) cache.get(instruction);
                    if (copied != null) {
                        instruction = (Instruction) copied;
                    } else {
                        // Insert path, reached without update or when no row had the id: the five
                        // scalar columns go through the builder, and the items list is filled on
                        // the new proxy afterwards.
                        Table table = realm.getSchema().getTable(Instruction.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.idColKey, instruction.realmGet$id());
                        builder.addString(columnInfo.nameColKey, instruction.realmGet$name());
                        builder.addInteger(columnInfo.versionColKey, instruction.realmGet$version());
                        builder.addString(columnInfo.languageColKey, instruction.realmGet$language());
                        // The items are not part of this insert; they are appended to the new
                        // proxy's list once it exists.
                        builder.addBoolean(columnInfo.completedColKey, instruction.realmGet$completed());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                        newContext.set(realm, row, realm.getSchema().getColumnInfo(Instruction.class), false, Collections.emptyList());
                        InstructionRealmProxy copy = new InstructionRealmProxy();
                        newContext.clear();
                        // The cache entry comes before item copying for the same reason as in
                        // TripParking: a cycle back to this Instruction stops at this proxy.
                        cache.put(instruction, copy);
                        RealmList<InstructionItem> items = instruction.realmGet$items();
                        if (items != null) {
                            RealmList<InstructionItem> copyItems = copy.realmGet$items();
                            // The list is cleared before appending, so the stored items match the
                            // source items one for one and in the same order.
                            copyItems.clear();
                            for (int i = 0; i < items.size(); i++) {
                                InstructionItem item = items.get(i);
                                InstructionItem cachedItem = (InstructionItem) cache.get(item);
                                if (cachedItem != null) {
                                    copyItems.add(cachedItem);
                                } else {
                                    copyItems.add(com_miroza_android_training_model_InstructionItemRealmProxy.copyOrUpdate(realm,
                                            (com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo) realm.getSchema().getColumnInfo(InstructionItem.class),
                                            item, update, cache, flags));
                                }
                            }
                        }
                        instruction = copy;
                    }
                }
            }
            // The result is the stored row's proxy on the update path, the new proxy on the insert
            // path, or a cached copy.
            return clazz.cast(instruction);
        } else if (clazz.equals(com.miroza.android.support.model.SupportTopic.class)) {
            // SupportTopic has the same two paths as Instruction, keyed on its id column, with a
            // list of SupportSubtopic in place of items.
            com_miroza_android_support_model_SupportTopicRealmProxy.SupportTopicColumnInfo columnInfo = (com_miroza_android_support_model_SupportTopicRealmProxy.SupportTopicColumnInfo) realm.getSchema().getColumnInfo(SupportTopic.class);
            SupportTopic topic = (SupportTopic) obj;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_support_model_SupportTopicRealmProxy.expectedSchemaInfo;
            if (topic instanceof RealmObjectProxy && !RealmObject.isFrozen(topic)) {
                RealmObjectProxy managed = (RealmObjectProxy) topic;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(topic);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // A topic already copied in this operation is returned before the primary-key lookup.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(topic);
            if (cached != null) {
                topic = (SupportTopic) cached;
            } else {
                boolean updateExisting;
                com_miroza_android_support_model_SupportTopicRealmProxy existing;
                // With update set, an object with the same primary key is looked up and updated in place.
                if (update) {
                    Table table = realm.getSchema().getTable(SupportTopic.class);
                    long pkColumnKey = columnInfo.idColKey;
                    long id = topic.realmGet$id();
                    // Same primary-key lookup as for Instruction with the test written the other
                    // way round: -1 sends the topic to the insert path.
                    long objectKey = Table.nativeFindFirstInt(table.a_5, pkColumnKey, id);
                    if (objectKey == -1L) {
                        updateExisting = false;
                        existing = null;
                    } else {
                        try {
                            UncheckedRow row = table.getUncheckedRow(objectKey);
                            // The context is set to the found row only long enough to build its
                            // proxy and is cleared in the finally below.
                            objectContext.set(realm, row, columnInfo, false, Collections.emptyList());
                            existing = new com_miroza_android_support_model_SupportTopicRealmProxy();
                            // The found row's proxy is cached for this topic, so any later
                            // reference to the same source topic reuses it.
                            cache.put(topic, existing);
                        } finally {
                            objectContext.clear();
                        }
                        // update is true on this branch, so a found row always means an update.
                        updateExisting = update;
                    }
                } else {
                    updateExisting = update;
                    existing = null;
                }
                if (updateExisting) {
                    Table table = realm.getSchema().getTable(SupportTopic.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.idColKey, topic.realmGet$id());
                    builder.addString(columnInfo.iconUrlColKey, topic.realmGet$iconUrl());
                    builder.addString(columnInfo.descriptionColKey, topic.realmGet$description());
                    builder.addString(columnInfo.languageColKey, topic.realmGet$language());
                    // On the update path the subtopics are copied first and passed as one list to
                    // the builder, together with the scalar columns.
                    RealmList<SupportSubtopic> items = topic.realmGet$items();
                    if (items != null) {
                        RealmList<SupportSubtopic> managedItems = new RealmList<>();
                        for (int i = 0; i < items.size(); i++) {
                            SupportSubtopic subtopic = items.get(i);
                            // A subtopic already copied in this operation is reused in place.
                            SupportSubtopic cachedSubtopic = (SupportSubtopic) cache.get(subtopic);
                            if (cachedSubtopic != null) {
                                managedItems.add(cachedSubtopic);
                            } else {
                                managedItems.add(com_miroza_android_support_model_SupportSubtopicRealmProxy.copyOrUpdate(realm,
                                        (com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo) realm.getSchema().getColumnInfo(SupportSubtopic.class),
                                        subtopic, true, cache, flags));
                            }
                        }
                        builder.addObjectList(columnInfo.itemsColKey, managedItems);
                    } else {
                        // A null items list on the source empties the stored topic's list.
                        builder.addObjectList(columnInfo.itemsColKey, new RealmList<>());
                    }
                    // title is written on both paths; here it joins the other columns in the same
                    // update of the stored row.
                    builder.addString(columnInfo.titleColKey, topic.realmGet$title());
                    // Writes all six columns to the stored topic with the matching id.
                    builder.updateExistingTopLevelObject();
                    // Returns the proxy for the stored topic found by the lookup.
                    topic = existing;
                } else {
                    RealmObjectProxy copied = (RealmObjectProxy) cache.get(topic);
                    if (copied != null) {
                        topic = (SupportTopic) copied;
                    } else {
                        // Insert path: the five scalar columns go into the new row, and the
                        // subtopics are appended to the proxy's list once it exists.
                        Table table = realm.getSchema().getTable(SupportTopic.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.idColKey, topic.realmGet$id());
                        builder.addString(columnInfo.iconUrlColKey, topic.realmGet$iconUrl());
                        builder.addString(columnInfo.descriptionColKey, topic.realmGet$description());
                        builder.addString(columnInfo.languageColKey, topic.realmGet$language());
                        builder.addString(columnInfo.titleColKey, topic.realmGet$title());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                        newContext.set(realm, row, realm.getSchema().getColumnInfo(SupportTopic.class), false, Collections.emptyList());
                        com_miroza_android_support_model_SupportTopicRealmProxy copy = new com_miroza_android_support_model_SupportTopicRealmProxy();
                        newContext.clear();
                        // Cached before the subtopics are copied, so a subtopic that leads back to
                        // this topic finds the new proxy.
                        cache.put(topic, copy);
                        RealmList<SupportSubtopic> items = topic.realmGet$items();
                        if (items != null) {
                            RealmList<SupportSubtopic> copyItems = copy.realmGet$items();
                            // Cleared first so the stored list holds exactly the source subtopics,
                            // in source order.
                            copyItems.clear();
                            for (int i = 0; i < items.size(); i++) {
                                SupportSubtopic subtopic = items.get(i);
                                SupportSubtopic cachedSubtopic = (SupportSubtopic) cache.get(subtopic);
                                if (cachedSubtopic != null) {
                                    copyItems.add(cachedSubtopic);
                                } else {
                                    copyItems.add(com_miroza_android_support_model_SupportSubtopicRealmProxy.copyOrUpdate(realm,
                                            (com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo) realm.getSchema().getColumnInfo(SupportSubtopic.class),
                                            subtopic, update, cache, flags));
                                }
                            }
                        }
                        topic = copy;
                    }
                }
            }
            return clazz.cast(topic);
        } else if (clazz.equals(com.miroza.android.support.model.SupportTicket.class)) {
            // SupportTicket has no update handling: after the ownership checks and cache lookup it
            // always inserts a new row, then copies its two AppVersion links.
            SupportTicketRealmProxy.SupportTicketColumnInfo columnInfo = (SupportTicketRealmProxy.SupportTicketColumnInfo) realm.getSchema().getColumnInfo(SupportTicket.class);
            SupportTicket ticket = (SupportTicket) obj;
            OsObjectSchemaInfo schemaInfo = SupportTicketRealmProxy.expectedSchemaInfo;
            if (ticket instanceof RealmObjectProxy && !RealmObject.isFrozen(ticket)) {
                RealmObjectProxy managed = (RealmObjectProxy) ticket;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(ticket);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(ticket);
            if (cached != null) {
                ticket = (SupportTicket) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(ticket);
                if (copied != null) {
                    ticket = (SupportTicket) copied;
                } else {
                    Table table = realm.getSchema().getTable(SupportTicket.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // id, subject and type go through the builder; the two AppVersion links are
                    // set on the proxy after the insert.
                    builder.addInteger(columnInfo.idColKey, ticket.realmGet$id());
                    builder.addString(columnInfo.subjectColKey, ticket.realmGet$subject());
                    builder.addString(columnInfo.typeColKey, ticket.realmGet$type());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(SupportTicket.class), false, Collections.emptyList());
                    SupportTicketRealmProxy copy = new SupportTicketRealmProxy();
                    newContext.clear();
                    // Cached before the links are copied, so an AppVersion chain leading back to
                    // this ticket stops at this proxy.
                    cache.put(ticket, copy);
                    // associatedAppVersion is copied first; null stays null, and an AppVersion
                    // already copied in this operation, for example as another ticket's link, is
                    // stored instead of a second row.
                    AppVersion associatedVersion = ticket.realmGet$associatedAppVersion();
                    if (associatedVersion == null) {
                        copy.realmSet$associatedAppVersion(null);
                    } else {
                        AppVersion cachedVersion = (AppVersion) cache.get(associatedVersion);
                        if (cachedVersion != null) {
                            copy.realmSet$associatedAppVersion(cachedVersion);
                        } else {
                            // The AppVersion proxy takes no update argument.
                            copy.realmSet$associatedAppVersion(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class), associatedVersion,
                                    cache, flags));
                        }
                    }
                    // resolvedInAppVersion is copied the same way and independently of the first
                    // link; if the cache already holds a copy of this source, that copy is reused.
                    AppVersion resolvedVersion = ticket.realmGet$resolvedInAppVersion();
                    if (resolvedVersion == null) {
                        copy.realmSet$resolvedInAppVersion(null);
                    } else {
                        AppVersion cachedVersion = (AppVersion) cache.get(resolvedVersion);
                        if (cachedVersion != null) {
                            copy.realmSet$resolvedInAppVersion(cachedVersion);
                        } else {
                            copy.realmSet$resolvedInAppVersion(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class), resolvedVersion,
                                    cache, flags));
                        }
                    }
                    // The returned ticket carries both links, each of them null, a cached copy or
                    // a new copy.
                    ticket = copy;
                }
            }
            return clazz.cast(ticket);
        } else if (clazz.equals(com.miroza.android.support.model.SupportSubtopic.class)) {
            // SupportSubtopic's proxy receives update; the SupportTopic branch above calls the
            // same proxy for each subtopic.
            return clazz.cast(com_miroza_android_support_model_SupportSubtopicRealmProxy.copyOrUpdate(realm, (com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.support.model.SupportSubtopic.class), (com.miroza.android.support.model.SupportSubtopic) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.support.model.AppVersion.class)) {
            // AppVersion, the target of SupportTicket's two links, is delegated without update.
            return clazz.cast(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.support.model.AppVersion.class), (com.miroza.android.support.model.AppVersion) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.UserSubscriptionPayment.class)) {
            // UserSubscriptionPayment is copied inline with no links and no update handling; a
            // call that passes the checks and misses the cache always inserts a new row.
            UserSubscriptionPaymentRealmProxy.UserSubscriptionPaymentColumnInfo columnInfo = (UserSubscriptionPaymentRealmProxy.UserSubscriptionPaymentColumnInfo) realm.getSchema().getColumnInfo(UserSubscriptionPayment.class);
            UserSubscriptionPayment payment = (UserSubscriptionPayment) obj;
            OsObjectSchemaInfo schemaInfo = UserSubscriptionPaymentRealmProxy.expectedSchemaInfo;
            if (payment instanceof RealmObjectProxy && !RealmObject.isFrozen(payment)) {
                RealmObjectProxy managed = (RealmObjectProxy) payment;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(payment);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(payment);
            if (cached != null) {
                payment = (UserSubscriptionPayment) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(payment);
                if (copied != null) {
                    payment = (UserSubscriptionPayment) copied;
                } else {
                    Table table = realm.getSchema().getTable(UserSubscriptionPayment.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // All seven columns go through the builder, as the class has no links to fill
                    // in afterwards.
                    builder.addInteger(columnInfo.idColKey, payment.realmGet$id());
                    builder.addString(columnInfo.statusColKey, payment.realmGet$status());
                    // cost goes in as an integer column and currency as a separate string; a cost
                    // of 1299 with currency "EUR" is stored as exactly those two values, with no
                    // conversion here.
                    builder.addInteger(columnInfo.costColKey, payment.realmGet$cost());
                    builder.addString(columnInfo.currencyColKey, payment.realmGet$currency());
                    // The three dates are written with addDate as they are; nothing here checks
                    // that startDate comes before endDate.
                    builder.addDate(columnInfo.startDateColKey, payment.realmGet$startDate());
                    builder.addDate(columnInfo.endDateColKey, payment.realmGet$endDate());
                    builder.addDate(columnInfo.createdAtColKey, payment.realmGet$createdAt());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(UserSubscriptionPayment.class), false, Collections.emptyList());
                    // Declared as the model type, but the object is a
                    // UserSubscriptionPaymentRealmProxy bound to the inserted row.
                    UserSubscriptionPayment copy = new UserSubscriptionPaymentRealmProxy();
                    newContext.clear();
                    // Cached so that a second reference to this payment in the same operation
                    // reuses the row.
                    cache.put(payment, copy);
                    payment = copy;
                }
            }
            return clazz.cast(payment);
        } else if (clazz.equals(com.miroza.android.subscriptions.model.UserSubscription.class)) {
            // UserSubscription's proxy receives update; its detached copy in c, by contrast, is
            // built inline.
            return clazz.cast(com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.copyOrUpdate(realm, (com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.UserSubscriptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.UserSubscription.class), (com.miroza.android.subscriptions.model.UserSubscription) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.SubscriptionPlan.class)) {
            // SubscriptionPlan's proxy receives update; it is also the class of UserSubscription's
            // plan link and Subscription's plans list.
            return clazz.cast(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.copyOrUpdate(realm, (com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.SubscriptionPlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.SubscriptionPlan.class), (com.miroza.android.subscriptions.model.SubscriptionPlan) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.SubscriptionBenefit.class)) {
            // SubscriptionBenefit's proxy takes no update argument.
            return clazz.cast(SubscriptionBenefitRealmProxy.copyOrUpdate(realm, (SubscriptionBenefitRealmProxy.SubscriptionBenefitColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.SubscriptionBenefit.class), (com.miroza.android.subscriptions.model.SubscriptionBenefit) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.Subscription.class)) {
            // Subscription's proxy receives update.
            return clazz.cast(SubscriptionRealmProxy.copyOrUpdate(realm, (SubscriptionRealmProxy.SubscriptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.Subscription.class), (com.miroza.android.subscriptions.model.Subscription) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardRedeemed.class)) {
            // RewardRedeemed is copied inline: id, label and remainingPoints in one insert, with
            // no links and no update handling.
            RewardRedeemedRealmProxy.RewardRedeemedColumnInfo columnInfo = (RewardRedeemedRealmProxy.RewardRedeemedColumnInfo) realm.getSchema().getColumnInfo(RewardRedeemed.class);
            RewardRedeemed redeemed = (RewardRedeemed) obj;
            OsObjectSchemaInfo schemaInfo = RewardRedeemedRealmProxy.expectedSchemaInfo;
            if (redeemed instanceof RealmObjectProxy && !RealmObject.isFrozen(redeemed)) {
                RealmObjectProxy managed = (RealmObjectProxy) redeemed;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(redeemed);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // A cache hit returns the copy made earlier in this operation.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(redeemed);
            if (cached != null) {
                redeemed = (RewardRedeemed) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(redeemed);
                if (copied != null) {
                    redeemed = (RewardRedeemed) copied;
                } else {
                    Table table = realm.getSchema().getTable(RewardRedeemed.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.idColKey, redeemed.realmGet$id());
                    builder.addString(columnInfo.labelColKey, redeemed.realmGet$label());
                    // remainingPoints is copied as an integer; a source value of 250 becomes 250
                    // in the new row.
                    builder.addInteger(columnInfo.remainingPointsColKey, redeemed.realmGet$remainingPoints());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(RewardRedeemed.class), false, Collections.emptyList());
                    // Bound to the row inserted above through the context set just before.
                    RewardRedeemed copy = new RewardRedeemedRealmProxy();
                    newContext.clear();
                    // Cached before returning so that repeated references to this object reuse the
                    // row.
                    cache.put(redeemed, copy);
                    redeemed = copy;
                }
            }
            return clazz.cast(redeemed);
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardPoints.class)) {
            // RewardPoints' proxy receives update.
            return clazz.cast(com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.copyOrUpdate(realm, (com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.RewardPointsColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardPoints.class), (com.miroza.android.safetyrewards.model.RewardPoints) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardOverview.class)) {
            // RewardOverview's proxy takes no update argument.
            return clazz.cast(RewardOverviewRealmProxy.copyOrUpdate(realm, (RewardOverviewRealmProxy.RewardOverviewColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardOverview.class), (com.miroza.android.safetyrewards.model.RewardOverview) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardObjective.class)) {
            // RewardObjective's proxy takes no update argument.
            return clazz.cast(com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.copyOrUpdate(realm, (com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.RewardObjectiveColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardObjective.class), (com.miroza.android.safetyrewards.model.RewardObjective) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.restriction.model.RestrictionResult.class)) {
            // RestrictionResult's proxy takes no update argument.
            return clazz.cast(RestrictionResultRealmProxy.copyOrUpdate(realm, (RestrictionResultRealmProxy.RestrictionResultColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.restriction.model.RestrictionResult.class), (com.miroza.android.restriction.model.RestrictionResult) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.restriction.model.Restriction.class)) {
            // Restriction's proxy takes no update argument.
            return clazz.cast(RestrictionRealmProxy.copyOrUpdate(realm, (RestrictionRealmProxy.RestrictionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.restriction.model.Restriction.class), (com.miroza.android.restriction.model.Restriction) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.report.model.SupportElementOption.class)) {
            // SupportElementOption's proxy takes no update argument; SupportElement's options list
            // holds objects of this class.
            return clazz.cast(SupportElementOptionRealmProxy.copyOrUpdate(realm, (SupportElementOptionRealmProxy.SupportElementOptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.report.model.SupportElementOption.class), (com.miroza.android.report.model.SupportElementOption) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.report.model.SupportElement.class)) {
            // SupportElement's proxy takes no update argument.
            return clazz.cast(SupportElementRealmProxy.copyOrUpdate(realm, (SupportElementRealmProxy.SupportElementColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.report.model.SupportElement.class), (com.miroza.android.report.model.SupportElement) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Zone.class)) {
            // Zone's proxy takes no update argument; it is the same proxy the TripParking branch
            // uses for noParkingZone.
            return clazz.cast(ZoneRealmProxy.copyOrUpdate(realm, (ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Zone.class), (com.miroza.android.region.model.Zone) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Region.class)) {
            // Region's proxy receives update.
            return clazz.cast(RegionRealmProxy.copyOrUpdate(realm, (RegionRealmProxy.RegionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Region.class), (com.miroza.android.region.model.Region) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Point.class)) {
            // Point's proxy takes no update argument; it is the same proxy that copies each point
            // of TripParking's serviceArea.
            return clazz.cast(PointRealmProxy.copyOrUpdate(realm, (PointRealmProxy.PointColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Point.class), (com.miroza.android.region.model.Point) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.Voucher.class)) {
            // Voucher's proxy receives update.
            return clazz.cast(VoucherRealmProxy.copyOrUpdate(realm, (VoucherRealmProxy.VoucherColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.Voucher.class), (com.miroza.android.payment.model.Voucher) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.PaymentProfile.class)) {
            // PaymentProfile's proxy takes no update argument.
            return clazz.cast(PaymentProfileRealmProxy.copyOrUpdate(realm, (PaymentProfileRealmProxy.PaymentProfileColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.PaymentProfile.class), (com.miroza.android.payment.model.PaymentProfile) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.PaymentMethod.class)) {
            // PaymentMethod's proxy takes no update argument.
            return clazz.cast(PaymentMethodRealmProxy.copyOrUpdate(realm, (PaymentMethodRealmProxy.PaymentMethodColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.PaymentMethod.class), (com.miroza.android.payment.model.PaymentMethod) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.AvailablePlan.class)) {
            // AvailablePlan's proxy takes no update argument.
            return clazz.cast(AvailablePlanRealmProxy.copyOrUpdate(realm, (AvailablePlanRealmProxy.AvailablePlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.AvailablePlan.class), (com.miroza.android.payment.model.AvailablePlan) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.TripParkingDetectionWarning.class)) {
            // TripParkingDetectionWarning's proxy takes no update argument.
            return clazz.cast(TripParkingDetectionWarningRealmProxy.copyOrUpdate(realm, (TripParkingDetectionWarningRealmProxy.TripParkingDetectionWarningColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.TripParkingDetectionWarning.class), (com.miroza.android.parking.model.TripParkingDetectionWarning) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.ParkingAreaBeacon.class)) {
            // ParkingAreaBeacon's proxy receives update.
            return clazz.cast(com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.copyOrUpdate(realm, (com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.ParkingAreaBeacon.class), (com.miroza.android.parking.model.ParkingAreaBeacon) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.ParkingArea.class)) {
            // ParkingArea's proxy receives update; it is the same proxy the TripParking branch
            // uses for suggestedParkingArea.
            return clazz.cast(com_miroza_android_parking_model_ParkingAreaRealmProxy.copyOrUpdate(realm, (com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.ParkingArea.class), (com.miroza.android.parking.model.ParkingArea) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.LastParkingPhoto.class)) {
            // LastParkingPhoto's proxy takes no update argument.
            return clazz.cast(LastParkingPhotoRealmProxy.copyOrUpdate(realm, (LastParkingPhotoRealmProxy.LastParkingPhotoColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.LastParkingPhoto.class), (com.miroza.android.parking.model.LastParkingPhoto) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.notification.model.UserMessage.class)) {
            // UserMessage's proxy takes no update argument.
            return clazz.cast(com_miroza_android_notification_model_UserMessageRealmProxy.copyOrUpdate(realm, (com_miroza_android_notification_model_UserMessageRealmProxy.UserMessageColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.notification.model.UserMessage.class), (com.miroza.android.notification.model.UserMessage) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.torronia.model.TripTorroNia.class)) {
            // TripTorroNia's proxy receives update.
            return clazz.cast(TripTorroNiaRealmProxy.copyOrUpdate(realm, (TripTorroNiaRealmProxy.TripTorroNiaColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.torronia.model.TripTorroNia.class), (com.miroza.android.torronia.model.TripTorroNia) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.Vehicle.class)) {
            // Vehicle's proxy receives update; the TripParking branch uses the same proxy for its
            // vehicle link.
            return clazz.cast(com_miroza_android_map_model_VehicleRealmProxy.copyOrUpdate(realm, (com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.Vehicle.class), (com.miroza.android.map.model.Vehicle) obj, update, cache, flags));
        } else if (clazz.equals(device.DeviceSession.class)) {
            // DeviceSession's proxy takes no update argument.
            return clazz.cast(DeviceSessionRealmProxy.copyOrUpdate(realm, (DeviceSessionRealmProxy.DeviceSessionColumnInfo) realm.getSchema().getColumnInfo(device.DeviceSession.class), (device.DeviceSession) obj, cache, flags));
        } else if (clazz.equals(device.DeviceInfo.class)) {
            // DeviceInfo's proxy takes no update argument.
            return clazz.cast(DeviceInfoRealmProxy.copyOrUpdate(realm, (DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(device.DeviceInfo.class), (device.DeviceInfo) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.ValraLixStatus.class)) {
            // ValraLixStatus' proxy receives update.
            return clazz.cast(ValraLixStatusRealmProxy.copyOrUpdate(realm, (ValraLixStatusRealmProxy.ValraLixStatusColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.ValraLixStatus.class), (com.miroza.android.map.model.ValraLixStatus) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.ValraLix.class)) {
            // ValraLix's proxy receives update.
            return clazz.cast(com_miroza_android_map_model_ValraLixRealmProxy.copyOrUpdate(realm, (com_miroza_android_map_model_ValraLixRealmProxy.ValraLixColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.ValraLix.class), (com.miroza.android.map.model.ValraLix) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.login.model.FlamingoUser.class)) {
            // FlamingoUser's proxy receives update.
            return clazz.cast(FlamingoUserRealmProxy.copyOrUpdate(realm, (FlamingoUserRealmProxy.FlamingoUserColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.login.model.FlamingoUser.class), (com.miroza.android.login.model.FlamingoUser) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.login.model.CustomToken.class)) {
            // CustomToken's proxy takes no update argument.
            return clazz.cast(CustomTokenRealmProxy.copyOrUpdate(realm, (CustomTokenRealmProxy.CustomTokenColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.login.model.CustomToken.class), (com.miroza.android.login.model.CustomToken) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.helmet.model.HelmetSelfie.class)) {
            // HelmetSelfie's proxy receives update.
            return clazz.cast(HelmetSelfieRealmProxy.copyOrUpdate(realm, (HelmetSelfieRealmProxy.HelmetSelfieColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.helmet.model.HelmetSelfie.class), (com.miroza.android.helmet.model.HelmetSelfie) obj, update, cache, flags));
        } else if (clazz.equals(app.model.CycleLaneContent.class)) {
            // CycleLaneContent's proxy takes no update argument.
            return clazz.cast(CycleLaneContentRealmProxy.copyOrUpdate(realm, (CycleLaneContentRealmProxy.CycleLaneContentColumnInfo) realm.getSchema().getColumnInfo(app.model.CycleLaneContent.class), (app.model.CycleLaneContent) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.selnezo.model.CycleLane.class)) {
            // CycleLane's proxy takes no update argument.
            return clazz.cast(CycleLaneRealmProxy.copyOrUpdate(realm, (CycleLaneRealmProxy.CycleLaneColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.selnezo.model.CycleLane.class), (com.miroza.android.selnezo.model.CycleLane) obj, cache, flags));
        } else {
            // Any class not matched above, such as a proxy whose superclass is not one of the
            // module's classes, ends here with the base mediator's exception; nothing has been
            // written by then.
            throw getMissingProxyException(clazz);
        }
    }

    /**
     * Builds the column-key table for one model class by looking up each column by name in the
     * schema of the opened Realm. In every branch the number passed to the ColumnInfo constructor
     * equals the count of addColumnDetails calls that follow it, so adding a column means adding a
     * call and raising that number together.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // A null class is rejected up front with NullPointerException; an unknown non-null class
        // goes through every test and reaches the final guard instead.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        // Each branch reads the proxy's expected schema first so that the proxy class is initialized.
        if (clazz.equals(VehicleReservation.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_vehicle_model_VehicleReservationRealmProxy.expectedObjectSchemaInfo;
            com_miroza_android_vehicle_model_VehicleReservationRealmProxy.VehicleReservationColumnInfo columnInfo = new com_miroza_android_vehicle_model_VehicleReservationRealmProxy.VehicleReservationColumnInfo(5, true);
            // The object schema is fetched by the class's schema name, the same string
            // getSimpleClassNameImpl returns for VehicleReservation, and each column is then
            // looked up in it by name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VehicleReservation");
            // In this method the Java name and the schema name of every column are the same
            // string.
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("startTime", "startTime", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("expires", "expires", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("endTime", "endTime", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PricingPlan.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_vehicle_model_PricingPlanRealmProxy.expectedObjectSchemaInfo;
            // Six columns: the count 6 matches the six calls from id to description.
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
            // Two columns, type and url, the same two that copyOrUpdate writes for UploadedFile.
            com_miroza_android_trip_model_UploadedFileRealmProxy.UploadedFileColumnInfo columnInfo = new com_miroza_android_trip_model_UploadedFileRealmProxy.UploadedFileColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UploadedFile");
            columnInfo.e = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripReview.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripReviewRealmProxy.expectedObjectSchemaInfo;
            // Two columns, rating and comment, matching the two values the inline copy writes.
            com_miroza_android_trip_model_TripReviewRealmProxy.TripReviewColumnInfo columnInfo = new com_miroza_android_trip_model_TripReviewRealmProxy.TripReviewColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripReview");
            columnInfo.e = columnInfo.addColumnDetails("rating", "rating", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("comment", "comment", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(TripParking.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripParkingRealmProxy.expectedObjectSchemaInfo;
            // Five columns: status plus vehicle, serviceArea, suggestedParkingArea and
            // noParkingZone, the four links that the TripParking copy fills after its insert.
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
            // Three columns: cost, type and minutes.
            com_miroza_android_trip_model_TripCostLineRealmProxy.TripCostLineColumnInfo columnInfo = new com_miroza_android_trip_model_TripCostLineRealmProxy.TripCostLineColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripCostLine");
            columnInfo.e = columnInfo.addColumnDetails("cost", "cost", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("minutes", "minutes", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Trip.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_trip_model_TripRealmProxy.expectedObjectSchemaInfo;
            // Twenty-three columns, one call each from id through pricePerMin; the count and the
            // list below have to change together.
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
            // Three columns: type, rate and details.
            com_miroza_android_trip_model_TaxRealmProxy.TaxColumnInfo columnInfo = new com_miroza_android_trip_model_TaxRealmProxy.TaxColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Tax");
            columnInfo.e = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("rate", "rate", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("details", "details", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(InstructionItem.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_training_model_InstructionItemRealmProxy.expectedObjectSchemaInfo;
            // Four columns: id, title, description and photoUrl.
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
            // Six columns, the items list among them; these are the six values the Instruction
            // update path writes.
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
            // Six columns, the items list among them; these are the six values the SupportTopic
            // update path writes.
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
            // Five columns: id, subject, type and the two AppVersion links that the SupportTicket
            // copy sets after its insert.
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
            // Four columns: id, url, title and content.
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
            // Five columns: id, versionName, versionCode, os and createdAt.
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
            // Seven columns, the same seven that the inline UserSubscriptionPayment copy writes.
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
            // Nineteen columns, from id through gracePeriodStartDate; plan is the single link that
            // c detaches for this class.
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
            // Seven columns, from id through autoRenews.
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
            // Four columns: id, title, description and iconUrl.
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
            // Ten columns, including the benefits and plans lists that c rebuilds when detaching a
            // Subscription.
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
            // Three columns, the id, label and remainingPoints written by the inline copy.
            com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.RewardRedeemedColumnInfo columnInfo = new com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.RewardRedeemedColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RewardRedeemed");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("label", "label", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("remainingPoints", "remainingPoints", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RewardPoints.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.expectedObjectSchemaInfo;
            // Eight columns, from id through trip.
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
            // Five columns, the same five fields c copies for RewardOverview.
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
            // Seven columns, from id through inAppUrl.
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
            // Four columns: id, type, status and expires.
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
            // Six columns, the same six fields c copies for Restriction.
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
            // Three columns: id, key and title.
            com_miroza_android_report_model_SupportElementOptionRealmProxy.SupportElementOptionColumnInfo columnInfo = new com_miroza_android_report_model_SupportElementOptionRealmProxy.SupportElementOptionColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SupportElementOption");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SupportElement.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_report_model_SupportElementRealmProxy.expectedObjectSchemaInfo;
            // Seven columns, including the options list that c rebuilds when detaching a
            // SupportElement.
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
            // Seven columns, from id through endTime.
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
            // Thirteen columns, from id through lastFetched.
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
            // Two columns: latitude and longitude.
            com_miroza_android_region_model_PointRealmProxy.PointColumnInfo columnInfo = new com_miroza_android_region_model_PointRealmProxy.PointColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Point");
            columnInfo.e = columnInfo.addColumnDetails("latitude", "latitude", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("longitude", "longitude", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Voucher.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_payment_model_VoucherRealmProxy.expectedObjectSchemaInfo;
            // Seven columns, including the region link that c detaches at depth 1.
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
            // Six columns, from id through preAuthStatus.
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
            // Four columns: id, brand, expiry and last4.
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
            // Eight columns, from id through spiel.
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
            // Seven columns, from id through createdAt.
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
            // Two columns: id and mac.
            com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo columnInfo = new com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo(2,
                    true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ParkingAreaBeacon");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("mac", "mac", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ParkingArea.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_parking_model_ParkingAreaRealmProxy.expectedObjectSchemaInfo;
            // Ten columns, from id through beacons.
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
            // With a single column the object schema is passed inline instead of being held in a
            // local.
            columnInfo.e = columnInfo.addColumnDetails("photoUrl", "photoUrl", schemaInfo.getObjectSchemaInfo("LastParkingPhoto"));
            return columnInfo;
        }
        if (clazz.equals(UserMessage.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_notification_model_UserMessageRealmProxy.expectedObjectSchemaInfo;
            // Thirteen columns, from id through expiresAt, the same thirteen fields c copies for
            // UserMessage.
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
            // Two columns: status and the vehicle link that c detaches at depth 1.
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
        if (clazz.equals(PersistableLatLngBounds.class)) {
            OsObjectSchemaInfo expectedInfo = w0_2.expectedObjectSchemaInfo;
            w0_2.PersistableLatLngBoundsColumnInfo columnInfo = new w0_2.PersistableLatLngBoundsColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PersistableLatLngBounds");
            columnInfo.e = columnInfo.addColumnDetails("northLat", "northLat", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("eastLng", "eastLng", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("southLat", "southLat", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("westLng", "westLng", objectSchemaInfo);
            return columnInfo;
        }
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
            // Three columns: tripId, identifier and state.
            com_miroza_android_map_model_ValraLixStatusRealmProxy.ValraLixStatusColumnInfo columnInfo = new com_miroza_android_map_model_ValraLixStatusRealmProxy.ValraLixStatusColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ValraLixStatus");
            columnInfo.e = columnInfo.addColumnDetails("tripId", "tripId", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("identifier", "identifier", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("state", "state", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ValraLix.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_map_model_ValraLixRealmProxy.expectedObjectSchemaInfo;
            // Six columns, from id through connectionType.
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
            // Twelve columns, from id through avasEnabled.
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
            // As with LastParkingPhoto, the one column is looked up directly in the inline object
            // schema.
            columnInfo.e = columnInfo.addColumnDetails("customToken", "customToken", schemaInfo.getObjectSchemaInfo("CustomToken"));
            return columnInfo;
        }
        if (clazz.equals(HelmetSelfie.class)) {
            OsObjectSchemaInfo expectedInfo = com_miroza_android_helmet_model_HelmetSelfieRealmProxy.expectedObjectSchemaInfo;
            // Four columns: id, photoUrl, status and createdAt.
            com_miroza_android_helmet_model_HelmetSelfieRealmProxy.HelmetSelfieColumnInfo columnInfo = new com_miroza_android_helmet_model_HelmetSelfieRealmProxy.HelmetSelfieColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HelmetSelfie");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(CycleLaneContent.class)) {
            OsObjectSchemaInfo expectedInfo = m0_2.expectedObjectSchemaInfo;
            // Eleven columns, from id through attributionResId.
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
        // The guard is inverted: every class other than CycleLane throws here, so the code after
        // it runs only for CycleLane.
        if (!clazz.equals(CycleLane.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // Reached only for CycleLane; the five columns run from id through type.
        OsObjectSchemaInfo expectedInfo = com_miroza_android_selnezo_model_CycleLaneRealmProxy.expectedObjectSchemaInfo;
        com_miroza_android_selnezo_model_CycleLaneRealmProxy.CycleLaneColumnInfo columnInfo = new com_miroza_android_selnezo_model_CycleLaneRealmProxy.CycleLaneColumnInfo(5, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CycleLane");
        columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
        columnInfo.f = columnInfo.addColumnDetails("encodedPolyline", "encodedPolyline", objectSchemaInfo);
        columnInfo.g = columnInfo.addColumnDetails("regionId", "regionId", objectSchemaInfo);
        columnInfo.h = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
        columnInfo.i = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
        return columnInfo;
    }

    // Builds an unmanaged copy of a managed object; copies already made are taken from the cache.
    @Override
    public final Y_2 c(Y_2 realmObject, HashMap cache) {
        // The model class is taken as the superclass, so realmObject must be a proxy instance; a
        // plain model object extending RealmObject yields RealmObject, matches no branch and ends
        // in the final exception.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(VehicleReservation.class)) {
            // Delegated classes are detached at depth 0, the top of the detached graph; links
            // below a top-level object are detached at depth 1.
            return (Y_2) clazz.cast(com_miroza_android_vehicle_model_VehicleReservationRealmProxy.createDetachedCopy((VehicleReservation) realmObject, 0, cache));
        }
        if (clazz.equals(PricingPlan.class)) {
            return (Y_2) clazz.cast(com_miroza_android_vehicle_model_PricingPlanRealmProxy.createDetachedCopy((PricingPlan) realmObject, 0, cache));
        }
        if (clazz.equals(UploadedFile.class)) {
            // The cache maps each source to a CacheData holding the unmanaged copy and the depth
            // at which it was made.
            UploadedFile source = (UploadedFile) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_trip_model_UploadedFileRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            UploadedFile copy;
            if (cachedData == null) {
                // A fresh unmanaged UploadedFile is registered at depth 0 before its fields are
                // set, so a cycle back to this source returns the same copy.
                copy = new UploadedFile();
                cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
            } else {
                copy = (UploadedFile) cachedData.object;
                // A copy already made at depth 0 is complete for this call and returned as is; one
                // made deeper, for example at depth 1 as another object's link, has its depth
                // lowered to 0 and its fields copied again below.
                if (cachedData.minDepth <= 0) {
                    return (Y_2) clazz.cast(copy);
                }
                cachedData.minDepth = 0;
            }
            M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
            // type and url are read through the managed proxy's getters and written through the
            // plain setters of the unmanaged copy.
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
                // A new TripReview is registered at depth 0 before its two fields are copied.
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
            // rating and comment are plain values; TripReview has no links to detach.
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
                // Registered before any link is detached, so a Vehicle, ParkingArea or Zone chain
                // that leads back to this TripParking returns this copy.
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
            // Links are detached at depth 1, one level below this object, by their own proxies and
            // with the same cache.
            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy(source.realmGet$vehicle(),
                    1, cache));
            RealmList<Point> sourceList = source.realmGet$serviceArea();
            // A new unmanaged list replaces the managed one; a source with three points yields
            // three detached points added in the same order.
            RealmList<Point> copyList = new RealmList<>();
            copy.realmSet$serviceArea(copyList);
            // The size is read once before the loop, and each element is detached at depth 1.
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                copyList.add(com_miroza_android_region_model_PointRealmProxy.createDetachedCopy(sourceList.get(i), 1, cache));
            }
            // suggestedParkingArea is detached at depth 1 by the ParkingArea proxy.
            copy.realmSet$suggestedParkingArea(com_miroza_android_parking_model_ParkingAreaRealmProxy.createDetachedCopy(source.realmGet$suggestedParkingArea(),
                    1, cache));
            // noParkingZone is detached at depth 1 by the Zone proxy, the last of the four links.
            copy.realmSet$noParkingZone(com_miroza_android_region_model_ZoneRealmProxy.createDetachedCopy(source.realmGet$noParkingZone(), 1, cache));
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(TripCostLine.class)) {
            // TripCostLine is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TripCostLineRealmProxy.createDetachedCopy((TripCostLine) realmObject, 0, cache));
        }
        if (clazz.equals(Trip.class)) {
            // Trip is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TripRealmProxy.createDetachedCopy((Trip) realmObject, 0, cache));
        }
        if (clazz.equals(Tax.class)) {
            return (Y_2) clazz.cast(com_miroza_android_trip_model_TaxRealmProxy.createDetachedCopy((Tax) realmObject, 0, cache));
        }
        if (clazz.equals(InstructionItem.class)) {
            // InstructionItem is detached at depth 0 here; as an element of Instruction's items it
            // is detached at depth 1 instead.
            return (Y_2) clazz.cast(com_miroza_android_training_model_InstructionItemRealmProxy.createDetachedCopy((InstructionItem) realmObject,
                    0, cache));
        }
        if (clazz.equals(Instruction.class)) {
            Instruction source = (Instruction) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_training_model_InstructionRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Instruction copy;
            if (cachedData == null) {
                // Registered at depth 0 before its fields and items are copied.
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
            // items becomes a new unmanaged list; an Instruction with four items yields four
            // detached items in the same order, each made at depth 1.
            RealmList<InstructionItem> sourceList = source.realmGet$items();
            RealmList<InstructionItem> copyList = new RealmList<>();
            copy.realmSet$items(copyList);
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                copyList.add(com_miroza_android_training_model_InstructionItemRealmProxy.createDetachedCopy(sourceList.get(i),
                        1, cache));
            }
            // completed is copied after the list; the order of the setter calls does not change
            // the result.
            copy.realmSet$completed(source.realmGet$completed());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(SupportTopic.class)) {
            SupportTopic source = (SupportTopic) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_support_model_SupportTopicRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            SupportTopic copy;
            if (cachedData == null) {
                // Registered at depth 0 before its fields and subtopics are copied.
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
            // Each subtopic is detached at depth 1 into a new list, so the detached topic holds
            // only unmanaged subtopics.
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
                // Registered at depth 0 before its fields and two links are copied.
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
            // Both AppVersion links are detached at depth 1 by the AppVersion proxy with the same
            // cache, first associatedAppVersion, then resolvedInAppVersion.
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
                // Registered at depth 0; the seven fields below are plain values, so no link is
                // detached.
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
            // The three dates are copied as they are, with no adjustment.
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
                // Registered at depth 0 before its nineteen fields are copied.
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
            // plan is the only link of UserSubscription and is detached at depth 1 by the
            // SubscriptionPlan proxy; the other eighteen fields are plain values.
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
                // Registered at depth 0 before its fields and two lists are copied.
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
            // benefits is rebuilt as a new unmanaged list; two source benefits produce two
            // detached benefits at depth 1, in source order.
            RealmList<SubscriptionBenefit> sourceBenefits = source.realmGet$benefits();
            RealmList<SubscriptionBenefit> copyBenefits = new RealmList<>();
            copy.realmSet$benefits(copyBenefits);
            int benefitCount = sourceBenefits.size();
            for (int i = 0; i < benefitCount; i++) {
                copyBenefits.add(com_miroza_android_subscriptions_model_SubscriptionBenefitRealmProxy.createDetachedCopy(sourceBenefits.get(i), 1, cache));
            }
            // plans is rebuilt the same way; with two benefits and three plans the copy ends up
            // holding five detached objects across both lists.
            RealmList<SubscriptionPlan> sourcePlans = source.realmGet$plans();
            RealmList<SubscriptionPlan> copyPlans = new RealmList<>();
            copy.realmSet$plans(copyPlans);
            int planCount = sourcePlans.size();
            for (int i = 0; i < planCount; i++) {
                copyPlans.add(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.createDetachedCopy(sourcePlans.get(i),
                        1, cache));
            }
            // minutesTerm is the last plain field, copied after both lists.
            copy.realmSet$minutesTerm(source.realmGet$minutesTerm());
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(RewardRedeemed.class)) {
            RewardRedeemed source = (RewardRedeemed) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_safetyrewards_model_RewardRedeemedRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RewardRedeemed copy;
            if (cachedData == null) {
                // Registered at depth 0; the three fields below are plain values.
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
            // RewardPoints is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.createDetachedCopy((RewardPoints) realmObject,
                    0, cache));
        }
        if (clazz.equals(RewardOverview.class)) {
            RewardOverview source = (RewardOverview) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_safetyrewards_model_RewardOverviewRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RewardOverview copy;
            if (cachedData == null) {
                // Registered at depth 0; RewardOverview has five plain fields and no links.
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
            // RewardObjective is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.createDetachedCopy((RewardObjective) realmObject,
                    0, cache));
        }
        if (clazz.equals(RestrictionResult.class)) {
            RestrictionResult source = (RestrictionResult) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_restriction_model_RestrictionResultRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            RestrictionResult copy;
            if (cachedData == null) {
                // Registered at depth 0; RestrictionResult has four plain fields and no links.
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
                // Registered at depth 0; Restriction has six plain fields and no links.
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
            // SupportElementOption is detached at depth 0 by its proxy; as part of
            // SupportElement's options it is detached at depth 1.
            return (Y_2) clazz.cast(com_miroza_android_report_model_SupportElementOptionRealmProxy.createDetachedCopy((SupportElementOption) realmObject, 0, cache));
        }
        if (clazz.equals(SupportElement.class)) {
            SupportElement source = (SupportElement) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_report_model_SupportElementRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            SupportElement copy;
            if (cachedData == null) {
                // Registered at depth 0 before its fields and options are copied.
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
            // options is rebuilt as a new unmanaged list, each element detached at depth 1 by the
            // SupportElementOption proxy.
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
            // Zone is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_region_model_ZoneRealmProxy.createDetachedCopy((Zone) realmObject, 0, cache));
        }
        if (clazz.equals(Region.class)) {
            // Region is detached at depth 0 by its proxy; as a Voucher's region it is detached at
            // depth 1.
            return (Y_2) clazz.cast(com_miroza_android_region_model_RegionRealmProxy.createDetachedCopy((Region) realmObject, 0, cache));
        }
        if (clazz.equals(Point.class)) {
            // Point is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_region_model_PointRealmProxy.createDetachedCopy((Point) realmObject, 0, cache));
        }
        if (clazz.equals(Voucher.class)) {
            Voucher source = (Voucher) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_payment_model_VoucherRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            Voucher copy;
            if (cachedData == null) {
                // Registered at depth 0 before its fields and region link are copied.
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
            // region is the only link of Voucher and is detached at depth 1 by the Region proxy
            // with the same cache.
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
                // Registered at depth 0; PaymentProfile has six plain fields and no links.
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
                // Registered at depth 0; PaymentMethod has four plain fields and no links.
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
                // Registered at depth 0; all eight fields of AvailablePlan, region and pricing
                // included, are copied with plain setter calls.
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
                // Registered at depth 0; TripParkingDetectionWarning has seven plain fields and no
                // links.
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
            // ParkingAreaBeacon is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.createDetachedCopy((ParkingAreaBeacon) realmObject,
                    0, cache));
        }
        if (clazz.equals(ParkingArea.class)) {
            // ParkingArea is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_parking_model_ParkingAreaRealmProxy.createDetachedCopy((ParkingArea) realmObject,
                    0, cache));
        }
        if (clazz.equals(LastParkingPhoto.class)) {
            LastParkingPhoto source = (LastParkingPhoto) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_parking_model_LastParkingPhotoRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            LastParkingPhoto copy;
            if (cachedData == null) {
                // Registered at depth 0; photoUrl is the single field copied.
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
                // Registered at depth 0; UserMessage has thirteen plain fields and no links.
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
                // Registered at depth 0 before its status and vehicle link are copied.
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
            // vehicle is detached at depth 1 by the Vehicle proxy, the same call the TripParking
            // branch makes.
            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy(source.realmGet$vehicle(),
                    1, cache));
            return (Y_2) clazz.cast(copy);
        }
        if (clazz.equals(Vehicle.class)) {
            // Vehicle is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_map_model_VehicleRealmProxy.createDetachedCopy((Vehicle) realmObject, 0,
                    cache));
        }
        if (clazz.equals(DeviceSession.class)) {
            // DeviceSession is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(device_DeviceSessionRealmProxy.createDetachedCopy((DeviceSession) realmObject, 0, cache));
        }
        if (clazz.equals(DeviceInfo.class)) {
            // DeviceInfo is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(device_DeviceInfoRealmProxy.createDetachedCopy((DeviceInfo) realmObject, 0, cache));
        }
        if (clazz.equals(ValraLixStatus.class)) {
            ValraLixStatus source = (ValraLixStatus) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_map_model_ValraLixStatusRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            ValraLixStatus copy;
            if (cachedData == null) {
                // Registered at depth 0; ValraLixStatus has three plain fields and no links.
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
            // ValraLix is detached at depth 0 by its proxy.
            return (Y_2) clazz.cast(com_miroza_android_map_model_ValraLixRealmProxy.createDetachedCopy((ValraLix) realmObject,
                    0, cache));
        }
        if (clazz.equals(FlamingoUser.class)) {
            FlamingoUser source = (FlamingoUser) realmObject;
            OsObjectSchemaInfo schemaInfo = com_miroza_android_login_model_FlamingoUserRealmProxy.expectedObjectSchemaInfo;
            RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
            FlamingoUser copy;
            if (cachedData == null) {
                // Registered at depth 0; FlamingoUser has twelve plain fields and no links.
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
                // Registered at depth 0; customToken is the single field copied.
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
                // Registered at depth 0; HelmetSelfie has four plain fields and no links.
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
            // CycleLaneContent is detached by a proxy call that takes only the object and the
            // cache, with no depth argument.
            return (Y_2) clazz.cast(lane_CycleLaneContentRealmProxy.createDetachedCopy((CycleLaneContent) realmObject, cache));
        }
        // As in createColumnInfo, the guard is inverted: every class other than CycleLane throws
        // here, and only CycleLane continues.
        if (!clazz.equals(CycleLane.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        CycleLane source = (CycleLane) realmObject;
        OsObjectSchemaInfo schemaInfo = com_miroza_android_selnezo_model_CycleLaneRealmProxy.expectedObjectSchemaInfo;
        RealmObjectProxy.CacheData cachedData = (RealmObjectProxy.CacheData) cache.get(source);
        CycleLane copy;
        if (cachedData == null) {
            // Reached only for CycleLane; registered at depth 0 before its five plain fields are
            // copied.
            copy = new CycleLane();
            cache.put(source, new RealmObjectProxy.CacheData<>(0, copy));
        } else {
            copy = (CycleLane) cachedData.object;
            if (cachedData.minDepth <= 0) {
                return (Y_2) clazz.cast(copy);
            }
            cachedData.minDepth = 0;
        }
        M_2 objectRealm = (M_2) ((RealmObjectProxy) source).realmGet$proxyState().getRealm$realm();
        copy.realmSet$id(source.realmGet$id());
        copy.realmSet$encodedPolyline(source.realmGet$encodedPolyline());
        copy.realmSet$regionId(source.realmGet$regionId());
        copy.realmSet$title(source.realmGet$title());
        copy.realmSet$type(source.realmGet$type());
        return (Y_2) clazz.cast(copy);
    }

    // Maps the model classes of the default module to their schema names and schema information.
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // A null or empty name is rejected with NullPointerException before any comparison, so the
        // empty string never reaches the chain of name tests.
        if(className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");

        }
        // Names are compared exactly, case included, so "vehiclereservation" matches nothing and
        // ends in the RealmException below.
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
        if(className.equals("PersistableLatLngBounds")) {
            return DeviceSession.class;
        }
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
        // An unmatched name fails with its own text quoted: "Foo" gives the message 'Foo' is not
        // part of the schema for this Realm.
        throw new RealmException("'"  +className+ "' is not part of the schema for this Realm.");
    }

    /**
     * Builds a fresh map on every call, so a caller may change the map it receives without
     * affecting later calls; each model class is paired with its proxy's expected object schema.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(50);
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
        infoMap.put(CycleLaneContent.class, CycleLaneContentRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(CycleLane.class, CycleLaneRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    /**
     * Returns the shared modelClasses instance rather than a copy; it is unmodifiable, so callers
     * cannot change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Returns the schema name used for a model class, the string getClazzImpl maps back to a class
     * and createColumnInfo looks up in the schema; an unknown class throws.
     */
    @SuppressWarnings("cast")
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Comparison is by equals, so a proxy class passed here matches nothing and ends in the
        // exception at the end.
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
        if (clazz.equals(DeviceSession.class)) {
            return "PersistableLatLngBounds";
        }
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
        // Reached for any class not listed above, proxy classes included.
        throw getMissingProxyClassException(clazz);
    }

    // Only these model classes declare a primary key.
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom also accepts subclasses, so passing a proxy class of, say, Trip returns
        // true as well. Any class not listed returns false rather than throwing, unlike the other
        // lookups here, and a null class fails inside the first isAssignableFrom call.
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
     * Reports false for every class of the module, so none is stored as an embedded object; an
     * unknown class throws instead of returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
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
        // Unlike hasPrimaryKeyImpl, an unknown class is an error here, not a false.
        throw getMissingProxyClassException(clazz);
    }

    // Creates the proxy instance for the given model class, with the object context set while it is built.
    @Override
    public final RealmModel newInstance(Class clazz, BaseRealm baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context is the thread-local holder that the generated proxies are built against; it
        // is set before any class test so that whichever branch runs constructs its proxy inside
        // it.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Realm, row, column info, the default-value choice and the excluded fields are all
            // placed in the context before the proxy is constructed.
            objectContext.set(baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check runs after the context is set; the finally below still clears it when
            // this throws.
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            if (clazz.equals(VehicleReservation.class)) {
                // Each branch constructs the proxy while the context holds the row, so the new
                // proxy is tied to that row on creation.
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
            if (clazz.equals(CycleLaneContent.class)) {
                return (RealmModel) clazz.cast(new CycleLaneContentRealmProxy());
            }
            if (clazz.equals(CycleLane.class)) {
                return (RealmModel) clazz.cast(new CycleLaneRealmProxy());
            }
            // An unknown class throws from inside the try, so the context is cleared in that case
            // too.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally leaves the context empty for the next construction on this
            // thread, whether a proxy was returned or an exception was thrown.
            objectContext.clear();
        }
    }

    @Override
    public final boolean transformerApplied() {
        return true;
    }

    // No model class in this module is embedded, so every known class is rejected.
    @Override
    public final void updateEmbeddedObject(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache, Set flags) {
        // The model class is taken as the superclass of the managed object, so a proxy is
        // expected; a class not in the module, or a plain object whose superclass is RealmObject,
        // reaches the final exception.
        Class clazz = managedObject.getClass().getSuperclass();
        // Every class of the module throws, so this method never updates anything; each branch
        // only chooses the class name placed in the exception.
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
        // A class outside the module gets the missing-proxy exception rather than the not-embedded
        // one.
        throw getMissingProxyClassException(clazz);
    }
}
