package app.datastore

import android.content.Context
import app.data.files.StoreFiles
import app.ui.PanelController
import app.ui.PanelState
import kotlin.jvm.functions.Function0

/**
 * Function shared by two call sites: [caseIndex] 0 resolves the store file of a [DataStoreDelegate],
 * any other value closes the panel controller and resets the panel state.
 */
class StoreInitializer(
    val caseIndex: Int,
    val target: Any,
    val owner: Any,
) : Function0<Any> {
    /**
     * Each branch casts target and owner to fixed types, so a caller pairing the wrong caseIndex
     * with its arguments fails with a ClassCastException here.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val applicationContext = target as Context
                val delegate = owner as DataStoreDelegate
                return StoreFiles.resolve(
                    applicationContext,
                    delegate.name
                )
            }
            else -> {
                // The controller is closed before the status is reset, so observers of the status
                // never see Initial while the panel is still open.
                val m = owner as PanelController
                m.close()
                val observer = PanelState.Status.Initial
                val state = target as PanelState
                state.status.setValue(observer)
                return Unit
            }
        }
    }
}
