/*
 * Drops the service's controller reference and publishes false on the shared vpnRunning stream.
 */
package app.vpn

import ai.syrania.brabevel.android.vpn.BrabeVelService

class ClearServiceReferenceAction(private val service: BrabeVelService) : () -> Unit {
    override fun invoke() {
        service.controller = null
        BrabeVelService.vpnRunning.onNext(false)
    }
}
