package cn.com.jalnenor.community.widgets.grid

/**
 * The image URLs of one post, for its nine-cell grid.
 */
class GridPost(val mImgUrlList: List<String>?)
