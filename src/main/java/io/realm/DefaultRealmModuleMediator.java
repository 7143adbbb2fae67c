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

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Every model class this mediator can copy; each needs a matching branch in copyOrUpdate, or
     * the final else throws for it.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;
    static {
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
        // Exposed as unmodifiable, so callers cannot add or remove model classes at run time.
        modelClasses = java.util.Collections.unmodifiableSet(hashSet);
    }

    public DefaultRealmModuleMediator() {
    }

    @Override
    public RealmModel copyOrUpdate(Realm realm, RealmModel obj, boolean update, HashMap cache, Set flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Branches are tested in order and the first class that matches wins; each class appears
        // only once, so the order does not change the result.
        if (clazz.equals(com.miroza.android.vehicle.model.VehicleReservation.class)) {
            return clazz.cast(VehicleReservationRealmProxy.copyOrUpdate(realm, (VehicleReservationRealmProxy.VehicleReservationColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.vehicle.model.VehicleReservation.class), (com.miroza.android.vehicle.model.VehicleReservation) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.vehicle.model.PricingPlan.class)) {
            // Types whose copy takes the update flag can match stored rows by primary key; the
            // others always insert.
            return clazz.cast(PricingPlanRealmProxy.copyOrUpdate(realm, (PricingPlanRealmProxy.PricingPlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.vehicle.model.PricingPlan.class), (com.miroza.android.vehicle.model.PricingPlan) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.UploadedFile.class)) {
            UploadedFileRealmProxy.UploadedFileColumnInfo columnInfo = (UploadedFileRealmProxy.UploadedFileColumnInfo) realm.getSchema().getColumnInfo(UploadedFile.class);
            UploadedFile file = (UploadedFile) obj;
            OsObjectSchemaInfo schemaInfo = UploadedFileRealmProxy.expectedSchemaInfo;
            // Frozen objects are always copied, even when they come from this same realm.
            if (file instanceof RealmObjectProxy && !RealmObject.isFrozen(file)) {
                RealmObjectProxy managed = (RealmObjectProxy) file;
                if (managed.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = managed.realmGet$proxyState().getRealm$realm();
                    // Managed objects cannot cross threads; copying one owned by a realm on
                    // another thread is rejected before anything is written.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // An object that is already managed by a realm on the same file is returned as
                    // it is, with no copy and no write.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(file);
                    }
                }
            }
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            // The cache maps each source object to its managed copy within one copy call, so an
            // object reached twice through links becomes one row, not two.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(file);
            if (cached != null) {
                file = (UploadedFile) cached;
            } else {
                RealmObjectProxy copied = (RealmObjectProxy) cache.get(file);
                if (copied != null) {
                    file = (UploadedFile) copied;
                } else {
                    Table table = realm.getSchema().getTable(UploadedFile.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addString(columnInfo.typeColKey, file.realmGet$type());
                    builder.addString(columnInfo.urlColKey, file.realmGet$url());
                    // The row is created with all plain columns in one call; a failure here leaves
                    // nothing cached.
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    // The proxy constructor takes its realm, row and column info from this
                    // thread-local context, so it must be set right before construction and
                    // cleared right after.
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(UploadedFile.class), false, Collections.emptyList());
                    UploadedFile copy = new UploadedFileRealmProxy();
                    newContext.clear();
                    // The copy is cached before it is returned so later links to the same source
                    // object reuse this row.
                    cache.put(file, copy);
                    file = copy;
                }
            }
            return clazz.cast(file);
        } else if (clazz.equals(com.miroza.android.trip.model.TripReview.class)) {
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
                    builder.addInteger(columnInfo.ratingColKey, review.realmGet$rating());
                    builder.addString(columnInfo.commentColKey, review.realmGet$comment());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    // Sets the context the new proxy reads while it is constructed; it is cleared
                    // right after.
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(TripReview.class), false, Collections.emptyList());
                    TripReviewRealmProxy copy = new TripReviewRealmProxy();
                    newContext.clear();
                    // Caching the copy makes later references to the same review reuse this row.
                    cache.put(review, copy);
                    review = copy;
                }
            }
            return clazz.cast(review);
        } else if (clazz.equals(com.miroza.android.trip.model.TripParking.class)) {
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
                    builder.addString(columnInfo.statusColKey, parking.realmGet$status());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(TripParking.class), false, Collections.emptyList());
                    TripParkingRealmProxy copy = new TripParkingRealmProxy();
                    newContext.clear();
                    // The parking copy is cached before its links are copied, so a linked object
                    // that points back to this parking resolves to this copy instead of recursing
                    // forever.
                    cache.put(parking, copy);
                    // Linked objects are taken from the cache or copied as well.
                    Vehicle vehicle = parking.realmGet$vehicle();
                    // A null link in the source is written as a null link in the copy.
                    if (vehicle == null) {
                        copy.realmSet$vehicle(null);
                    } else {
                        // A vehicle already copied during this call is linked as is, so several
                        // parkings sharing one vehicle share one row.
                        Vehicle cachedVehicle = (Vehicle) cache.get(vehicle);
                        if (cachedVehicle != null) {
                            copy.realmSet$vehicle(cachedVehicle);
                        } else {
                            copy.realmSet$vehicle(com_miroza_android_map_model_VehicleRealmProxy.copyOrUpdate(realm,
                                    (com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(Vehicle.class),
                                    vehicle, update, cache, flags));
                        }
                    }
                    RealmList<Point> serviceArea = parking.realmGet$serviceArea();
                    // A null source list leaves the copy's list untouched; otherwise the copy
                    // holds exactly the source points, in order.
                    if (serviceArea != null) {
                        RealmList<Point> copyServiceArea = copy.realmGet$serviceArea();
                        // The new row's list is cleared so it ends up equal to the source list.
                        copyServiceArea.clear();
                        for (int i = 0; i < serviceArea.size(); i++) {
                            Point point = serviceArea.get(i);
                            // A point reached more than once in this call is linked to the same
                            // copied row.
                            Point cachedPoint = (Point) cache.get(point);
                            if (cachedPoint != null) {
                                copyServiceArea.add(cachedPoint);
                            } else {
                                copyServiceArea.add(PointRealmProxy.copyOrUpdate(realm, (PointRealmProxy.PointColumnInfo) realm.getSchema().getColumnInfo(Point.class), point, cache, flags));
                            }
                        }
                    }
                    ParkingArea area = parking.realmGet$suggestedParkingArea();
                    if (area == null) {
                        copy.realmSet$suggestedParkingArea(null);
                    } else {
                        // An area already copied in this call is linked again instead of being
                        // copied a second time.
                        ParkingArea cachedArea = (ParkingArea) cache.get(area);
                        if (cachedArea != null) {
                            copy.realmSet$suggestedParkingArea(cachedArea);
                        } else {
                            copy.realmSet$suggestedParkingArea(com_miroza_android_parking_model_ParkingAreaRealmProxy.copyOrUpdate(realm,
                                    (com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo) realm.getSchema().getColumnInfo(ParkingArea.class),
                                    area, update, cache, flags));
                        }
                    }
                    Zone zone = parking.realmGet$noParkingZone();
                    if (zone == null) {
                        copy.realmSet$noParkingZone(null);
                    } else {
                        // A zone already copied in this call is linked again instead of being
                        // copied a second time.
                        Zone cachedZone = (Zone) cache.get(zone);
                        if (cachedZone != null) {
                            copy.realmSet$noParkingZone(cachedZone);
                        } else {
                            copy.realmSet$noParkingZone(ZoneRealmProxy.copyOrUpdate(realm, (ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(Zone.class), zone, cache, flags));
                        }
                    }
                    // From here on the managed copy, not the source object, is what the caller
                    // receives.
                    parking = copy;
                }
            }
            return clazz.cast(parking);
        } else if (clazz.equals(com.miroza.android.trip.model.TripCostLine.class)) {
            return clazz.cast(TripCostLineRealmProxy.copyOrUpdate(realm, (TripCostLineRealmProxy.TripCostLineColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.TripCostLine.class), (com.miroza.android.trip.model.TripCostLine) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.Trip.class)) {
            return clazz.cast(com_miroza_android_trip_model_TripRealmProxy.copyOrUpdate(realm, (com_miroza_android_trip_model_TripRealmProxy.TripColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.Trip.class), (com.miroza.android.trip.model.Trip) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.trip.model.Tax.class)) {
            return clazz.cast(TaxRealmProxy.copyOrUpdate(realm, (TaxRealmProxy.TaxColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.trip.model.Tax.class), (com.miroza.android.trip.model.Tax) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.training.model.InstructionItem.class)) {
            return clazz.cast(com_miroza_android_training_model_InstructionItemRealmProxy.copyOrUpdate(realm, (com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.training.model.InstructionItem.class), (com.miroza.android.training.model.InstructionItem) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.training.model.Instruction.class)) {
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
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(instruction);
            if (cached != null) {
                instruction = (Instruction) cached;
            } else {
                boolean updateExisting;
                Instruction existing;
                // With update set, an object with the same primary key is looked up and updated in place.
                if (update) {
                    Table table = realm.getSchema().getTable(Instruction.class);
                    long pkColumnKey = columnInfo.idColKey;
                    long id = instruction.realmGet$id();
                    // A return of -1 means no row holds this primary key, so the object is
                    // inserted as new instead of updated.
                    long objectKey = Table.nativeFindFirstInt(table.a_5, pkColumnKey, id);
                    if (objectKey != -1L) {
                        try {
                            // The thread-local object context has to hold the realm, row and
                            // column info while the proxy is constructed, because the proxy picks
                            // its state up from that context; the finally block clears it so a
                            // later construction on this thread does not reuse this row.
                            objectContext.set(realm, table.getUncheckedRow(objectKey), columnInfo, false, Collections.emptyList());
                            existing = new InstructionRealmProxy();
                            // The existing proxy is put in the cache before its links are written,
                            // so a link cycle back to this instruction resolves to the existing
                            // row instead of recursing.
                            cache.put(instruction, existing);
                        } finally {
                            objectContext.clear();
                        }
                        updateExisting = update;
                    } else {
                        updateExisting = false;
                        existing = null;
                    }
                } else {
                    updateExisting = update;
                    existing = null;
                }
                if (updateExisting) {
                    Table table = realm.getSchema().getTable(Instruction.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.idColKey, instruction.realmGet$id());
                    builder.addString(columnInfo.nameColKey, instruction.realmGet$name());
                    builder.addInteger(columnInfo.versionColKey, instruction.realmGet$version());
                    builder.addString(columnInfo.languageColKey, instruction.realmGet$language());
                    RealmList<InstructionItem> items = instruction.realmGet$items();
                    if (items != null) {
                        RealmList<InstructionItem> managedItems = new RealmList<>();
                        for (int i = 0; i < items.size(); i++) {
                            InstructionItem item = items.get(i);
                            InstructionItem cachedItem = (InstructionItem) cache.get(item);
                            if (cachedItem != null) {
                                managedItems.add(cachedItem);
                            } else {
                                // On the update path, linked items are always copied with update
                                // set to true, so items that share a primary key with stored ones
                                // are updated rather than duplicated.
                                managedItems.add(com_miroza_android_training_model_InstructionItemRealmProxy.copyOrUpdate(realm,
                                        (com_miroza_android_training_model_InstructionItemRealmProxy.InstructionItemColumnInfo) realm.getSchema().getColumnInfo(InstructionItem.class),
                                        item, true, cache, flags));
                            }
                        }
                        // The whole item list is replaced: the stored list afterwards holds
                        // exactly the items passed in, in their order.
                        builder.addObjectList(columnInfo.itemsColKey, managedItems);
                    } else {
                        // A null source list clears the stored list instead of leaving the old
                        // items in place.
                        builder.addObjectList(columnInfo.itemsColKey, new RealmList<>());
                    }
                    builder.addBoolean(columnInfo.completedColKey, instruction.realmGet$completed());
                    // Writes every added column onto the row found by primary key; columns not
                    // added here keep their stored values.
                    builder.updateExistingTopLevelObject();
                    // The caller gets the proxy of the updated row, not the unmanaged object it
                    // passed in.
                    instruction = existing;
                } else {
                    RealmObjectProxy copied = (RealmObjectProxy) cache.get(instruction);
                    if (copied != null) {
                        instruction = (Instruction) copied;
                    } else {
                        Table table = realm.getSchema().getTable(Instruction.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.idColKey, instruction.realmGet$id());
                        builder.addString(columnInfo.nameColKey, instruction.realmGet$name());
                        builder.addInteger(columnInfo.versionColKey, instruction.realmGet$version());
                        builder.addString(columnInfo.languageColKey, instruction.realmGet$language());
                        // Plain columns are set in one builder call before the row exists; the
                        // item list is filled afterwards on the created proxy, because the items
                        // need the parent already cached to resolve cycles.
                        builder.addBoolean(columnInfo.completedColKey, instruction.realmGet$completed());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                        newContext.set(realm, row, realm.getSchema().getColumnInfo(Instruction.class), false, Collections.emptyList());
                        InstructionRealmProxy copy = new InstructionRealmProxy();
                        newContext.clear();
                        // Caching before the links are copied lets a child that refers back to
                        // this instruction reuse this copy instead of creating a second row.
                        cache.put(instruction, copy);
                        RealmList<InstructionItem> items = instruction.realmGet$items();
                        if (items != null) {
                            RealmList<InstructionItem> copyItems = copy.realmGet$items();
                            // The new row's list starts out empty; clearing it keeps the result
                            // equal to the source list even so.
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
            return clazz.cast(instruction);
        } else if (clazz.equals(com.miroza.android.support.model.SupportTopic.class)) {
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
                    // A return of -1 means no stored topic has this id, so the topic is inserted
                    // as new instead of updated.
                    long objectKey = Table.nativeFindFirstInt(table.a_5, pkColumnKey, id);
                    if (objectKey == -1L) {
                        updateExisting = false;
                        existing = null;
                    } else {
                        try {
                            UncheckedRow row = table.getUncheckedRow(objectKey);
                            // The proxy reads its row and column info from the thread-local
                            // context while it is constructed; the finally block clears the
                            // context even if construction throws.
                            objectContext.set(realm, row, columnInfo, false, Collections.emptyList());
                            existing = new com_miroza_android_support_model_SupportTopicRealmProxy();
                            // The existing proxy is cached before the subtopics are written, so a
                            // subtopic that links back to this topic resolves to it.
                            cache.put(topic, existing);
                        } finally {
                            objectContext.clear();
                        }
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
                    RealmList<SupportSubtopic> items = topic.realmGet$items();
                    if (items != null) {
                        RealmList<SupportSubtopic> managedItems = new RealmList<>();
                        for (int i = 0; i < items.size(); i++) {
                            SupportSubtopic subtopic = items.get(i);
                            SupportSubtopic cachedSubtopic = (SupportSubtopic) cache.get(subtopic);
                            if (cachedSubtopic != null) {
                                managedItems.add(cachedSubtopic);
                            } else {
                                managedItems.add(com_miroza_android_support_model_SupportSubtopicRealmProxy.copyOrUpdate(realm,
                                        (com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo) realm.getSchema().getColumnInfo(SupportSubtopic.class),
                                        subtopic, true, cache, flags));
                            }
                        }
                        // The stored subtopic list is replaced as a whole with the list passed in.
                        builder.addObjectList(columnInfo.itemsColKey, managedItems);
                    } else {
                        // A null source list leaves the stored topic with an empty list.
                        builder.addObjectList(columnInfo.itemsColKey, new RealmList<>());
                    }
                    builder.addString(columnInfo.titleColKey, topic.realmGet$title());
                    // Columns not added to the builder keep their stored values.
                    builder.updateExistingTopLevelObject();
                    topic = existing;
                } else {
                    RealmObjectProxy copied = (RealmObjectProxy) cache.get(topic);
                    if (copied != null) {
                        topic = (SupportTopic) copied;
                    } else {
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
                        // Cached before the subtopics are copied, so a cycle back to this topic
                        // ends at this copy.
                        cache.put(topic, copy);
                        RealmList<SupportSubtopic> items = topic.realmGet$items();
                        if (items != null) {
                            RealmList<SupportSubtopic> copyItems = copy.realmGet$items();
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
                    // The ticket row is created with plain columns first; its app-version links
                    // are set on the proxy afterwards.
                    Table table = realm.getSchema().getTable(SupportTicket.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.idColKey, ticket.realmGet$id());
                    builder.addString(columnInfo.subjectColKey, ticket.realmGet$subject());
                    builder.addString(columnInfo.typeColKey, ticket.realmGet$type());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(SupportTicket.class), false, Collections.emptyList());
                    SupportTicketRealmProxy copy = new SupportTicketRealmProxy();
                    newContext.clear();
                    // The ticket copy is cached before its links are copied, so a link cycle back
                    // to it ends at this copy.
                    cache.put(ticket, copy);
                    AppVersion associatedVersion = ticket.realmGet$associatedAppVersion();
                    // A missing associated version stays missing in the copy.
                    if (associatedVersion == null) {
                        copy.realmSet$associatedAppVersion(null);
                    } else {
                        // When both version links point to the same source object, the cache makes
                        // them point to one copied row.
                        AppVersion cachedVersion = (AppVersion) cache.get(associatedVersion);
                        if (cachedVersion != null) {
                            copy.realmSet$associatedAppVersion(cachedVersion);
                        } else {
                            copy.realmSet$associatedAppVersion(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(AppVersion.class), associatedVersion,
                                    cache, flags));
                        }
                    }
                    AppVersion resolvedVersion = ticket.realmGet$resolvedInAppVersion();
                    // A missing resolved version stays missing in the copy.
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
                    ticket = copy;
                }
            }
            return clazz.cast(ticket);
        } else if (clazz.equals(com.miroza.android.support.model.SupportSubtopic.class)) {
            return clazz.cast(com_miroza_android_support_model_SupportSubtopicRealmProxy.copyOrUpdate(realm, (com_miroza_android_support_model_SupportSubtopicRealmProxy.SupportSubtopicColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.support.model.SupportSubtopic.class), (com.miroza.android.support.model.SupportSubtopic) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.support.model.AppVersion.class)) {
            return clazz.cast(AppVersionRealmProxy.copyOrUpdate(realm, (AppVersionRealmProxy.AppVersionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.support.model.AppVersion.class), (com.miroza.android.support.model.AppVersion) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.UserSubscriptionPayment.class)) {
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
                    builder.addInteger(columnInfo.idColKey, payment.realmGet$id());
                    builder.addString(columnInfo.statusColKey, payment.realmGet$status());
                    builder.addInteger(columnInfo.costColKey, payment.realmGet$cost());
                    builder.addString(columnInfo.currencyColKey, payment.realmGet$currency());
                    // Date columns are copied as they are, nulls included, as far as the builder
                    // accepts them.
                    builder.addDate(columnInfo.startDateColKey, payment.realmGet$startDate());
                    builder.addDate(columnInfo.endDateColKey, payment.realmGet$endDate());
                    builder.addDate(columnInfo.createdAtColKey, payment.realmGet$createdAt());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(UserSubscriptionPayment.class), false, Collections.emptyList());
                    UserSubscriptionPayment copy = new UserSubscriptionPaymentRealmProxy();
                    newContext.clear();
                    // Caching the copy makes later references to the same payment reuse this row.
                    cache.put(payment, copy);
                    payment = copy;
                }
            }
            return clazz.cast(payment);
        } else if (clazz.equals(com.miroza.android.subscriptions.model.UserSubscription.class)) {
            return clazz.cast(com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.copyOrUpdate(realm, (com_miroza_android_subscriptions_model_UserSubscriptionRealmProxy.UserSubscriptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.UserSubscription.class), (com.miroza.android.subscriptions.model.UserSubscription) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.SubscriptionPlan.class)) {
            return clazz.cast(com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.copyOrUpdate(realm, (com_miroza_android_subscriptions_model_SubscriptionPlanRealmProxy.SubscriptionPlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.SubscriptionPlan.class), (com.miroza.android.subscriptions.model.SubscriptionPlan) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.SubscriptionBenefit.class)) {
            return clazz.cast(SubscriptionBenefitRealmProxy.copyOrUpdate(realm, (SubscriptionBenefitRealmProxy.SubscriptionBenefitColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.SubscriptionBenefit.class), (com.miroza.android.subscriptions.model.SubscriptionBenefit) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.subscriptions.model.Subscription.class)) {
            return clazz.cast(SubscriptionRealmProxy.copyOrUpdate(realm, (SubscriptionRealmProxy.SubscriptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.subscriptions.model.Subscription.class), (com.miroza.android.subscriptions.model.Subscription) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardRedeemed.class)) {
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
                    // Copies the id, label and remaining points of the redeemed reward into one
                    // new row.
                    builder.addInteger(columnInfo.idColKey, redeemed.realmGet$id());
                    builder.addString(columnInfo.labelColKey, redeemed.realmGet$label());
                    builder.addInteger(columnInfo.remainingPointsColKey, redeemed.realmGet$remainingPoints());
                    UncheckedRow row = builder.createNewObject();
                    BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                    newContext.set(realm, row, realm.getSchema().getColumnInfo(RewardRedeemed.class), false, Collections.emptyList());
                    RewardRedeemed copy = new RewardRedeemedRealmProxy();
                    newContext.clear();
                    // Caching the copy makes later references to the same redemption reuse this
                    // row.
                    cache.put(redeemed, copy);
                    redeemed = copy;
                }
            }
            return clazz.cast(redeemed);
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardPoints.class)) {
            return clazz.cast(com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.copyOrUpdate(realm, (com_miroza_android_safetyrewards_model_RewardPointsRealmProxy.RewardPointsColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardPoints.class), (com.miroza.android.safetyrewards.model.RewardPoints) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardOverview.class)) {
            return clazz.cast(RewardOverviewRealmProxy.copyOrUpdate(realm, (RewardOverviewRealmProxy.RewardOverviewColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardOverview.class), (com.miroza.android.safetyrewards.model.RewardOverview) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.safetyrewards.model.RewardObjective.class)) {
            return clazz.cast(com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.copyOrUpdate(realm, (com_miroza_android_safetyrewards_model_RewardObjectiveRealmProxy.RewardObjectiveColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.safetyrewards.model.RewardObjective.class), (com.miroza.android.safetyrewards.model.RewardObjective) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.restriction.model.RestrictionResult.class)) {
            return clazz.cast(RestrictionResultRealmProxy.copyOrUpdate(realm, (RestrictionResultRealmProxy.RestrictionResultColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.restriction.model.RestrictionResult.class), (com.miroza.android.restriction.model.RestrictionResult) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.restriction.model.Restriction.class)) {
            return clazz.cast(RestrictionRealmProxy.copyOrUpdate(realm, (RestrictionRealmProxy.RestrictionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.restriction.model.Restriction.class), (com.miroza.android.restriction.model.Restriction) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.report.model.SupportElementOption.class)) {
            return clazz.cast(SupportElementOptionRealmProxy.copyOrUpdate(realm, (SupportElementOptionRealmProxy.SupportElementOptionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.report.model.SupportElementOption.class), (com.miroza.android.report.model.SupportElementOption) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.report.model.SupportElement.class)) {
            return clazz.cast(SupportElementRealmProxy.copyOrUpdate(realm, (SupportElementRealmProxy.SupportElementColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.report.model.SupportElement.class), (com.miroza.android.report.model.SupportElement) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Zone.class)) {
            return clazz.cast(ZoneRealmProxy.copyOrUpdate(realm, (ZoneRealmProxy.ZoneColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Zone.class), (com.miroza.android.region.model.Zone) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Region.class)) {
            return clazz.cast(RegionRealmProxy.copyOrUpdate(realm, (RegionRealmProxy.RegionColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Region.class), (com.miroza.android.region.model.Region) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.region.model.Point.class)) {
            return clazz.cast(PointRealmProxy.copyOrUpdate(realm, (PointRealmProxy.PointColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.region.model.Point.class), (com.miroza.android.region.model.Point) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.Voucher.class)) {
            return clazz.cast(VoucherRealmProxy.copyOrUpdate(realm, (VoucherRealmProxy.VoucherColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.Voucher.class), (com.miroza.android.payment.model.Voucher) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.PaymentProfile.class)) {
            return clazz.cast(PaymentProfileRealmProxy.copyOrUpdate(realm, (PaymentProfileRealmProxy.PaymentProfileColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.PaymentProfile.class), (com.miroza.android.payment.model.PaymentProfile) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.PaymentMethod.class)) {
            return clazz.cast(PaymentMethodRealmProxy.copyOrUpdate(realm, (PaymentMethodRealmProxy.PaymentMethodColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.PaymentMethod.class), (com.miroza.android.payment.model.PaymentMethod) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.payment.model.AvailablePlan.class)) {
            return clazz.cast(AvailablePlanRealmProxy.copyOrUpdate(realm, (AvailablePlanRealmProxy.AvailablePlanColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.payment.model.AvailablePlan.class), (com.miroza.android.payment.model.AvailablePlan) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.TripParkingDetectionWarning.class)) {
            return clazz.cast(TripParkingDetectionWarningRealmProxy.copyOrUpdate(realm, (TripParkingDetectionWarningRealmProxy.TripParkingDetectionWarningColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.TripParkingDetectionWarning.class), (com.miroza.android.parking.model.TripParkingDetectionWarning) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.ParkingAreaBeacon.class)) {
            return clazz.cast(com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.copyOrUpdate(realm, (com_miroza_android_parking_model_ParkingAreaBeaconRealmProxy.ParkingAreaBeaconColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.ParkingAreaBeacon.class), (com.miroza.android.parking.model.ParkingAreaBeacon) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.ParkingArea.class)) {
            return clazz.cast(com_miroza_android_parking_model_ParkingAreaRealmProxy.copyOrUpdate(realm, (com_miroza_android_parking_model_ParkingAreaRealmProxy.ParkingAreaColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.ParkingArea.class), (com.miroza.android.parking.model.ParkingArea) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.parking.model.LastParkingPhoto.class)) {
            return clazz.cast(LastParkingPhotoRealmProxy.copyOrUpdate(realm, (LastParkingPhotoRealmProxy.LastParkingPhotoColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.parking.model.LastParkingPhoto.class), (com.miroza.android.parking.model.LastParkingPhoto) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.notification.model.UserMessage.class)) {
            return clazz.cast(com_miroza_android_notification_model_UserMessageRealmProxy.copyOrUpdate(realm, (com_miroza_android_notification_model_UserMessageRealmProxy.UserMessageColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.notification.model.UserMessage.class), (com.miroza.android.notification.model.UserMessage) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.torronia.model.TripTorroNia.class)) {
            return clazz.cast(TripTorroNiaRealmProxy.copyOrUpdate(realm, (TripTorroNiaRealmProxy.TripTorroNiaColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.torronia.model.TripTorroNia.class), (com.miroza.android.torronia.model.TripTorroNia) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.Vehicle.class)) {
            return clazz.cast(com_miroza_android_map_model_VehicleRealmProxy.copyOrUpdate(realm, (com_miroza_android_map_model_VehicleRealmProxy.VehicleColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.Vehicle.class), (com.miroza.android.map.model.Vehicle) obj, update, cache, flags));
        } else if (clazz.equals(device.DeviceSession.class)) {
            return clazz.cast(DeviceSessionRealmProxy.copyOrUpdate(realm, (DeviceSessionRealmProxy.DeviceSessionColumnInfo) realm.getSchema().getColumnInfo(device.DeviceSession.class), (device.DeviceSession) obj, cache, flags));
        } else if (clazz.equals(device.DeviceInfo.class)) {
            return clazz.cast(DeviceInfoRealmProxy.copyOrUpdate(realm, (DeviceInfoRealmProxy.DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(device.DeviceInfo.class), (device.DeviceInfo) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.ValraLixStatus.class)) {
            return clazz.cast(ValraLixStatusRealmProxy.copyOrUpdate(realm, (ValraLixStatusRealmProxy.ValraLixStatusColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.ValraLixStatus.class), (com.miroza.android.map.model.ValraLixStatus) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.map.model.ValraLix.class)) {
            return clazz.cast(com_miroza_android_map_model_ValraLixRealmProxy.copyOrUpdate(realm, (com_miroza_android_map_model_ValraLixRealmProxy.ValraLixColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.map.model.ValraLix.class), (com.miroza.android.map.model.ValraLix) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.login.model.FlamingoUser.class)) {
            return clazz.cast(FlamingoUserRealmProxy.copyOrUpdate(realm, (FlamingoUserRealmProxy.FlamingoUserColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.login.model.FlamingoUser.class), (com.miroza.android.login.model.FlamingoUser) obj, update, cache, flags));
        } else if (clazz.equals(com.miroza.android.login.model.CustomToken.class)) {
            return clazz.cast(CustomTokenRealmProxy.copyOrUpdate(realm, (CustomTokenRealmProxy.CustomTokenColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.login.model.CustomToken.class), (com.miroza.android.login.model.CustomToken) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.helmet.model.HelmetSelfie.class)) {
            return clazz.cast(HelmetSelfieRealmProxy.copyOrUpdate(realm, (HelmetSelfieRealmProxy.HelmetSelfieColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.helmet.model.HelmetSelfie.class), (com.miroza.android.helmet.model.HelmetSelfie) obj, update, cache, flags));
        } else if (clazz.equals(app.model.CycleLaneContent.class)) {
            return clazz.cast(CycleLaneContentRealmProxy.copyOrUpdate(realm, (CycleLaneContentRealmProxy.CycleLaneContentColumnInfo) realm.getSchema().getColumnInfo(app.model.CycleLaneContent.class), (app.model.CycleLaneContent) obj, cache, flags));
        } else if (clazz.equals(com.miroza.android.selnezo.model.CycleLane.class)) {
            return clazz.cast(CycleLaneRealmProxy.copyOrUpdate(realm, (CycleLaneRealmProxy.CycleLaneColumnInfo) realm.getSchema().getColumnInfo(com.miroza.android.selnezo.model.CycleLane.class), (com.miroza.android.selnezo.model.CycleLane) obj, cache, flags));
        } else {
            // Reached for any class not handled above; such a class cannot be stored through this
            // mediator.
            throw getMissingProxyException(clazz);
        }
    }

}
