package com.syrano.mqtt.manager

/**
 * What MqttManager reports: connect results (a lost connection counts as a failed one), the text
 * of each message that arrives on a subscribed topic, and each finished publish.
 */
interface MqttMessageCallback {
    fun onConnectSuccess()

    fun onConnectFailed()

    fun onMessage(message: String)

    fun onPublishComplete()
}
