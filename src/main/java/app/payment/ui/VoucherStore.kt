package app.payment.ui

import com.miroza.android.payment.model.Voucher
import app.viewmodel.RealmStore
import io.realm.Realm

class VoucherStore : RealmStore<Voucher>(), ClearableViewModel {
    /** The owning view model is cleared: the store's Realm is closed. */
    override fun clear() = closeRealm()

    /**
     * Every stored voucher is deleted before the new list is written. The result is the latest
     * fetch only, with no merging.
     */
    override fun replaceItems(realm: Realm, newItems: List<Voucher>) {
        // Remove any existing voucher entries
        realm.delete(Voucher::class.java)

        // Create any new voucher entries
        realm.insertOrUpdate(newItems)
    }
}
