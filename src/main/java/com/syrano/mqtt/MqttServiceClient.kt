package com.syrano.mqtt

import android.content.Context
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence

/**
 * Paho client for one broker and client id. Unsent QoS 1/2 messages are kept in the app's files
 * folder, so a persistent session survives a restart. Errors never reach the caller as exceptions:
 * a failed connect goes to its listener, other failures are logged.
 */
class MqttServiceClient(context: Context, serverUrl: String, clientId: String) {
    private val client = MqttAsyncClient(
        serverUrl, clientId, MqttDefaultFilePersistence(context.filesDir.absolutePath)
    )

    var mqttCallback: MqttCallback? = null
        set(value) {
            field = value
            client.setCallback(value)
        }

    val isConnected: Boolean
        get() = client.isConnected

    fun connect(options: MqttConnectOptions, userContext: Any?, listener: IMqttActionListener) {
        try {
            client.connect(options, userContext, listener)
        } catch (e: MqttException) {
            // Already connected or connecting: reported like any failed connect.
            listener.onFailure(null, e)
        }
    }

    /** Waits up to a second for the broker, so that close can follow at once. */
    fun disconnect() {
        run("disconnect") { client.disconnect(0).waitForCompletion(1000) }
    }

    fun close() {
        run("close") { client.close() }
    }

    fun subscribe(topic: String, qos: Int) {
        run("subscribe") { client.subscribe(topic, qos) }
    }

    fun unsubscribe(topic: String) {
        run("unsubscribe") { client.unsubscribe(topic) }
    }

    fun publish(topic: String, message: MqttMessage) {
        run("publish") { client.publish(topic, message) }
    }

    private fun run(action: String, block: () -> Unit) {
        try {
            block()
        } catch (e: MqttException) {
            Log.e("MqttServiceClient", "$action: ${e.message}")
        }
    }
}
