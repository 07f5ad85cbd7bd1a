/*
 * Data wraps a Body of page number and size, both defaulting to zero.
 */
package com.game.gamehub.bean

class GetQQGroupBean {
    data class Data(
        var body: Body = Body(),
    )
    data class Body(
        var pageNum: Int = 0,
        var pageSize: Int = 0
    )
}
