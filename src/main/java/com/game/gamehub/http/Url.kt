package com.game.gamehub.http

object Url {
    val baseUrl = "http://203.0.113.10:9090/blog/"
}
