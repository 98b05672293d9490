package net.evvotec.sip.data.model.fmfm.mapper

import net.evvotec.sip.data.model.fmfm.FmFmSettingsEntity
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings

/** Server settings to the domain's: "Sequential" rings in turn, any other strategy all at once; "extension" members are contacts. */
class FmFmSettingsMapper {
    fun map(entity: FmFmSettingsEntity) = FmFmSettings(
        FmFmRingSettings(
            if (entity.strategy == "Sequential") FmFmRingSettings.RingOrder.SEQUENTIAL else FmFmRingSettings.RingOrder.SIMULTANEOUS,
            entity.delay
        ),
        entity.members.orEmpty().mapTo(mutableListOf()) { member ->
            FmFmSettings.Rule(
                member.number.orEmpty(), member.ringDelay,
                if (member.type == "extension") FmFmSettings.Rule.Type.CONTACT else FmFmSettings.Rule.Type.NUMBER,
                member.enabled
            )
        }
    )
}
