package com.game.gamehub.http

object Url {
    // The setting gamehub.baseUrl points the app at another catalogue server.
    val baseUrl: String = System.getProperty("gamehub.baseUrl", "http://203.0.113.10:9090/blog/")
}
