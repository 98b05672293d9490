package net.evvotec.sip.ui.mvp.model.applink
