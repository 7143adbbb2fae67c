/*
 * Gives Java code a second name for each R.id entry: every field copies the int of the R.id member
 * with the same name, covering view IDs, fragment destinations, a navigation graph and navigation
 * actions. The class declares no methods, so its only behavior is static initialization. The JVM
 * runs that once, the first time code reads any of these fields, and each initializer reads only
 * R.id, so the order of the lines has no effect on the values. The fields are not final, so none
 * of them is a compile-time constant: each use reads the field at run time, and none can serve as
 * a switch case label or an annotation argument.
 */
package app.resources;

import com.miroza.android.R;

/** Resource IDs of views, fragments and navigation actions. */
public final class ResourceIds {

    /**
     * actionButton and actionProgress are ordinary view IDs. They begin with action but not with
     * action_, the prefix carried by every navigation entry that follows. A search for action_
     * therefore finds only the navigation entries, while a search for action also returns these
     * two.
     */
    public static int actionButton = R.id.actionButton;
    public static int actionProgress = R.id.actionProgress;
    /**
     * Entries from here down to action_wiredHelmetUnlockFragment_to_mapFragment are named
     * action_<from>_to_<to>. This one names activeSubscriptionFragment as the start and
     * cancelSubscriptionFragment as the end, and both of those appear later as fields of their
     * own. The name is the only link between them. The int comes from
     * R.id.action_activeSubscriptionFragment_to_cancelSubscriptionFragment alone, and nothing in
     * this class checks that the endpoints exist or match.
     */
    public static int action_activeSubscriptionFragment_to_cancelSubscriptionFragment = R.id.action_activeSubscriptionFragment_to_cancelSubscriptionFragment;
    /**
     * Worked chain through these names: action_paymentFragment_to_availablePlansFragment, then
     * this action to changePlanFragment, then action_changePlanFragment_to_thankYouFragment, then
     * action_thankYouFragment_to_mapFragment. Each step is a separate field with its own R.id
     * member. Renaming any screen in R.id means renaming every field along such a chain, or
     * compilation stops at the first member that no longer exists.
     */
    public static int action_availablePlansFragment_to_changePlanFragment = R.id.action_availablePlansFragment_to_changePlanFragment;
    /**
     * Names ending in _to_thankYouFragment recur for many sources, among them changePlan, contact,
     * deleteAccountOptions, reportVehicle, rideHelp, ridePayment, rideReview, scanVehicle and
     * startRide. They are not aliases for one value. Each copies its own R.id member, so editing
     * or removing one leaves the others unchanged.
     */
    public static int action_changePlanFragment_to_thankYouFragment = R.id.action_changePlanFragment_to_thankYouFragment;
    /**
     * This name ends in permissions_graph rather than in a fragment. permissions_graph appears
     * later as a field of its own, so an action name's target may be a graph entry as well as a
     * fragment entry. Three actions end there: from codeVerifiedFragment, from phoneNumberFragment
     * and from profileFragment.
     */
    public static int action_codeVerifiedFragment_to_permissions_graph = R.id.action_codeVerifiedFragment_to_permissions_graph;
    public static int action_codeVerifiedFragment_to_profileFragment = R.id.action_codeVerifiedFragment_to_profileFragment;
    /**
     * confirmEndRideFragment is the source of five consecutive actions: to
     * endRideWithPictureFragment, valraLixFragment, torroNiaFragment, parkingMapFragment and
     * wiredValraLixFragment. To add another target here, the matching R.id member must exist
     * first, because an initializer that names a missing R.id member does not compile.
     */
    public static int action_confirmEndRideFragment_to_endRideWithPictureFragment = R.id.action_confirmEndRideFragment_to_endRideWithPictureFragment;
    public static int action_confirmEndRideFragment_to_valraLixFragment = R.id.action_confirmEndRideFragment_to_valraLixFragment;
    public static int action_confirmEndRideFragment_to_torroNiaFragment = R.id.action_confirmEndRideFragment_to_torroNiaFragment;
    public static int action_confirmEndRideFragment_to_parkingMapFragment = R.id.action_confirmEndRideFragment_to_parkingMapFragment;
    public static int action_confirmEndRideFragment_to_wiredValraLixFragment = R.id.action_confirmEndRideFragment_to_wiredValraLixFragment;
    public static int action_contactFragment_to_thankYouFragment = R.id.action_contactFragment_to_thankYouFragment;
    public static int action_deleteAccountOptionsFragment_to_ridePaymentFragment = R.id.action_deleteAccountOptionsFragment_to_ridePaymentFragment;
    public static int action_deleteAccountOptionsFragment_to_thankYouFragment = R.id.action_deleteAccountOptionsFragment_to_thankYouFragment;
    /**
     * endMultipleTripsFragment has two outgoing actions, to confirmEndRideFragment and to
     * lastEndedTripsFragment. Three actions come into it, from lowBatteryReminderFragment,
     * mapFragment and reportReasonFragment. Renaming this screen in R.id touches all five fields.
     */
    public static int action_endMultipleTripsFragment_to_confirmEndRideFragment = R.id.action_endMultipleTripsFragment_to_confirmEndRideFragment;
    public static int action_endMultipleTripsFragment_to_lastEndedTripsFragment = R.id.action_endMultipleTripsFragment_to_lastEndedTripsFragment;
    /**
     * endRideFragment leaves for ridePaymentFragment or rideReviewFragment. Two actions reach it:
     * action_mapFragment_to_endRideFragment and
     * action_endRideWithPictureFragment_to_endRideFragment.
     */
    public static int action_endRideFragment_to_ridePaymentFragment = R.id.action_endRideFragment_to_ridePaymentFragment;
    public static int action_endRideFragment_to_rideReviewFragment = R.id.action_endRideFragment_to_rideReviewFragment;
    /**
     * endRideWithPictureFragment has a single outgoing action, the one here, but six actions come
     * into it. Those start at confirmEndRideFragment, valraLixFragment, torroNiaFragment,
     * mechanicalUnlockFragment, parkingMapFragment and wiredValraLixFragment.
     */
    public static int action_endRideWithPictureFragment_to_endRideFragment = R.id.action_endRideWithPictureFragment_to_endRideFragment;
    /**
     * valraLixFragment and wiredValraLixFragment are distinct destinations with distinct IDs.
     * valraLixFragment has an action to the wired one, but the only action out of
     * wiredValraLixFragment goes to endRideWithPictureFragment, so these names offer no route
     * back.
     */
    public static int action_valraLixFragment_to_endRideWithPictureFragment = R.id.action_valraLixFragment_to_endRideWithPictureFragment;
    public static int action_valraLixFragment_to_wiredValraLixFragment = R.id.action_valraLixFragment_to_wiredValraLixFragment;
    /**
     * helmetUnlockFragment leaves for helmetSelfieFragment or mapFragment. Actions reach it from
     * mapFragment, mechanicalUnlockFragment, rideStartedFragment and wiredHelmetUnlockFragment.
     */
    public static int action_helmetUnlockFragment_to_helmetSelfieFragment = R.id.action_helmetUnlockFragment_to_helmetSelfieFragment;
    public static int action_helmetUnlockFragment_to_mapFragment = R.id.action_helmetUnlockFragment_to_mapFragment;
    /**
     * action_helmets is the only action_ entry without a _to_ part. Its name therefore states no
     * source or target, and only its R.id value identifies it.
     */
    public static int action_helmets = R.id.action_helmets;
    /**
     * lastEndedTripsFragment has three exits: to mapFragment, rideHelpReasonFragment and
     * ridePaymentFragment. Its one incoming action comes from endMultipleTripsFragment.
     */
    public static int action_lastEndedTripsFragment_to_mapFragment = R.id.action_lastEndedTripsFragment_to_mapFragment;
    public static int action_lastEndedTripsFragment_to_rideHelpReasonFragment = R.id.action_lastEndedTripsFragment_to_rideHelpReasonFragment;
    public static int action_lastEndedTripsFragment_to_ridePaymentFragment = R.id.action_lastEndedTripsFragment_to_ridePaymentFragment;
    public static int action_lowBatteryReminderFragment_to_endMultipleTripsFragment = R.id.action_lowBatteryReminderFragment_to_endMultipleTripsFragment;
    public static int action_lowBatteryReminderFragment_to_scanVehicleFragment = R.id.action_lowBatteryReminderFragment_to_scanVehicleFragment;
    /**
     * mapFragment starts the longest run in the list: nineteen consecutive fields from here to
     * action_mapFragment_to_wiredHelmetUnlockFragment. Because the names sort by source, every
     * action that leaves mapFragment sits in this run. Actions that arrive at mapFragment are
     * spread through the list under their own sources.
     */
    public static int action_mapFragment_to_endMultipleTripsFragment = R.id.action_mapFragment_to_endMultipleTripsFragment;
    public static int action_mapFragment_to_endRideFragment = R.id.action_mapFragment_to_endRideFragment;
    public static int action_mapFragment_to_helmetSelfieFragment = R.id.action_mapFragment_to_helmetSelfieFragment;
    public static int action_mapFragment_to_helmetUnlockFragment = R.id.action_mapFragment_to_helmetUnlockFragment;
    public static int action_mapFragment_to_lowBatteryReminderFragment = R.id.action_mapFragment_to_lowBatteryReminderFragment;
    public static int action_mapFragment_to_paymentFragment = R.id.action_mapFragment_to_paymentFragment;
    public static int action_mapFragment_to_reportReasonFragment = R.id.action_mapFragment_to_reportReasonFragment;
    public static int action_mapFragment_to_reportVehicleFragment = R.id.action_mapFragment_to_reportVehicleFragment;
    /**
     * rideHistoryFragment is reached from mapFragment here and from rideReviewFragment further
     * down. It leaves for rideHelpReasonFragment, ridePaymentFragment or tripReceiptFragment.
     */
    public static int action_mapFragment_to_rideHistoryFragment = R.id.action_mapFragment_to_rideHistoryFragment;
    public static int action_mapFragment_to_ridePaymentFragment = R.id.action_mapFragment_to_ridePaymentFragment;
    public static int action_mapFragment_to_safetyRewardsFragment = R.id.action_mapFragment_to_safetyRewardsFragment;
    public static int action_mapFragment_to_scanVehicleFragment = R.id.action_mapFragment_to_scanVehicleFragment;
    public static int action_mapFragment_to_settingsFragment = R.id.action_mapFragment_to_settingsFragment;
    public static int action_mapFragment_to_startRideFragment = R.id.action_mapFragment_to_startRideFragment;
    public static int action_mapFragment_to_subscriptionFragment = R.id.action_mapFragment_to_subscriptionFragment;
    public static int action_mapFragment_to_supportFragment = R.id.action_mapFragment_to_supportFragment;
    public static int action_mapFragment_to_trainingMenuFragment = R.id.action_mapFragment_to_trainingMenuFragment;
    public static int action_mapFragment_to_webContentFragment = R.id.action_mapFragment_to_webContentFragment;
    public static int action_mapFragment_to_wiredHelmetUnlockFragment = R.id.action_mapFragment_to_wiredHelmetUnlockFragment;
    /**
     * torroNiaFragment mirrors part of confirmEndRideFragment's targets:
     * endRideWithPictureFragment, valraLixFragment and wiredValraLixFragment. It is reached from
     * confirmEndRideFragment and from parkingMapFragment.
     */
    public static int action_torroNiaFragment_to_endRideWithPictureFragment = R.id.action_torroNiaFragment_to_endRideWithPictureFragment;
    public static int action_torroNiaFragment_to_valraLixFragment = R.id.action_torroNiaFragment_to_valraLixFragment;
    public static int action_torroNiaFragment_to_wiredValraLixFragment = R.id.action_torroNiaFragment_to_wiredValraLixFragment;
    /**
     * mechanicalUnlockFragment has three exits: to endRideWithPictureFragment,
     * helmetUnlockFragment and mapFragment. Its one incoming action comes from
     * rideStartedFragment.
     */
    public static int action_mechanicalUnlockFragment_to_endRideWithPictureFragment = R.id.action_mechanicalUnlockFragment_to_endRideWithPictureFragment;
    public static int action_mechanicalUnlockFragment_to_helmetUnlockFragment = R.id.action_mechanicalUnlockFragment_to_helmetUnlockFragment;
    public static int action_mechanicalUnlockFragment_to_mapFragment = R.id.action_mechanicalUnlockFragment_to_mapFragment;
    /**
     * Phone-number change routes, traced by name: settingsFragment goes to newPhoneNumberFragment.
     * From there, one action goes straight to newPhoneUpdateFragment. The other goes first to
     * newCodeVerificationFragment and from there to newPhoneUpdateFragment.
     */
    public static int action_newCodeVerificationFragment_to_newPhoneUpdateFragment = R.id.action_newCodeVerificationFragment_to_newPhoneUpdateFragment;
    public static int action_newPhoneNumberFragment_to_newCodeVerificationFragment = R.id.action_newPhoneNumberFragment_to_newCodeVerificationFragment;
    public static int action_newPhoneNumberFragment_to_newPhoneUpdateFragment = R.id.action_newPhoneNumberFragment_to_newPhoneUpdateFragment;
    /**
     * parkingMapFragment has four targets. They are the same as confirmEndRideFragment's targets
     * minus parkingMapFragment itself.
     */
    public static int action_parkingMapFragment_to_endRideWithPictureFragment = R.id.action_parkingMapFragment_to_endRideWithPictureFragment;
    public static int action_parkingMapFragment_to_valraLixFragment = R.id.action_parkingMapFragment_to_valraLixFragment;
    public static int action_parkingMapFragment_to_torroNiaFragment = R.id.action_parkingMapFragment_to_torroNiaFragment;
    public static int action_parkingMapFragment_to_wiredValraLixFragment = R.id.action_parkingMapFragment_to_wiredValraLixFragment;
    public static int action_paymentFragment_to_availablePlansFragment = R.id.action_paymentFragment_to_availablePlansFragment;
    public static int action_paymentFragment_to_vouchersFragment = R.id.action_paymentFragment_to_vouchersFragment;
    /**
     * Sign-in routes, traced by name: phoneNumberFragment goes to verificationCodeFragment, which
     * can go to phoneCallCodeVerificationFragment. Both verificationCodeFragment and
     * phoneCallCodeVerificationFragment have actions to codeVerifiedFragment and to
     * loginResultFragment. phoneNumberFragment also has direct actions to codeVerifiedFragment,
     * profileFragment and permissions_graph.
     */
    public static int action_phoneCallCodeVerificationFragment_to_codeVerifiedFragment = R.id.action_phoneCallCodeVerificationFragment_to_codeVerifiedFragment;
    public static int action_phoneCallCodeVerificationFragment_to_loginResultFragment = R.id.action_phoneCallCodeVerificationFragment_to_loginResultFragment;
    public static int action_phoneNumberFragment_to_codeVerifiedFragment = R.id.action_phoneNumberFragment_to_codeVerifiedFragment;
    public static int action_phoneNumberFragment_to_permissions_graph = R.id.action_phoneNumberFragment_to_permissions_graph;
    public static int action_phoneNumberFragment_to_profileFragment = R.id.action_phoneNumberFragment_to_profileFragment;
    public static int action_phoneNumberFragment_to_verificationCodeFragment = R.id.action_phoneNumberFragment_to_verificationCodeFragment;
    public static int action_profileFragment_to_permissions_graph = R.id.action_profileFragment_to_permissions_graph;
    public static int action_reportReasonFragment_to_endMultipleTripsFragment = R.id.action_reportReasonFragment_to_endMultipleTripsFragment;
    public static int action_reportReasonFragment_to_reportVehicleFragment = R.id.action_reportReasonFragment_to_reportVehicleFragment;
    public static int action_reportVehicleFragment_to_thankYouFragment = R.id.action_reportVehicleFragment_to_thankYouFragment;
    public static int action_restrictionWebFragment_to_thankYouFragment = R.id.action_restrictionWebFragment_to_thankYouFragment;
    /**
     * tripSupportResolutionFragment is reached both from rideHelpFragment and from
     * rideHelpReasonFragment. From there one action goes to mapFragment, and another goes to
     * tripSupportExtraHelpFragment, which then has an action to thankYouFragment.
     */
    public static int action_rideHelpFragment_to_thankYouFragment = R.id.action_rideHelpFragment_to_thankYouFragment;
    public static int action_rideHelpFragment_to_tripSupportResolutionFragment = R.id.action_rideHelpFragment_to_tripSupportResolutionFragment;
    public static int action_rideHelpReasonFragment_to_rideHelpFragment = R.id.action_rideHelpReasonFragment_to_rideHelpFragment;
    public static int action_rideHelpReasonFragment_to_tripSupportResolutionFragment = R.id.action_rideHelpReasonFragment_to_tripSupportResolutionFragment;
    public static int action_rideHistoryFragment_to_rideHelpReasonFragment = R.id.action_rideHistoryFragment_to_rideHelpReasonFragment;
    public static int action_rideHistoryFragment_to_ridePaymentFragment = R.id.action_rideHistoryFragment_to_ridePaymentFragment;
    public static int action_rideHistoryFragment_to_tripReceiptFragment = R.id.action_rideHistoryFragment_to_tripReceiptFragment;
    public static int action_ridePaymentFragment_to_successfulPaymentFragment = R.id.action_ridePaymentFragment_to_successfulPaymentFragment;
    public static int action_ridePaymentFragment_to_thankYouFragment = R.id.action_ridePaymentFragment_to_thankYouFragment;
    /**
     * rideReviewFragment has five exits, the most of any source after mapFragment and
     * startRideFragment. They lead to groupTripReceiptsFragment, rideHelpReasonFragment,
     * rideHistoryFragment, thankYouFragment and tripReceiptFragment.
     */
    public static int action_rideReviewFragment_to_groupTripReceiptsFragment = R.id.action_rideReviewFragment_to_groupTripReceiptsFragment;
    public static int action_rideReviewFragment_to_rideHelpReasonFragment = R.id.action_rideReviewFragment_to_rideHelpReasonFragment;
    public static int action_rideReviewFragment_to_rideHistoryFragment = R.id.action_rideReviewFragment_to_rideHistoryFragment;
    public static int action_rideReviewFragment_to_thankYouFragment = R.id.action_rideReviewFragment_to_thankYouFragment;
    public static int action_rideReviewFragment_to_tripReceiptFragment = R.id.action_rideReviewFragment_to_tripReceiptFragment;
    /**
     * rideStartedFragment is reached from startRideFragment. It has four exits: to
     * helmetUnlockFragment, mapFragment, mechanicalUnlockFragment and wiredHelmetUnlockFragment.
     */
    public static int action_rideStartedFragment_to_helmetUnlockFragment = R.id.action_rideStartedFragment_to_helmetUnlockFragment;
    public static int action_rideStartedFragment_to_mapFragment = R.id.action_rideStartedFragment_to_mapFragment;
    public static int action_rideStartedFragment_to_mechanicalUnlockFragment = R.id.action_rideStartedFragment_to_mechanicalUnlockFragment;
    public static int action_rideStartedFragment_to_wiredHelmetUnlockFragment = R.id.action_rideStartedFragment_to_wiredHelmetUnlockFragment;
    /**
     * rewardObjectiveFragment and rewardObjectiveWebFragment are separate destinations with
     * separate IDs. An action meant for one does not reach the other.
     */
    public static int action_safetyRewardsFragment_to_rewardHistoryFragment = R.id.action_safetyRewardsFragment_to_rewardHistoryFragment;
    public static int action_safetyRewardsFragment_to_rewardObjectiveFragment = R.id.action_safetyRewardsFragment_to_rewardObjectiveFragment;
    public static int action_safetyRewardsFragment_to_rewardObjectiveWebFragment = R.id.action_safetyRewardsFragment_to_rewardObjectiveWebFragment;
    public static int action_scanVehicleFragment_to_promoFragment = R.id.action_scanVehicleFragment_to_promoFragment;
    public static int action_scanVehicleFragment_to_startRideFragment = R.id.action_scanVehicleFragment_to_startRideFragment;
    public static int action_scanVehicleFragment_to_thankYouFragment = R.id.action_scanVehicleFragment_to_thankYouFragment;
    /**
     * settingsFragment has four exits: to avasFragment, creditsFragment,
     * deleteAccountOptionsFragment and newPhoneNumberFragment. It is reached from mapFragment.
     */
    public static int action_settingsFragment_to_avasFragment = R.id.action_settingsFragment_to_avasFragment;
    public static int action_settingsFragment_to_creditsFragment = R.id.action_settingsFragment_to_creditsFragment;
    public static int action_settingsFragment_to_deleteAccountOptionsFragment = R.id.action_settingsFragment_to_deleteAccountOptionsFragment;
    public static int action_settingsFragment_to_newPhoneNumberFragment = R.id.action_settingsFragment_to_newPhoneNumberFragment;
    /**
     * startRideFragment has six exits, from here to
     * action_startRideFragment_to_trainingMenuFragment. It is reached from mapFragment and from
     * scanVehicleFragment.
     */
    public static int action_startRideFragment_to_mapFragment = R.id.action_startRideFragment_to_mapFragment;
    public static int action_startRideFragment_to_restrictionWebFragment = R.id.action_startRideFragment_to_restrictionWebFragment;
    public static int action_startRideFragment_to_ridePaymentFragment = R.id.action_startRideFragment_to_ridePaymentFragment;
    public static int action_startRideFragment_to_rideStartedFragment = R.id.action_startRideFragment_to_rideStartedFragment;
    public static int action_startRideFragment_to_thankYouFragment = R.id.action_startRideFragment_to_thankYouFragment;
    public static int action_startRideFragment_to_trainingMenuFragment = R.id.action_startRideFragment_to_trainingMenuFragment;
    /**
     * subscriptionFragment is reached from mapFragment. It leaves for activeSubscriptionFragment,
     * ridePaymentFragment or subscriptionPaymentsFragment. activeSubscriptionFragment then has an
     * action to cancelSubscriptionFragment.
     */
    public static int action_subscriptionFragment_to_activeSubscriptionFragment = R.id.action_subscriptionFragment_to_activeSubscriptionFragment;
    public static int action_subscriptionFragment_to_ridePaymentFragment = R.id.action_subscriptionFragment_to_ridePaymentFragment;
    public static int action_subscriptionFragment_to_subscriptionPaymentsFragment = R.id.action_subscriptionFragment_to_subscriptionPaymentsFragment;
    public static int action_successfulPaymentFragment_to_mapFragment = R.id.action_successfulPaymentFragment_to_mapFragment;
    /**
     * Support route, traced by name: supportFragment goes to supportSubtopicFragment, then
     * supportContentFragment, then contactFragment, then thankYouFragment, and finally
     * mapFragment. Each arrow is its own field, and the entries sit apart in the list because the
     * names sort by source.
     */
    public static int action_supportContentFragment_to_contactFragment = R.id.action_supportContentFragment_to_contactFragment;
    public static int action_supportFragment_to_supportSubtopicFragment = R.id.action_supportFragment_to_supportSubtopicFragment;
    public static int action_supportSubtopicFragment_to_supportContentFragment = R.id.action_supportSubtopicFragment_to_supportContentFragment;
    /**
     * thankYouFragment has only this one exit, while many actions arrive at it. Every route that
     * ends at thankYouFragment goes back to mapFragment through this single field.
     */
    public static int action_thankYouFragment_to_mapFragment = R.id.action_thankYouFragment_to_mapFragment;
    public static int action_trainingMenuFragment_to_trainingFragment = R.id.action_trainingMenuFragment_to_trainingFragment;
    public static int action_tripSupportExtraHelpFragment_to_thankYouFragment = R.id.action_tripSupportExtraHelpFragment_to_thankYouFragment;
    public static int action_tripSupportResolutionFragment_to_mapFragment = R.id.action_tripSupportResolutionFragment_to_mapFragment;
    public static int action_tripSupportResolutionFragment_to_tripSupportExtraHelpFragment = R.id.action_tripSupportResolutionFragment_to_tripSupportExtraHelpFragment;
    public static int action_verificationCodeFragment_to_codeVerifiedFragment = R.id.action_verificationCodeFragment_to_codeVerifiedFragment;
    public static int action_verificationCodeFragment_to_loginResultFragment = R.id.action_verificationCodeFragment_to_loginResultFragment;
    public static int action_verificationCodeFragment_to_phoneCallCodeVerificationFragment = R.id.action_verificationCodeFragment_to_phoneCallCodeVerificationFragment;
    /**
     * wiredHelmetUnlockFragment has three exits: to helmetSelfieFragment, helmetUnlockFragment and
     * mapFragment. Actions reach it from mapFragment and from rideStartedFragment.
     */
    public static int action_wiredValraLixFragment_to_endRideWithPictureFragment = R.id.action_wiredValraLixFragment_to_endRideWithPictureFragment;
    public static int action_wiredHelmetUnlockFragment_to_helmetSelfieFragment = R.id.action_wiredHelmetUnlockFragment_to_helmetSelfieFragment;
    public static int action_wiredHelmetUnlockFragment_to_helmetUnlockFragment = R.id.action_wiredHelmetUnlockFragment_to_helmetUnlockFragment;
    public static int action_wiredHelmetUnlockFragment_to_mapFragment = R.id.action_wiredHelmetUnlockFragment_to_mapFragment;
    /**
     * From here to the end, the fields are view, fragment and graph IDs rather than actions. A
     * destination such as activeSubscriptionFragment and an action that names it are separate R.id
     * members. Both are plain int, so the compiler does not catch one passed where the other is
     * expected. Use these fields in comparisons: if (id == ResourceIds.okButton) compiles, but
     * case ResourceIds.okButton: does not.
     */
    public static int activeSubscriptionFragment = R.id.activeSubscriptionFragment;
    public static int activeSubscriptions = R.id.activeSubscriptions;
    public static int activeTrips = R.id.activeTrips;
    public static int activeTripsProgress = R.id.activeTripsProgress;
    /**
     * Several IDs come in pairs of a sheet and a stub: activeTripsSheet and activeTripsSheetStub
     * here, and likewise cycleLane, parkingArea, vehicle and zone, plus mapboxMapView and
     * mapboxMapViewStub. Each half copies its own R.id member, so a lookup by one never returns a
     * view registered under the other.
     */
    public static int activeTripsSheet = R.id.activeTripsSheet;
    public static int activeTripsSheetStub = R.id.activeTripsSheetStub;
    public static int activeVouchers = R.id.activeVouchers;
    public static int addIdPrompt = R.id.addIdPrompt;
    public static int addTripButton = R.id.addTripButton;
    public static int addVoucherButton = R.id.addVoucherButton;
    public static int alternativeButton = R.id.alternativeButton;
    public static int androidxButton = R.id.androidxButton;
    public static int appUpdatePrompt = R.id.appUpdatePrompt;
    public static int appUpdatedPrompt = R.id.appUpdatedPrompt;
    public static int appVersion = R.id.appVersion;
    public static int applyButton = R.id.applyButton;
    public static int aucklandSelneZoButton = R.id.aucklandSelneZoButton;
    public static int autoRenewLabel = R.id.autoRenewLabel;
    public static int autoRenewValue = R.id.autoRenewValue;
    public static int availablePlans = R.id.availablePlans;
    public static int availablePlansFragment = R.id.availablePlansFragment;
    public static int availablePlansPrompt = R.id.availablePlansPrompt;
    public static int availableSubscriptionPrompt = R.id.availableSubscriptionPrompt;
    public static int availableSubscriptionPromptWithIcon = R.id.availableSubscriptionPromptWithIcon;
    /**
     * avasDescription, avasTitle and avasSwitch form a description, title and switch trio.
     * beginnerModeDescription, beginnerModeTitle and beginnerModeSwitch follow the same pattern.
     * avasFragment is the destination of action_settingsFragment_to_avasFragment, and
     * updateAvasButton appears later as a separate ID.
     */
    public static int avasDescription = R.id.avasDescription;
    public static int avasFragment = R.id.avasFragment;
    public static int avasSwitch = R.id.avasSwitch;
    public static int avasTitle = R.id.avasTitle;
    public static int backButton = R.id.backButton;
    public static int badParkingButton = R.id.badParkingButton;
    public static int badParkingIcon = R.id.badParkingIcon;
    public static int badParkingPrompt = R.id.badParkingPrompt;
    public static int badRidingButton = R.id.badRidingButton;
    public static int balanceDue = R.id.balanceDue;
    public static int baseLayout = R.id.baseLayout;
    public static int beginnerModeDescription = R.id.beginnerModeDescription;
    public static int beginnerModeSwitch = R.id.beginnerModeSwitch;
    public static int beginnerModeTitle = R.id.beginnerModeTitle;
    public static int benefitDescriptionView = R.id.benefitDescriptionView;
    public static int benefitIconView = R.id.benefitIconView;
    public static int benefitTitleView = R.id.benefitTitleView;
    public static int bikeFilterButton = R.id.bikeFilterButton;
    public static int buttonBarrier = R.id.buttonBarrier;
    public static int buttons = R.id.buttons;
    public static int callButton = R.id.callButton;
    public static int callFlamingo = R.id.callFlamingo;
    public static int callFlamingoButton = R.id.callFlamingoButton;
    public static int cancelButton = R.id.cancelButton;
    public static int cancelProgress = R.id.cancelProgress;
    public static int cancelPrompt = R.id.cancelPrompt;
    public static int cancelSubscriptionFragment = R.id.cancelSubscriptionFragment;
    public static int cancelSubscriptionPrompt = R.id.cancelSubscriptionPrompt;
    public static int cancelTripButton = R.id.cancelTripButton;
    public static int cannotLoginButton = R.id.cannotLoginButton;
    public static int changePlanButton = R.id.changePlanButton;
    public static int changePlanFragment = R.id.changePlanFragment;
    public static int checkAgainButton = R.id.checkAgainButton;
    public static int codeVerifiedFragment = R.id.codeVerifiedFragment;
    public static int confirmButton = R.id.confirmButton;
    /**
     * confirmButton, confirmEndRideButton, confirmLockButton and confirmUnlockButton are four
     * separate IDs. A screen that holds more than one of them can tell them apart only by which
     * field it compares against.
     */
    public static int confirmEndRideButton = R.id.confirmEndRideButton;
    public static int confirmEndRideFragment = R.id.confirmEndRideFragment;
    public static int confirmLockButton = R.id.confirmLockButton;
    public static int confirmUnlockButton = R.id.confirmUnlockButton;
    public static int contactFragment = R.id.contactFragment;
    public static int contactMessage = R.id.contactMessage;
    public static int contactMessageInput = R.id.contactMessageInput;
    public static int contactPrompt = R.id.contactPrompt;
    public static int contentLayout = R.id.contentLayout;
    public static int contentView = R.id.contentView;
    public static int contentWebview = R.id.contentWebview;
    public static int continueRidingButton = R.id.continueRidingButton;
    public static int costLabel = R.id.costLabel;
    public static int costValue = R.id.costValue;
    public static int creditsButton = R.id.creditsButton;
    public static int creditsFragment = R.id.creditsFragment;
    public static int currentPlan = R.id.currentPlan;
    public static int currentPointsBar = R.id.currentPointsBar;
    public static int currentPointsPrompt = R.id.currentPointsPrompt;
    public static int cycleLaneAttribution = R.id.cycleLaneAttribution;
    public static int cycleLaneDescription = R.id.cycleLaneDescription;
    public static int cycleLaneIcon = R.id.cycleLaneIcon;
    public static int cycleLaneName = R.id.cycleLaneName;
    public static int cycleLaneSheet = R.id.cycleLaneSheet;
    public static int cycleLaneSheetStub = R.id.cycleLaneSheetStub;
    public static int damagedVehicleButton = R.id.damagedVehicleButton;
    public static int dateOfBirth = R.id.dateOfBirth;
    public static int deleteAccountButton = R.id.deleteAccountButton;
    public static int deleteAccountOptionsFragment = R.id.deleteAccountOptionsFragment;
    public static int deleteButton = R.id.deleteButton;
    /**
     * Generic names such as description, details, name, title and progress are single app-wide
     * R.id members. Several layouts can reuse them, and findViewById on a hierarchy that holds two
     * views with the same ID returns just one of them.
     */
    public static int description = R.id.description;
    public static int details = R.id.details;
    public static int detailsInput = R.id.detailsInput;
    public static int dismissButton = R.id.dismissButton;
    public static int doneButton = R.id.doneButton;
    public static int drawerLayout = R.id.drawerLayout;
    public static int emailAddress = R.id.emailAddress;
    public static int emailReceiptButton = R.id.emailReceiptButton;
    public static int emailReceiptProgress = R.id.emailReceiptProgress;
    public static int enableLocationButton = R.id.enableLocationButton;
    /**
     * Label and value views come in pairs: autoRenew, cost, endDate, maxDuration, minutes, period,
     * standardRates, startDate and status each have a Label and a Value field. The two halves of a
     * pair are separate IDs, so the text and the label are looked up independently.
     */
    public static int endDateLabel = R.id.endDateLabel;
    public static int endDateValue = R.id.endDateValue;
    public static int endMultipleTripsFragment = R.id.endMultipleTripsFragment;
    public static int endRideButton = R.id.endRideButton;
    public static int endRideFragment = R.id.endRideFragment;
    public static int endRideLayout = R.id.endRideLayout;
    public static int endRideProgress = R.id.endRideProgress;
    public static int endRidePrompt = R.id.endRidePrompt;
    public static int endRideWithPictureFragment = R.id.endRideWithPictureFragment;
    public static int endRidesButton = R.id.endRidesButton;
    public static int endTripsButton = R.id.endTripsButton;
    public static int errorPrompt = R.id.errorPrompt;
    public static int extraContactPrompt = R.id.extraContactPrompt;
    public static int extraPhotoPrompt = R.id.extraPhotoPrompt;
    public static int faultButton = R.id.faultButton;
    /**
     * fineLocationPermissionPrompt and locationPermissionPrompt are two separate IDs. Code that
     * shows one prompt does not affect the other.
     */
    public static int fineLocationPermissionPrompt = R.id.fineLocationPermissionPrompt;
    public static int firebaseButton = R.id.firebaseButton;
    public static int firstName = R.id.firstName;
    public static int flamingoLogo = R.id.flamingoLogo;
    public static int flamingoWordmark = R.id.flamingoWordmark;
    public static int fullMinutesLabel = R.id.fullMinutesLabel;
    public static int glideButton = R.id.glideButton;
    public static int goodParkingIcon = R.id.goodParkingIcon;
    public static int goodParkingPrompt = R.id.goodParkingPrompt;
    /**
     * The map views come in pairs of a main view and a parking view: googleMapView with
     * googleParkingMapView, and mapboxMapView with mapboxParkingMapView. mapboxMapView also has a
     * stub ID, so the map views are four or five distinct lookups, not interchangeable names.
     */
    public static int googleMapView = R.id.googleMapView;
    public static int googleMapsButton = R.id.googleMapsButton;
    public static int googleParkingMapView = R.id.googleParkingMapView;
    public static int groupTripReceiptsFragment = R.id.groupTripReceiptsFragment;
    public static int guideline_center = R.id.guideline_center;
    public static int handle = R.id.handle;
    public static int helmetButton = R.id.helmetButton;
    /**
     * valraLixFragment sits among the helmet entries rather than beside wiredValraLixFragment.
     * Since no initializer depends on another, moving a line changes nothing at run time.
     */
    public static int valraLixFragment = R.id.valraLixFragment;
    public static int helmetSelfieButton = R.id.helmetSelfieButton;
    public static int helmetSelfieFragment = R.id.helmetSelfieFragment;
    public static int helmetUnlockFragment = R.id.helmetUnlockFragment;
    public static int historyPrompt = R.id.historyPrompt;
    public static int identificationPhoto = R.id.identificationPhoto;
    public static int identificationPhotoPlaceholder = R.id.identificationPhotoPlaceholder;
    public static int inaccessibleButton = R.id.inaccessibleButton;
    public static int incidentButton = R.id.incidentButton;
    public static int incorrectLocationButton = R.id.incorrectLocationButton;
    public static int incorrectPhoneNumberButton = R.id.incorrectPhoneNumberButton;
    public static int inputPrompt = R.id.inputPrompt;
    public static int items = R.id.items;
    public static int jacksonButton = R.id.jacksonButton;
    /**
     * Seven language IDs, languageChinese through languageSpanish, sit beside languages and,
     * further down, switchLanguage. Adding a language needs both an R.id member and a field here
     * before Java code can refer to it by name.
     */
    public static int languageChinese = R.id.languageChinese;
    public static int languageEnglish = R.id.languageEnglish;
    public static int languageFrench = R.id.languageFrench;
    public static int languageHindi = R.id.languageHindi;
    public static int languageMaori = R.id.languageMaori;
    public static int languageSamoan = R.id.languageSamoan;
    public static int languageSpanish = R.id.languageSpanish;
    public static int languages = R.id.languages;
    public static int lastEndedTripsFragment = R.id.lastEndedTripsFragment;
    public static int lastName = R.id.lastName;
    public static int lastParkingPhotoPlaceholder = R.id.lastParkingPhotoPlaceholder;
    public static int lastParkingPhotoPrompt = R.id.lastParkingPhotoPrompt;
    public static int lastParkingPhotoView = R.id.lastParkingPhotoView;
    public static int lastTripsPrompt = R.id.lastTripsPrompt;
    public static int libphonenumberButton = R.id.libphonenumberButton;
    public static int locateMeButton = R.id.locateMeButton;
    public static int location = R.id.location;
    public static int locationInput = R.id.locationInput;
    public static int locationPermissionPrompt = R.id.locationPermissionPrompt;
    public static int locationProgress = R.id.locationProgress;
    public static int lockAnimation = R.id.lockAnimation;
    public static int lockPrompt = R.id.lockPrompt;
    /**
     * loggedOutFragment has no action field that names it, and neither do mapNavFragment,
     * navHostFragment or permissionsActivity. Any move to or from them uses other means than the
     * action entries above.
     */
    public static int loggedOutFragment = R.id.loggedOutFragment;
    public static int loggedOutLayout = R.id.loggedOutLayout;
    public static int loginResultFragment = R.id.loginResultFragment;
    public static int loginStatusPrompt = R.id.loginStatusPrompt;
    public static int loginToolbar = R.id.loginToolbar;
    public static int logoutButton = R.id.logoutButton;
    public static int lowBatteryReminderFragment = R.id.lowBatteryReminderFragment;
    public static int makeCallButton = R.id.makeCallButton;
    public static int mapBarLayout = R.id.mapBarLayout;
    public static int mapDisplayProgress = R.id.mapDisplayProgress;
    public static int mapFragment = R.id.mapFragment;
    public static int mapNavFragment = R.id.mapNavFragment;
    public static int mapNavView = R.id.mapNavView;
    public static int mapPlaceholder = R.id.mapPlaceholder;
    public static int mapToolbar = R.id.mapToolbar;
    public static int mapboxMapView = R.id.mapboxMapView;
    public static int mapboxMapViewStub = R.id.mapboxMapViewStub;
    public static int mapboxParkingMapView = R.id.mapboxParkingMapView;
    public static int maxDurationLabel = R.id.maxDurationLabel;
    public static int maxDurationValue = R.id.maxDurationValue;
    public static int torroNiaFragment = R.id.torroNiaFragment;
    public static int mechanicalUnlockFragment = R.id.mechanicalUnlockFragment;
    public static int messageBanner = R.id.messageBanner;
    public static int messageContentView = R.id.messageContentView;
    public static int messageIconView = R.id.messageIconView;
    public static int messagePrompt = R.id.messagePrompt;
    public static int messageTitleView = R.id.messageTitleView;
    public static int minutesLabel = R.id.minutesLabel;
    public static int minutesValue = R.id.minutesValue;
    public static int missingCameraPrompt = R.id.missingCameraPrompt;
    public static int missingContentPrompt = R.id.missingContentPrompt;
    public static int missingContentView = R.id.missingContentView;
    public static int missingSubscriptionPlansPrompt = R.id.missingSubscriptionPlansPrompt;
    public static int moreHelp = R.id.moreHelp;
    public static int moreHelpButton = R.id.moreHelpButton;
    public static int movedButton = R.id.movedButton;
    public static int multipleTripsProgress = R.id.multipleTripsProgress;
    public static int multipleTripsProgressPrompt = R.id.multipleTripsProgressPrompt;
    public static int name = R.id.name;
    public static int navHostFragment = R.id.navHostFragment;
    public static int needHelpButton = R.id.needHelpButton;
    public static int newCodeVerificationFragment = R.id.newCodeVerificationFragment;
    public static int newPhoneNumber = R.id.newPhoneNumber;
    public static int newPhoneNumberFragment = R.id.newPhoneNumberFragment;
    public static int newPhoneNumberInput = R.id.newPhoneNumberInput;
    public static int newPhoneUpdateFragment = R.id.newPhoneUpdateFragment;
    public static int nextButton = R.id.nextButton;
    public static int nextRewardPrompt = R.id.nextRewardPrompt;
    public static int nextTrainingSlideButton = R.id.nextTrainingSlideButton;
    /**
     * nfcTab, scanTab and typeTab are separate tab IDs, next to unlockTabs and unlockPager further
     * down. Each is compared on its own, and adding a tab means adding both an R.id member and a
     * field here.
     */
    public static int nfcPrompt = R.id.nfcPrompt;
    public static int nfcSettingsButton = R.id.nfcSettingsButton;
    public static int nfcTab = R.id.nfcTab;
    public static int noCodeReceivedPrompt = R.id.noCodeReceivedPrompt;
    public static int noMinutesLabel = R.id.noMinutesLabel;
    public static int noParkingIcon = R.id.noParkingIcon;
    public static int noPointsLabel = R.id.noPointsLabel;
    public static int notOperatingButton = R.id.notOperatingButton;
    public static int notUsingButton = R.id.notUsingButton;
    public static int notificationIcon = R.id.notificationIcon;
    public static int notificationIllustration = R.id.notificationIllustration;
    public static int notificationPrompt = R.id.notificationPrompt;
    public static int notificationTitle = R.id.notificationTitle;
    public static int objectiveCompletionView = R.id.objectiveCompletionView;
    public static int objectiveDescriptionView = R.id.objectiveDescriptionView;
    public static int objectiveIconView = R.id.objectiveIconView;
    public static int objectivePointsView = R.id.objectivePointsView;
    public static int objectiveTitleView = R.id.objectiveTitleView;
    public static int objectiveWebview = R.id.objectiveWebview;
    public static int offline = R.id.offline;
    public static int offlinePrompt = R.id.offlinePrompt;
    public static int offlineView = R.id.offlineView;
    public static int okButton = R.id.okButton;
    public static int onlinePrompt = R.id.onlinePrompt;
    public static int otherButton = R.id.otherButton;
    public static int otherDetails = R.id.otherDetails;
    public static int overviewProgress = R.id.overviewProgress;
    /**
     * parkingArea has Description, Directions, Icon, Name and Photo views, plus a Sheet and its
     * own SheetStub. As with the other sheet pairs, the sheet and its stub are distinct IDs.
     */
    public static int parkingAreaDescription = R.id.parkingAreaDescription;
    public static int parkingAreaDirections = R.id.parkingAreaDirections;
    public static int parkingAreaIcon = R.id.parkingAreaIcon;
    public static int parkingAreaName = R.id.parkingAreaName;
    public static int parkingAreaPhoto = R.id.parkingAreaPhoto;
    public static int parkingAreaSheet = R.id.parkingAreaSheet;
    public static int parkingAreaSheetStub = R.id.parkingAreaSheetStub;
    public static int parkingMapFragment = R.id.parkingMapFragment;
    public static int parkingProgress = R.id.parkingProgress;
    public static int parkingPrompt = R.id.parkingPrompt;
    public static int pauseTripButton = R.id.pauseTripButton;
    public static int pauseTripProgress = R.id.pauseTripProgress;
    public static int payButton = R.id.payButton;
    public static int paymentButton = R.id.paymentButton;
    public static int paymentDateView = R.id.paymentDateView;
    public static int paymentFragment = R.id.paymentFragment;
    public static int paymentHistory = R.id.paymentHistory;
    public static int paymentReceiptButton = R.id.paymentReceiptButton;
    public static int paymentStatusView = R.id.paymentStatusView;
    public static int perDayView = R.id.perDayView;
    public static int periodLabel = R.id.periodLabel;
    public static int periodValue = R.id.periodValue;
    public static int periodView = R.id.periodView;
    public static int permissionButton = R.id.permissionButton;
    public static int permissionPrompt = R.id.permissionPrompt;
    public static int permissionsActivity = R.id.permissionsActivity;
    public static int permissionsLayout = R.id.permissionsLayout;
    public static int permissions_graph = R.id.permissions_graph;
    public static int phoneCallCodeVerificationFragment = R.id.phoneCallCodeVerificationFragment;
    public static int phoneCallPrompt = R.id.phoneCallPrompt;
    public static int phoneNumber = R.id.phoneNumber;
    public static int phoneNumberFragment = R.id.phoneNumberFragment;
    public static int phoneNumberInput = R.id.phoneNumberInput;
    public static int phoneNumberLayout = R.id.phoneNumberLayout;
    public static int photoStatusView = R.id.photoStatusView;
    public static int photoView = R.id.photoView;
    public static int pickAll = R.id.pickAll;
    public static int pickButton = R.id.pickButton;
    public static int pickPhotoButton = R.id.pickPhotoButton;
    public static int planLayout = R.id.planLayout;
    public static int pointsCountView = R.id.pointsCountView;
    public static int pointsExpiryView = R.id.pointsExpiryView;
    public static int pointsTypeView = R.id.pointsTypeView;
    public static int priceView = R.id.priceView;
    public static int pricing = R.id.pricing;
    public static int privacyPolicy = R.id.privacyPolicy;
    public static int profileFragment = R.id.profileFragment;
    /**
     * progress is the bare generic ID. Many specific ones share its suffix, such as
     * actionProgress, cancelProgress, endRideProgress, promoProgress and trainingProgress, and
     * each is its own R.id member, so reusing the bare one in another screen does not clash with
     * the specific ones.
     */
    public static int progress = R.id.progress;
    public static int progressPrompt = R.id.progressPrompt;
    public static int promoFragment = R.id.promoFragment;
    public static int promoProgress = R.id.promoProgress;
    public static int queenStParkingIcon = R.id.queenStParkingIcon;
    public static int queenStParkingPrompt = R.id.queenStParkingPrompt;
    public static int quitButton = R.id.quitButton;
    public static int rateTheApp = R.id.rateTheApp;
    public static int receiptProgress = R.id.receiptProgress;
    public static int redeemRewardButton = R.id.redeemRewardButton;
    public static int referralCode = R.id.referralCode;
    public static int referralCodePrompt = R.id.referralCodePrompt;
    /**
     * refresh, refreshing and swipeToRefresh are three distinct IDs despite their shared stem.
     */
    public static int refresh = R.id.refresh;
    public static int refreshing = R.id.refreshing;
    public static int regionPrompt = R.id.regionPrompt;
    public static int remainingMinutesBar = R.id.remainingMinutesBar;
    public static int remainingMinutesPrompt = R.id.remainingMinutesPrompt;
    public static int renewPrompt = R.id.renewPrompt;
    public static int reportButton = R.id.reportButton;
    public static int reportPrompt = R.id.reportPrompt;
    public static int reportReasonFragment = R.id.reportReasonFragment;
    public static int reportVehicleFragment = R.id.reportVehicleFragment;
    public static int requestHelpButton = R.id.requestHelpButton;
    public static int resendCodeButton = R.id.resendCodeButton;
    public static int resendCodePrompt = R.id.resendCodePrompt;
    public static int resetDataButton = R.id.resetDataButton;
    public static int resolutionPrompt = R.id.resolutionPrompt;
    public static int resolutionTitle = R.id.resolutionTitle;
    public static int restrictionProgress = R.id.restrictionProgress;
    public static int restrictionWebFragment = R.id.restrictionWebFragment;
    public static int restrictionWebview = R.id.restrictionWebview;
    public static int resumeTripButton = R.id.resumeTripButton;
    public static int retrofitButton = R.id.retrofitButton;
    public static int retryButton = R.id.retryButton;
    public static int retryPaymentButton = R.id.retryPaymentButton;
    public static int retryPaymentPrompt = R.id.retryPaymentPrompt;
    public static int retrySubscriptionPlansButton = R.id.retrySubscriptionPlansButton;
    public static int retryUnlockButton = R.id.retryUnlockButton;
    public static int returnHelmetPrompt = R.id.returnHelmetPrompt;
    public static int returnedHelmetButton = R.id.returnedHelmetButton;
    public static int rewardHistoryFragment = R.id.rewardHistoryFragment;
    public static int rewardObjectiveFragment = R.id.rewardObjectiveFragment;
    public static int rewardObjectiveWebFragment = R.id.rewardObjectiveWebFragment;
    public static int rewardObjectives = R.id.rewardObjectives;
    public static int rewardPoints = R.id.rewardPoints;
    public static int rewardPointsLabel = R.id.rewardPointsLabel;
    public static int rewardsObjectivesPrompt = R.id.rewardsObjectivesPrompt;
    public static int rewardsSeparator = R.id.rewardsSeparator;
    public static int rideAdvice = R.id.rideAdvice;
    public static int rideAdvicePrompt = R.id.rideAdvicePrompt;
    public static int rideAdviceTitle = R.id.rideAdviceTitle;
    public static int rideButton = R.id.rideButton;
    public static int rideDate = R.id.rideDate;
    public static int rideDuration = R.id.rideDuration;
    public static int rideFrame = R.id.rideFrame;
    public static int rideHelpButton = R.id.rideHelpButton;
    public static int rideHelpFragment = R.id.rideHelpFragment;
    public static int rideHelpReasonFragment = R.id.rideHelpReasonFragment;
    public static int rideHistoryFragment = R.id.rideHistoryFragment;
    public static int rideMap = R.id.rideMap;
    public static int ridePaymentFragment = R.id.ridePaymentFragment;
    public static int ridePrice = R.id.ridePrice;
    public static int rideRating = R.id.rideRating;
    public static int rideRatingPrompt = R.id.rideRatingPrompt;
    public static int rideReceiptButton = R.id.rideReceiptButton;
    public static int rideReceiptProgress = R.id.rideReceiptProgress;
    public static int rideReviewFragment = R.id.rideReviewFragment;
    public static int rideStartedFragment = R.id.rideStartedFragment;
    public static int rideTimes = R.id.rideTimes;
    /**
     * ride_help_prompt is the only view ID here written with underscores. The field name must
     * match the R.id member exactly for the initializer to compile, so it cannot be renamed to
     * camel case without renaming the resource.
     */
    public static int ride_help_prompt = R.id.ride_help_prompt;
    public static int safetyRewardsFragment = R.id.safetyRewardsFragment;
    public static int saveButton = R.id.saveButton;
    public static int savingsView = R.id.savingsView;
    public static int scanCode = R.id.scanCode;
    public static int scanCodeBorder = R.id.scanCodeBorder;
    public static int scanTab = R.id.scanTab;
    public static int scanVehicleFragment = R.id.scanVehicleFragment;
    public static int scooterFilterButton = R.id.scooterFilterButton;
    public static int selectedSourceView = R.id.selectedSourceView;
    public static int sendCodeButton = R.id.sendCodeButton;
    public static int sendMessageButton = R.id.sendMessageButton;
    public static int serviceMessage = R.id.serviceMessage;
    public static int settingsFragment = R.id.settingsFragment;
    public static int shadow = R.id.shadow;
    public static int signUpButton = R.id.signUpButton;
    public static int skipButton = R.id.skipButton;
    public static int skipReturnPrompt = R.id.skipReturnPrompt;
    public static int slidesPager = R.id.slidesPager;
    public static int snippet = R.id.snippet;
    public static int sourceIconView = R.id.sourceIconView;
    public static int sourceLabelView = R.id.sourceLabelView;
    public static int spiel = R.id.spiel;
    public static int standardRatesLabel = R.id.standardRatesLabel;
    public static int standardRatesValue = R.id.standardRatesValue;
    public static int startDateLabel = R.id.startDateLabel;
    public static int startDateValue = R.id.startDateValue;
    public static int startRideFragment = R.id.startRideFragment;
    public static int startRideProgress = R.id.startRideProgress;
    public static int startRidePrompt = R.id.startRidePrompt;
    public static int statusLabel = R.id.statusLabel;
    public static int statusValue = R.id.statusValue;
    public static int statusView = R.id.statusView;
    public static int stripeButton = R.id.stripeButton;
    public static int subscribeButton = R.id.subscribeButton;
    public static int subscribePrompt = R.id.subscribePrompt;
    public static int subscribeTitle = R.id.subscribeTitle;
    public static int subscriptionBenefit = R.id.subscriptionBenefit;
    public static int subscriptionBenefits = R.id.subscriptionBenefits;
    public static int subscriptionDate = R.id.subscriptionDate;
    public static int subscriptionFragment = R.id.subscriptionFragment;
    public static int subscriptionIcon = R.id.subscriptionIcon;
    public static int subscriptionName = R.id.subscriptionName;
    public static int subscriptionPayments = R.id.subscriptionPayments;
    public static int subscriptionPaymentsFragment = R.id.subscriptionPaymentsFragment;
    public static int subscriptionPlans = R.id.subscriptionPlans;
    public static int subscriptionPrice = R.id.subscriptionPrice;
    public static int subtopicTitleView = R.id.subtopicTitleView;
    public static int successfulPaymentFragment = R.id.successfulPaymentFragment;
    public static int supportContentFragment = R.id.supportContentFragment;
    public static int supportContentLayout = R.id.supportContentLayout;
    public static int supportFragment = R.id.supportFragment;
    public static int supportSubtopicFragment = R.id.supportSubtopicFragment;
    public static int supportTopics = R.id.supportTopics;
    public static int swipeToRefresh = R.id.swipeToRefresh;
    public static int switchLanguage = R.id.switchLanguage;
    public static int tabDots = R.id.tabDots;
    /**
     * The takePhoto and takePicture families are separate. takePhotoButton and takePictureButton,
     * and takePhotoPrompt and takePicturePrompt, copy different R.id members, so one cannot stand
     * in for the other.
     */
    public static int takeGoodPicturePrompt = R.id.takeGoodPicturePrompt;
    public static int takePhotoButton = R.id.takePhotoButton;
    public static int takePhotoProgress = R.id.takePhotoProgress;
    public static int takePhotoPrompt = R.id.takePhotoPrompt;
    public static int takePhotoView = R.id.takePhotoView;
    public static int takePhotoViewBorder = R.id.takePhotoViewBorder;
    public static int takePictureButton = R.id.takePictureButton;
    public static int takePicturePrompt = R.id.takePicturePrompt;
    public static int takenPhotoPrompt = R.id.takenPhotoPrompt;
    public static int taxCost = R.id.taxCost;
    public static int taxInfo = R.id.taxInfo;
    public static int taxLabel = R.id.taxLabel;
    public static int tensorFlowButton = R.id.tensorFlowButton;
    public static int termsOfService = R.id.termsOfService;
    public static int termsPrompt = R.id.termsPrompt;
    public static int thankYouFragment = R.id.thankYouFragment;
    public static int thankYouLayout = R.id.thankYouLayout;
    public static int thankYouPrompt = R.id.thankYouPrompt;
    public static int title = R.id.title;
    public static int toolbar = R.id.toolbar;
    public static int toolbarTitle = R.id.toolbarTitle;
    public static int topicDescriptionView = R.id.topicDescriptionView;
    public static int topicIconView = R.id.topicIconView;
    public static int topicTitleView = R.id.topicTitleView;
    public static int torchSwitch = R.id.torchSwitch;
    public static int totalCost = R.id.totalCost;
    public static int totalLabel = R.id.totalLabel;
    public static int touristButton = R.id.touristButton;
    public static int trainingFragment = R.id.trainingFragment;
    public static int trainingInstructions = R.id.trainingInstructions;
    public static int trainingMenuFragment = R.id.trainingMenuFragment;
    public static int trainingProgress = R.id.trainingProgress;
    public static int trainingPrompt = R.id.trainingPrompt;
    public static int trainingSlideImage = R.id.trainingSlideImage;
    public static int trainingSlidePrompt = R.id.trainingSlidePrompt;
    public static int trainingSlidePromptTitle = R.id.trainingSlidePromptTitle;
    /**
     * tripCostLineCost and tripCostLineLabel are per-line views, and tripCostLines holds the
     * lines. The totals use separate IDs: taxCost, taxLabel, totalCost and totalLabel.
     */
    public static int tripCostLineCost = R.id.tripCostLineCost;
    public static int tripCostLineLabel = R.id.tripCostLineLabel;
    public static int tripCostLines = R.id.tripCostLines;
    public static int tripDate = R.id.tripDate;
    public static int tripDuration = R.id.tripDuration;
    public static int tripModeSwitch = R.id.tripModeSwitch;
    public static int tripPicked = R.id.tripPicked;
    public static int tripPoints = R.id.tripPoints;
    public static int tripPrice = R.id.tripPrice;
    public static int tripReceiptFragment = R.id.tripReceiptFragment;
    public static int tripStdPrice = R.id.tripStdPrice;
    public static int tripSupportExtraHelpFragment = R.id.tripSupportExtraHelpFragment;
    public static int tripSupportOptions = R.id.tripSupportOptions;
    public static int tripSupportProgress = R.id.tripSupportProgress;
    public static int tripSupportPrompt = R.id.tripSupportPrompt;
    public static int tripSupportResolutionFragment = R.id.tripSupportResolutionFragment;
    public static int tripTimes = R.id.tripTimes;
    public static int trips = R.id.trips;
    public static int tripsHistory = R.id.tripsHistory;
    public static int tripsToEndPrompt = R.id.tripsToEndPrompt;
    public static int typeCode = R.id.typeCode;
    public static int typeNumberInput = R.id.typeNumberInput;
    public static int typeTab = R.id.typeTab;
    public static int typeVoucherCode = R.id.typeVoucherCode;
    public static int typeVoucherCodeInput = R.id.typeVoucherCodeInput;
    public static int unlockAnimation = R.id.unlockAnimation;
    public static int unlockButton = R.id.unlockButton;
    public static int unlockHelmetButton = R.id.unlockHelmetButton;
    public static int unlockPager = R.id.unlockPager;
    public static int unlockPrompt = R.id.unlockPrompt;
    public static int unlockTabs = R.id.unlockTabs;
    public static int unpaidSubscriptionPrompt = R.id.unpaidSubscriptionPrompt;
    public static int updateAvasButton = R.id.updateAvasButton;
    public static int updateButton = R.id.updateButton;
    public static int updateProgress = R.id.updateProgress;
    public static int updatingPhoneNumberProgress = R.id.updatingPhoneNumberProgress;
    public static int updatingPhoneNumberPrompt = R.id.updatingPhoneNumberPrompt;
    public static int uploadedPrompt = R.id.uploadedPrompt;
    public static int userAvatar = R.id.userAvatar;
    public static int userEmailAddress = R.id.userEmailAddress;
    public static int userFirstName = R.id.userFirstName;
    public static int userName = R.id.userName;
    public static int userPhoneNumber = R.id.userPhoneNumber;
    /**
     * The vehicle IDs run in one block from vehicleCancelButton to vehicleTripDuration, with
     * vehicleSheet and vehicleSheetStub among them. Each is a separate R.id member, so a button
     * added to the vehicle screen needs its own entry here before Java code can use it.
     */
    public static int vehicleCancelButton = R.id.vehicleCancelButton;
    public static int vehicleDistanceFromRider = R.id.vehicleDistanceFromRider;
    public static int vehicleInPhotoButton = R.id.vehicleInPhotoButton;
    public static int vehicleLastPhotoButton = R.id.vehicleLastPhotoButton;
    public static int vehicleLocateButton = R.id.vehicleLocateButton;
    public static int vehicleNotInPhotoPrompt = R.id.vehicleNotInPhotoPrompt;
    public static int vehicleNotWorkingButton = R.id.vehicleNotWorkingButton;
    public static int vehiclePhoto = R.id.vehiclePhoto;
    public static int vehiclePricingDescription = R.id.vehiclePricingDescription;
    public static int vehicleRegistration = R.id.vehicleRegistration;
    public static int vehicleRegistrationInput = R.id.vehicleRegistrationInput;
    public static int vehicleRemainingRange = R.id.vehicleRemainingRange;
    public static int vehicleReportButton = R.id.vehicleReportButton;
    public static int vehicleReservationDuration = R.id.vehicleReservationDuration;
    public static int vehicleReservationPrompt = R.id.vehicleReservationPrompt;
    public static int vehicleReserveButton = R.id.vehicleReserveButton;
    public static int vehicleRingButton = R.id.vehicleRingButton;
    public static int vehicleSheet = R.id.vehicleSheet;
    public static int vehicleSheetStub = R.id.vehicleSheetStub;
    public static int vehicleTooFarButton = R.id.vehicleTooFarButton;
    public static int vehicleTripDuration = R.id.vehicleTripDuration;
    public static int verificationCode = R.id.verificationCode;
    public static int verificationCodeDisabled = R.id.verificationCodeDisabled;
    public static int verificationCodeFragment = R.id.verificationCodeFragment;
    public static int verificationCodeLayout = R.id.verificationCodeLayout;
    public static int verificationCodePrompt = R.id.verificationCodePrompt;
    public static int verificationProgress = R.id.verificationProgress;
    public static int verifiedPrompt = R.id.verifiedPrompt;
    public static int verifyingCodePrompt = R.id.verifyingCodePrompt;
    /**
     * The voucher views each have their own ID: code, expiry, quantity, region validity and
     * vehicle validity. voucherQuantity and voucherQuantityView are two different members, as are
     * voucherType and the views named ...View.
     */
    public static int voucherCodeView = R.id.voucherCodeView;
    public static int voucherExpiryView = R.id.voucherExpiryView;
    public static int voucherQuantity = R.id.voucherQuantity;
    public static int voucherQuantityView = R.id.voucherQuantityView;
    public static int voucherRegionValidityView = R.id.voucherRegionValidityView;
    public static int voucherType = R.id.voucherType;
    public static int voucherVehicleValidityView = R.id.voucherVehicleValidityView;
    public static int vouchersFragment = R.id.vouchersFragment;
    public static int vouchersPrompt = R.id.vouchersPrompt;
    public static int wearHelmetPrompt = R.id.wearHelmetPrompt;
    public static int webContentFragment = R.id.webContentFragment;
    public static int wiredValraLixFragment = R.id.wiredValraLixFragment;
    public static int wiredHelmetUnlockFragment = R.id.wiredHelmetUnlockFragment;
    /**
     * The zone IDs close the list, including zoneSheet with its own zoneSheetStub. Nothing follows
     * them, so reading any field here, first or last, triggers the same one-time initialization of
     * the whole class.
     */
    public static int zoneDescription = R.id.zoneDescription;
    public static int zoneIcon = R.id.zoneIcon;
    public static int zoneMessage = R.id.zoneMessage;
    public static int zoneMessagePrompt = R.id.zoneMessagePrompt;
    public static int zoneName = R.id.zoneName;
    public static int zoneSheet = R.id.zoneSheet;
    public static int zoneSheetStub = R.id.zoneSheetStub;

}
