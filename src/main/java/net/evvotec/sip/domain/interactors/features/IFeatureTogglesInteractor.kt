package net.evvotec.sip.domain.interactors.features

/** Keeps the app's components enabled as the user's features allow, while started. */
interface IFeatureTogglesInteractor {
    fun startManageFeatureComponents()

    fun stopManageFeatureComponents()
}
