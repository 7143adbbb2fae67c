package app.payment.ui

import com.miroza.android.payment.model.Voucher
import app.viewmodel.RealmStore
import io.realm.Realm

class VoucherStore : RealmStore<Voucher>() {
    /**
     * Every stored voucher is deleted before the new list is written. The result is the latest
     * fetch only, with no merging.
     */
    override fun replaceAll(realm: Realm, newItems: List<Voucher>) {
        // Remove any existing voucher entries
        realm.c0(Voucher::class.java)

        // Create any new voucher entries
        realm.b0(newItems)
    }
}
