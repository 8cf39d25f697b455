package com.jalnenor.storemodule.adapter

/** A tab of the product pages. */
typealias TabEntity = cn.com.jalnenor.community.domain.TabEntity
