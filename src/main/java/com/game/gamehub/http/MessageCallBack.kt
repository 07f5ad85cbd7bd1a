/*
 * Callback contracts for the two requests: success gets the parsed response, error a failed
 * request, and systemError a reply with a non-success code.
 */
package com.game.gamehub.http

import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import java.text.ParseException

interface MessageCallBack {

    interface GetGames {
        @Throws(ParseException::class)
        fun getGames(response: GetGameGsonBean.Response)
        fun error()
        fun systemError()
    }

    interface GetQQGroup {
        fun getQQGroup(response: QQMessage.Response)
        fun error()
        fun systemError()
    }

}
