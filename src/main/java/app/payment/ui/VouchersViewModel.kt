/*
 * Holds vouchers in a Realm-backed VoucherStore and feeds the vouchers screen from that store.
 * Each store event updates a plain list, per-type summaries and an auto-selected voucher. The
 * store observes the fetcher's results, and clearing the view model clears the store.
 * fetchActiveVouchers starts a fetch under the "VOUCHER_ACTIVE" key.
 */
package app.payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.payment.api.VoucherApi
import app.viewmodel.Event
import app.viewmodel.RealmResultsFetcher
import com.miroza.android.payment.model.Voucher
import kotlinx.coroutines.launch
import livedata.toLiveResults
import androidx.lifecycle.map
import vouchers.VoucherTypeSummary

class VouchersViewModel : FetchViewModel<List<Voucher>>() {

    /**
     * It must stay declared before currentList and init, which read it, because Kotlin runs
     * property initializers and init blocks in textual order.
     */
    val clearStore = VoucherStore()

    override fun onCleared() {
        clearStore.clear()
    }

    val voucherSummaries = MediatorLiveData<List<VoucherTypeSummary>>()
    val selectedVoucher = MediatorLiveData<Voucher>()

    // The vouchers screen observes the fetch, the network and the stored vouchers under these names.
    val networkStatus
        get() = fetchingStatus

    val isOnline
        get() = network

    val statusEvent
        get() = fetcher.statusLiveData

    /**
     * Each event's pair carries a key and a voucher list; only the list is kept here.
     */
    val currentList = clearStore.resultsLiveData.map { it.content.second }

    init {
        // Mirror the vouchers stored in Realm into the store's result
        val realm = clearStore.realm.value
        val storeResult = clearStore.resultsLiveData
        // If the store has no open Realm at construction, the Realm query is never added as a
        // source.
        if (realm != null) {
            storeResult.addSource(
                realm.where(Voucher::class.java).findAll().toLiveResults(),
                RealmResultsFetcher(clearStore, "VOUCHER_ACTIVE", realm)
            )
        }
        clearStore.observeRealm(fetcher.resultLiveData)

        // Every store event recomputes the summaries through VoucherTotalsAction.
        voucherSummaries.addSource(storeResult) { events: Event<Pair<String, List<Voucher>>> ->
            VoucherTotalsAction(events, this).invoke()
        }

        // Select the unexpired voucher that expires first
        selectedVoucher.addSource(storeResult) { vouchersResult: Event<Pair<String, List<Voucher>>> ->
            viewModelScope.launch(block = EarliestVoucherSelector(vouchersResult, this))
        }
    }

    fun fetchActiveVouchers() {
        // This is the same key that the init block gives to RealmResultsFetcher.
        fetchIfAllowed("VOUCHER_ACTIVE") {
            getService(VoucherApi::class.java).fetchActive()
        }
    }
}
