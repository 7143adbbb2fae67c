// Not compiled (kept out of sources.list): the branches of InteractorUpdater.invoke() other than
// selector 3, moved here unchanged. Selectors 0, 1 and 4 are Compose and Stripe internals merged
// into the class by the minifier (SwitchSpec and the saved payment methods content restarting
// themselves, a Stripe text element's length check). Selectors 2, 5, 6 and the rest register the
// observers of SafetyRewardsFragment, HelmetUnlockFragment, DeleteAccountOptionsFragment and
// TorroNiaFragment; those fragments register their observers themselves and nothing in the build
// builds an InteractorUpdater with those selectors.
package app.ui.switches

import app.payment.ui.UserViewModel
import androidx.lifecycle.k0_2
import callbacks.StatusCallback
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.valralix.HelmetUnlockFragment.PermissionStateObserver
import com.miroza.android.valralix.HelmetUnlockFragment.StatusUpdateFailureHandler
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.torronia.TorroNiaFragment
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.subscriptions.SubscriptionPaymentsFragment
import com.miroza.android.tool.ButtonWithProgress
import composable.ComposableLambda
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import mapping.StateMapper
import app.torronia.TripTorroNiaListType
import network.fetch.FetchingManager
import recompose.ComposeUpdateScope
import runtime.Composer
import paymentsheet.ui.SavedPaymentMethodInteractor
import paymentsheet.ui.SavedPaymentMethodsContent
import app.ui3.FunctionObserver
import app.ui3.ScannedHelmetStatusViewModel
import app.subscriptions.ui.SubscriptionPaymentsProvider
import app.subscriptions.ui.UserSubscriptionProvider

            // Registered by SwitchSpec.ShowLinkContent as its restart update. It re-runs that
            // function with the same content and fixed flags from updateFlags(7), not the flags of
            // the first call.
            0 -> {
                // receiver must be the ComposableLambda and p1 the Composer, and either cast
                // throws ClassCastException before the call runs; p2 is never read, and the Unit
                // returned below is the only result the caller sees.
                SwitchSpec.ShowLinkContent(receiver as ComposableLambda, p1 as Composer, ComposeUpdateScope.updateFlags(7))
                return Unit
            }
            /**
             * || tests the length first and stops when it passes, so the receiver is cast and its
             * c read only for a string that is too short. Example: "abc" with a minimum of 2 is
             * true at once even if the receiver has another type, while "a" with a minimum of 2
             * casts the receiver and throws ClassCastException when it is not a b_2.
             */
            1 -> {
                // A null minimum counts as 0, so any string passes then. Example: "abc" with 4
                // passes only when the receiver's c is true; "abcd" with 4 passes regardless.
                return (p1 as String).length >= ((p2 as Int?) ?: 0) ||
                    (receiver as com.stripe.android.uicore.elements.b_2).c
            }
            // Registration order is the order of the source file's own comments. Each observer is
            // tied to fragment.a0(), and every callback is bound to this fragment instance.
            2 -> {
                // The cast to ScopedViewModelProvider still runs and throws on a wrong p1 even
                // though this branch never reads it; the three reward view models come from the
                // fragment's own properties instead.
                val provider = p1 as ScopedViewModelProvider
                // The source of the two screen-wide streams, online and statuses, which are
                // observed before any reward model is read.
                val fetchingManager = p2 as FetchingManager
                // Each handler below gets the fragment, its class, a method name and a JVM
                // descriptor such as
                // onOverview(Lcom/miroza/android/safetyrewards/model/RewardOverview;)V, meaning
                // one RewardOverview argument and a void result. These strings name fragment
                // methods and their parameter types, so they go stale if such a method is renamed
                // or retyped. Success data is wrapped in NamedCallback and fetch states in
                // FetchStatusObserver.
                val fragment = receiver as SafetyRewardsFragment

                // State observer
                fetchingManager.online.observe(fragment.a0(), SafetyRewardsFragment.OnlineObserver(fragment))

                // Reward states observer
                fetchingManager.statuses.observe(fragment.a0(), SafetyRewardsFragment.NetworkStateObserver(fragment))

                // Reward overview model
                val model = fragment.overviewViewModel.value

                // Reward overview Success observer
                model.resource.data.observe(
                    fragment.a0(),
                    NamedCallback(
                        SafetyRewardsFragment::class.java.name,
                        SafetyRewardsFragment.OverviewHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onOverview",
                            "onOverview(Lcom/miroza/android/safetyrewards/model/RewardOverview;)V",
                            0
                        )
                    )
                )

                // Reward overview Fetching observer
                model.resource.status.observe(
                    fragment.a0(),
                    FetchStatusObserver(
                        SafetyRewardsFragment.OverviewErrorHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onFetchingOverview",
                            "onFetchingOverview(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )

                // Reward objectives model
                val objectiveModel = fragment.objectivesViewModel.value
                // Reward objectives Success observer
                objectiveModel.resource.data.observe(
                    fragment.a0(),
                    NamedCallback(
                        SafetyRewardsFragment::class.java.name,
                        SafetyRewardsFragment.ObjectivesHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onObjectives",
                            "onObjectives(Ljava/util/List;)V",
                            0
                        )
                    )
                )

                // Reward objectives Fetching observer
                objectiveModel.resource.status.observe(
                    fragment.a0(),
                    FetchStatusObserver(
                        SafetyRewardsFragment.ObjectivesErrorHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onFetchingObjectives",
                            "onFetchingObjectives(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )

                // Reward redeem viewModel
                val redeemModel = fragment.redeemViewModel.value

                // Reward redeemed Fetching observer
                redeemModel.resource.status.observe(
                    fragment.a0(),
                    FetchStatusObserver(
                        SafetyRewardsFragment.RedeemErrorHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onRewardRedeemStatus",
                            "onRewardRedeemStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )

                // Reward redeemed Success observer
                redeemModel.resource.data.observe(
                    fragment.a0(),
                    NamedCallback(
                        SafetyRewardsFragment.RedeemedHandler(
                            1,
                            fragment,
                            SafetyRewardsFragment::class.java,
                            "onRewardRedeemed",
                            "onRewardRedeemed(Lcom/miroza/android/safetyrewards/model/RewardRedeemed;)V",
                            0
                        )
                    )
                )
                // The provider argument is cast but not used in this branch.
                return Unit
            }
            // Same restart pattern as selector 0, using flags from updateFlags(1) and the saved
            // payment methods content.
            4 -> {
                // Casts receiver to SavedPaymentMethodInteractor and p1 to Composer, as selector 0
                // does; p2 is never read, and the call's own result is dropped in favour of Unit.
                SavedPaymentMethodsContent.show(receiver as SavedPaymentMethodInteractor, p1 as Composer, ComposeUpdateScope.updateFlags(1))
                return Unit
            }
            /**
             * Registers the helmet unlock screen's observers and, unlike selector 2, takes its
             * view models from the provider and stores them on the fragment.
             */
            5 -> {
                // Read twice here, for a ValraLixStore and a ScannedHelmetStatusViewModel; the
                // ValraLixStore is the view model that reports helmet events per trip and keeps
                // lock states in Realm.
                val provider = p1 as ScopedViewModelProvider
                // Used for the online stream and handed to the helmet store's attach; its statuses
                // stream is not observed in this branch.
                val fetchingManager = p2 as FetchingManager
                // A receiver of another type throws ClassCastException here, before any observer
                // is registered, so a wrong type leaves nothing half-registered.
                val fragment = receiver as HelmetUnlockFragment

                // State observer
                fetchingManager.online.observe(fragment.a0(), FunctionObserver(
                    PermissionStateObserver(
                        1,
                        fragment,
                        HelmetUnlockFragment::class.java,
                        "onOnline",
                        "onOnline(Lcom/miroza/android/tool/Event;)V",
                        0
                    )
                ))

                // Unlock model
                fragment.helmetStatusViewModel = provider.getViewModel(ValraLixStore::class.java)
                // The fetching manager is attached right after the view model is obtained and
                // before its status observer is added.
                fragment.helmetStatusViewModel.attach(fetchingManager)

                // Unlock progress observer
                fragment.helmetStatusViewModel.resource.status.observe(
                    fragment.a0(),
                    FetchStatusObserver(
                    StatusUpdateFailureHandler(
                        1,
                        fragment,
                        HelmetUnlockFragment::class.java,
                        "onResourceStatus",
                        "onResourceStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                        0
                    ))
                )

                // Helmet Scanner model
                val scannedModel = provider.getViewModel(ScannedHelmetStatusViewModel::class.java)
                // The field is set before the derived source is built, so the fragment holds the
                // view model before any observed value arrives.
                fragment.scannedHelmetStatusViewModel = scannedModel
                // The observer watches the result of k0_2.a, not the raw data of the scanned
                // helmet model.
                k0_2.a(scannedModel.resource.data, StateMapper(scannedModel, 6)).observe(
                    fragment.a0(),
                    FunctionObserver(StatusCallback(5))
                )
                // Three observers are now registered: online, the helmet store's fetch status and
                // the mapped scanned helmet data.
                return Unit
            }
            /**
             * Registers the delete-account screen's observers; this is the only branch where one
             * of them depends on the fragment's state at the time it runs.
             */
            6 -> {
                // Read once, for the UserViewModel, which is stored on the fragment before its
                // status observer is attached, so that observer sits on the very model the
                // fragment holds.
                val provider = p1 as ScopedViewModelProvider
                // Serves both the online stream and the statuses stream that the
                // ButtonStatusObserver filters by tag.
                val fetchingManager = p2 as FetchingManager
                // The binding is read once when this branch runs, so whether the progress observer
                // is added depends on the binding at that moment; its deactivateButton is cast to
                // ButtonWithProgress and throws ClassCastException if it is another view type.
                val fragment = receiver as DeleteAccountOptionsFragment

                // State observer
                fetchingManager.online.observe(fragment.a0(), DeleteAccountOptionsFragment.OnlineStatusObserver(fragment))

                // Deleting progress observer
                val binding = fragment.binding
                // With no binding, the deactivate button gets no progress observer, but the online
                // and failure observers are still registered.
                if (binding != null) {
                    // Only statuses tagged "USER_DEACTIVATE" drive the deactivate button's
                    // progress.
                    fetchingManager.statuses.observe(
                        fragment.a0(),
                        ButtonStatusObserver(
                            arrayOf("USER_DEACTIVATE"),
                            binding.deactivateButton as ButtonWithProgress
                        )
                    )
                }

                // User account viewmodel
                fragment.viewModel = provider.getViewModel(UserViewModel::class.java)

                // Deleting failure observer
                fragment.viewModel.resource.status.observe(
                    fragment.a0(),
                    DeleteAccountOptionsFragment.DeletingUserObserver(fragment)
                )
                // Two or three observers are now registered, depending on whether the binding was
                // present.
                return Unit
            }
            else -> {
                // Any selector outside 0–6 lands here, so the receiver must then be a
                // TorroNiaFragment.
                val provider = p1 as ScopedViewModelProvider
                // Feeds the online and statuses observers; statuses goes to ActionStatusObserver
                // with no tag filter given here, unlike selector 6.
                val fetchingManager = p2 as FetchingManager
                // From here the provider supplies three view models in order: the mechanical lock
                // list, which is observed for data and fetch status, then the end-trip handler and
                // the helmet lock store. Example: with a TorroNiaFragment as receiver, four
                // observers are registered in all, two on fetchingManager and two on the lock list
                // model's resource.
                val fragment = receiver as TorroNiaFragment

                // State observer
                fetchingManager.online.observe(fragment.a0(), TorroNiaFragment.OnlineObserver(fragment))

                // Actions progress observer
                fetchingManager.statuses.observe(fragment.a0(), TorroNiaFragment.ActionStatusObserver(fragment))

                // Fetch mechanical lock viewModel
                fragment.torroNiaViewModel = provider.getViewModel(TripTorroNiaListType::class.java)

                // Fetch mechanical lock Success observer
                fragment.torroNiaViewModel.resource.data.observe(
                    fragment.a0(),
                    NamedCallback(
                        TorroNiaFragment::class.java.name,
                        TorroNiaFragment.LockStatusHandler(
                            1,
                            fragment,
                            TorroNiaFragment::class.java,
                            "onTorroNiaStatus",
                            "onTorroNiaStatus(Ljava/util/List;)V",
                            0
                        )
                    )
                )

                // Fetch progress observer
                fragment.torroNiaViewModel.resource.status.observe(
                    fragment.a0(),
                    FetchStatusObserver(
                        TorroNiaFragment.ResourceStatusHandler(
                            1,
                            fragment,
                            TorroNiaFragment::class.java,
                            "onResourceStatus",
                            "onResourceStatus(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )

                // EndTrip Handler Viewmodel
                fragment.endTripHandler = provider.getViewModel(EndTripHandler::class.java)

                // Helmet lock store Viewmodel
                fragment.valraLixStore = provider.getViewModel(ValraLixStore::class.java)
                // The end-trip and helmet lock view models are stored on the fragment with no
                // observer here.
                return Unit
            }
