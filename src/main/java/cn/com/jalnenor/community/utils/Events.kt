package cn.com.jalnenor.community.utils

/**
 * Events of the community RxBus. They carry nothing: the receiver re-reads what changed.
 */

/** A user signed in (User.currentUser holds the account). */
class LoginEvent

/** The user signed out. */
class LogoutEvent

/** The WeChat sign-in found an account bound to the WeChat user: finish the sign-in with it. */
class LoginWX

/** The WeChat sign-in found no bound account: a phone number and SMS code must bind one. */
class LoginWXSMS

/** A WeChat share came back. */
class ShareWX

/** The profile of the signed-in user changed. */
class UpdateUserEvent

/** A post changed (liked, collected, deleted, commented). */
class UpdatePostEvent

/** The comments of a post changed. */
class UpdateCommnetEvent

/** The find page should reload its banner. */
class RefreshBanner

/** Unread comment notices: dot on the first message tab. */
class ShowDotOne

/** Unread follow/like/collect notices: dot on the second message tab. */
class ShowDotTwo

/** Unread system notices: dot on the third message tab. */
class ShowDotThree

/** The comment notices were read: hide the dot of the first message tab. */
class HideMsgOne

/** The follow/like/collect notices were read: hide the dot of the second message tab. */
class HideMsgTwo

/** The system notices were read: hide the dot of the third message tab. */
class HideMsgThree
