/*
 * Gson data holders for a paged notice-list reply, nesting Response, then its Data page, then
 * Result entries; default values give each class a no-argument constructor, so JSON keys that are
 * missing keep these defaults.
 */
package com.game.gamehub.gsonbean

import com.google.gson.annotations.SerializedName

class QQMessage {
    /**
     * The JSON key "data" fills message, while msg holds the reply's text.
     */
    data class Response(
        var code: Int = 0,
        @SerializedName("data")
        var message: Data = Data(),
        var msg: String = ""
    )

    /**
     * One page of notices, with paging counts alongside the entries.
     */
    data class Data(
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var result: List<Result> = listOf(),
        var totalPages: Int = 0,
        var totalSize: Int = 0
    )

    /**
     * A single notice.
     */
    data class Result(
        var createBy: String = "",
        var createTime: String = "",
        var noticeContent: String = "",
        var noticeId: Int = 0,
        var noticeStatus: Boolean = false,
        var noticeTitle: String = "",
        var noticeType: Int = 0,
        var updateTime: String = ""
    )
}
