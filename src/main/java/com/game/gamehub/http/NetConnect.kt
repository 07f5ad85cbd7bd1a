/*
 * Contract for the two server requests, which LinkServer implements.
 */
package com.game.gamehub.http

interface NetConnect {

    interface info {
        fun getGames(messageCallBack: MessageCallBack.GetGames, titleName: String)

        fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup)
    }
}
