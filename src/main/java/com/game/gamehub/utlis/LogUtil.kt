/*
 * Logging helpers, where e splits long messages into 3072-character pieces, all written at debug
 * level.
 */
package com.game.gamehub.utlis

import android.util.Log

object LogUtil {

    fun e(tag:String?, msg:String?){ // 信息太长,分段打印
        var msg : String = msg ?: ""
        // A null or empty tag, or a null or empty message, logs nothing.
        if(tag == null || tag.isEmpty() || msg.isEmpty())
            return
        val segmentSize = 3072
        // For example, a 7000-character message prints as pieces of 3072, 3072 and 856 characters.
        if (msg.length > segmentSize ) {
            while (true){
            if (msg.length <= segmentSize) break
                // 截取前3072个字符打印,并从msg中去掉
                val logContent = msg.substring(0, segmentSize )
                msg = msg.substring(segmentSize)
                Log.d(tag, logContent)
            }
            //打印剩余部分
            Log.d(tag, msg)
        } else {
            Log.d(tag, msg)
        }
    }


    fun d(tag: String?, msg: String?) {
        // A null msg throws NullPointerException here.
        Log.d(tag, msg!!)
    }
}
