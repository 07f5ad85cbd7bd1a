/*
 * Holds one game entry's image, name, download, type, selection and install fields, each with a
 * default, and reuses the Tag type from GetGameGsonBean for its mutable tag list.
 */
package com.game.gamehub.bean

import com.game.gamehub.gsonbean.GetGameGsonBean

data class RightGameData(
    var image: String = "1",
    var createTime: String = "1970-01-01",
    var gameName: String = "",
    var downLoadUrl: String = "www.baidu.com",
    var type: Int = 1,
    var textName: String = "",
    var isSelect: Boolean = false,
    var tagList: MutableList<GetGameGsonBean.Tag> = ArrayList(),
    var isInstall: Boolean = false,
    var packageName: String = ""
)
