package net.evvotec.sip.ui.mvp.model.suggestions

import android.content.Context
import net.evvotec.sip.data.datasource.storages.IGlobalStorage

/** Gives the suggestions presenter the context its texts are read from. */
class UiSuggestionsMapper(val context: Context, val storage: IGlobalStorage)
