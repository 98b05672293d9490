/*
 * Either pushes favorites and PPN changes or fetches the current lists, depending on what the
 * block set, and returns the server's FavoritesAndPPNListEntity subscribed on the io scheduler.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.data.datasource.rest.apis.api.FavoritesApi
import net.evvotec.sip.data.model.contact.FavoritesAndPPNListEntity
import net.evvotec.sip.data.model.contact.FavoritesAndPPNUpdateListEntity
import net.evvotec.sip.utils.rx.Rx2Schedulers

class FavoritesPPNsWrapper(
    val api: FavoritesApi,
) {

    fun updateFavoritesAndPPN(
        block: FavoritesAndPPNUpdateListEntity.() -> Unit,
    ): SingleSubscribeOn<FavoritesAndPPNListEntity> {
        // The block only configures this freshly created entity; its hasUpdates result alone picks
        // between the update and the fetch request below.
        val params = FavoritesAndPPNUpdateListEntity().apply(block)

        val observable = if (params.hasUpdates()) {
            // Update favorites and PPN numbers on server side
            api.updateFavoritesAndPPN(params)
        } else {
            // Fetch favorites and PPN numbers from server side
            api.getFavoritesAndPPN("no-cache")
        }

        return SingleSubscribeOn(observable, Rx2Schedulers.io())
    }
}
