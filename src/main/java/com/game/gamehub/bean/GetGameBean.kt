/*
 * Data wraps a Body holding paging, artStatus and title fields, all defaulting to zero or empty.
 */
package com.game.gamehub.bean

class GetGameBean {
    data class Data(
        var body: Body = Body(),
    )
    data class Body(
        var artStatus: Int = 0,
        var pageNum: Int = 0,
        var pageSize: Int = 0,
        var title: String = ""
    )
}
