/*
 * Declares the MQTT calls the app uses: startMqtt opens a broker session with credentials and a
 * callback, and the other calls then reconnect, disconnect, report state or handle topics.
 */
package com.syrano.mqtt.manager

import android.content.Context

interface IMqttManager {
    fun startMqtt(
        context: Context,
        clientId: String,
        serverUrl: String,
        name: String,
        password: String,
        mqttMessageCallback: MqttMessageCallback?,
    )

    fun reConnect()

    fun disconnect()

    fun isConnected(): Boolean

    fun subscribe(topic: String, qos: Int)

    fun unSubscribe(topic: String)

    fun publish(topic: String, message: String, qos: Int)
}
