/*
 * Builds one MQTT client and its connect options from the given credentials, and wraps outgoing
 * text into non-retained MQTT messages. Connecting is left to the caller, which passes
 * connectOptions to client.
 */
package com.syrano.mqtt.manager

import android.content.Context
import com.syrano.mqtt.MqttServiceClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class MQTTHelper(
    context: Context,
    clientId: String,
    serverUrl: String,
    name: String,
    pass: String,
) {
    val client: MqttServiceClient
    val connectOptions: MqttConnectOptions

    init {
        client = MqttServiceClient(context, serverUrl, clientId)
        connectOptions = MqttConnectOptions()
        connectOptions.apply {
            // A persistent session keeps subscriptions and queued QoS 1 and 2 messages on the
            // broker across reconnects.
            isCleanSession = false
            connectionTimeout = 60
            keepAliveInterval = 30
            userName = name
            password = pass.toCharArray()
        }
    }

    fun publish(topic: String, message: String, qos: Int) {
        val mqttMessage = MqttMessage()
        mqttMessage.isRetained = false
        // Kotlin's toByteArray encodes the text as UTF-8.
        mqttMessage.payload = message.toByteArray()
        mqttMessage.qos = qos
        client.publish(topic, mqttMessage)
    }

}
