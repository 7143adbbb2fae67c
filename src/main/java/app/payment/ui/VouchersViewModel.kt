package app.payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.payment.api.VoucherApi
import app.payment.list.VoucherSummary
import app.realm.RealmLiveDataFactory
import app.viewmodel.Event
import app.viewmodel.StoreSource
import com.miroza.android.payment.model.Voucher
import kotlinx.coroutines.launch
import network.fetch.ApiResourceFetcher
import network.fetch.NetworkViewModel

class VouchersViewModel : NetworkViewModel<List<Voucher>>(ApiResourceFetcher()) {

    /**
     * This store is cleared in onCleared, so its Realm-backed state lasts only as long as this
     * view model.
     */
    val clearStore = VoucherStore()

    override fun onCleared() {
        clearStore.clear()
    }

    val voucherSummaries = MediatorLiveData<List<VoucherSummary>>()
    val selectedVoucher = MediatorLiveData<Voucher>()

    /**
     * The Realm source is attached only when the store already has a Realm instance. Without one,
     * the summaries and the selection only see results that come through the fetcher.
     */
    init {
        // Mirror the vouchers stored in Realm into the store's result
        val realm = clearStore.realm.value
        val storeResult = clearStore.result
        if (realm != null) {
            storeResult.addSource(
                RealmLiveDataFactory.fromResults(realm.q0(Voucher::class.java).d()),
                StoreSource(clearStore, "VOUCHER_ACTIVE", realm)
            )
        }
        // Fetched results go into the store, and the Realm source then shows them through
        // storeResult.
        clearStore.setRealmSource(fetcher.resultLiveData)

        // Every store update rebuilds the whole summary list from the latest voucher list.
        voucherSummaries.addSource(storeResult) { events: Event<Pair<String, List<Voucher>>> ->
            voucherSummaries.value = events.value.second.map {
                VoucherSummary(
                    id = it.id,
                    value = it.value,
                    expires = it.expires
                )
            }
        }

        // Select the unexpired voucher that expires first
        selectedVoucher.addSource(storeResult) { vouchersResult: Event<Pair<String, List<Voucher>>> ->
            viewModelScope.launch(block = EarliestVoucherSelector(vouchersResult, this))
        }
    }

    /**
     * Results from this request go through the fetcher into the store, which replaces every saved
     * voucher.
     */
    fun fetchActiveVouchers() {
        fetchIfAllowed("VOUCHER_ACTIVE") {
            getService<VoucherApi>().fetchActive()
        }
    }
}
