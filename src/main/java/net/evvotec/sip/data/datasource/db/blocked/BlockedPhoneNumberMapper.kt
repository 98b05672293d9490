package net.evvotec.sip.data.datasource.db.blocked

import javax.inject.Inject
import net.evvotec.sip.data.model.blocked.BlockedPhoneNumberEntity
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType

/**
 * Maps blocked numbers between the domain, the REST API (scope and type by enum name) and the
 * blocked_numbers table. Unknown or missing scope/type values map to null in the table and to
 * USER / FULL in the domain.
 */
class BlockedPhoneNumberMapper @Inject constructor() {

    fun mapToApiEntity(number: BlockedPhoneNumber) =
        BlockedPhoneNumberEntity(number.phoneNumber, number.scope.name, number.type.name)

    fun mapToDbEntity(number: BlockedPhoneNumber) = BlockedPhoneNumberDbEntity(
        number.phoneNumber,
        BlockedPhoneNumberScopeEntity.entries.firstOrNull { it.name == number.scope.name },
        BlockedPhoneNumberTypeEntity.entries.firstOrNull { it.name == number.type.name }
    )

    fun mapToDbEntities(numbers: List<BlockedPhoneNumber>) = numbers.map(::mapToDbEntity)

    fun mapFromDbEntity(entity: BlockedPhoneNumberDbEntity) =
        toDomain(entity.phoneNumber, entity.scope?.name, entity.type?.name)

    fun mapFromDbEntities(entities: List<BlockedPhoneNumberDbEntity>) = entities.map(::mapFromDbEntity)

    fun mapFromApiEntities(entities: List<BlockedPhoneNumberEntity>) =
        entities.map { toDomain(it.phoneNumber, it.scope, it.type) }

    private fun toDomain(phoneNumber: String, scope: String?, type: String?) = BlockedPhoneNumber(
        phoneNumber,
        BlockedPhoneNumberType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: BlockedPhoneNumberType.FULL,
        BlockedPhoneNumberScope.entries.firstOrNull { it.name.equals(scope, ignoreCase = true) } ?: BlockedPhoneNumberScope.USER
    )
}
