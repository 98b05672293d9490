package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

/**
 * Declaration order fixes each entry's ordinal and its place in entries; append new types rather
 * than reorder if anything relies on those.
 */
@Immutable
enum class BgMobThemeResourceType : MobThemeResourceType {
    // 物 Notification 通知
    MobBgNotificationPrimary,
    MobBgNotificationSecondary,
    MobBgNotificationWarning,
    MobBgNotificationDangerous,
    MobBgNotificationWarningCalm,

    // 物 Overlay オーバーレイ
    MobBgOverlay,
    MobBgOverlayError,
    MobBgOverlayIntense,
    MobBgOverlaySecondary,
    MobBgOverlaySuccess,

    // 物 Badge バッジ
    MobBgBadgeMuted,

    // 物 File ファイル
    MobBgFile,
    MobBgFileUpload,

    // 物 Label ラベル
    MobBgLabelBlue,
    MobBgLabelRed,
    MobBgLabelOrange,
    MobBgLabelGreen,

    // 物 Message メッセージ
    MobBgMsgError,
    MobBgMsgReceived,
    MobBgMsgSent,

    // 物 Primary プライマリー
    MobBgPrimary,
    MobBgSecondary,
    MobBgSelectedPrimary,
    MobBgSelectedSecondary,
    MobBgTertiary,
    MobBgAccented,
    MobBgSkeleton,
}
