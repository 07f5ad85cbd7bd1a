/*
 * Gson model of a paged article response: Response wraps Data, whose result list groups Article
 * entries under a type string, each article carrying its Tag list. Every property has a default,
 * so an empty instance can be built without JSON.
 */
package com.game.gamehub.gsonbean

import com.google.gson.annotations.SerializedName

class GetGameGsonBean {

    data class Response(
        var code: Int = 0,
        @SerializedName("data")
        var message: Data = Data(),
        var msg: String = ""
    )

    data class Data(
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var result: MutableList<Result> = ArrayList(),
        var totalPages: Int = 0,
        var totalSize: Int = 0
    )

    data class Result(
        var articles: List<Article> = ArrayList(),
        var type: String = ""
    )

    data class Article(
        var artStatus: Int = 0,
        var author: String = "",
        var categoryId: Int = 0,
        var categoryName: String = "",
        var commentableId: Any = Any(),
        var content: String = "",
        var createTime: String = "",
        var description: String = "",
        var id: Int = 0,
        var imageUrl: String = "",
        var tagIdList: Any = Any(),
        var tagList: MutableList<Tag> = ArrayList(),
        var title: String = "",
        var totalWords: Int = 0,
        var updateTime: String = "",
        var userId: Int = 0,
        var views: Int = 0
    )

    data class Tag(
        var createTime: Any = Any(),
        var id: Int = 0,
        var tagName: String = "",
        var updateTime: Any = Any()
    )
}
