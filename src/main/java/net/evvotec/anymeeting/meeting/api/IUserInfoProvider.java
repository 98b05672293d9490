package net.evvotec.anymeeting.meeting.api;

import androidx.annotation.Nullable;

/** The host app's signed-in user, as the meeting module sees it. */
public interface IUserInfoProvider {

    boolean isLoggedIn();

    @Nullable
    String getUserAvatar();

    @Nullable
    String getUserName();

    @Nullable
    String getUserEmail();
}
