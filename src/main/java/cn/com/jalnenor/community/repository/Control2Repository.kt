package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository

/**
 * Second repository of the control screen; it holds its own Retrofit client and disposables,
 * apart from ControlRepository's.
 */
class Control2Repository : ApiRepository()
