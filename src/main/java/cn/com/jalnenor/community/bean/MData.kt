/*
 * Immutable page of Message entries with its paging details: position, page size, totals and
 * neighbouring page numbers.
 */
package cn.com.jalnenor.community.bean

/**
 * All paging flags and numbers are stored as given; nothing here checks that they agree with list
 * or with each other.
 */
data class MData(
    val endRow: Int,
    val firstPage: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val lastPage: Int,
    val list: List<Message>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val navigatepageNums: List<Int>,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val total: Int
)
