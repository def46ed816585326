/*
 * Keeps a single shared MQTT session behind IMqttManager. startMqtt builds an MQTTHelper and
 * connects, after which subscribe, unSubscribe, publish, isConnected and reConnect act on that
 * helper, and disconnect closes and drops it. The two inner listeners pass connection outcomes,
 * incoming messages and delivery acknowledgements to the messageCallback set when the helper was
 * created. Before startMqtt or after disconnect, each call only logs a warning, and isConnected
 * returns false.
 */
package com.syrano.mqtt.manager

import android.content.Context
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

open class MqttManager : IMqttManager {
    /**
     * Null until startMqtt and again after disconnect, and each operation checks it first.
     */
    var helper: MQTTHelper? = null
    var messageCallback: MqttMessageCallback? = null

    val callback = MessageCallback()
    val actionListener = ActionListener()

    companion object {
        var instance: MqttManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): IMqttManager {
            // @Synchronized keeps two first callers from each creating a manager.
            if (instance == null) {
                instance = MqttManager()
            }
            return instance as MqttManager
        }
    }

    override fun disconnect() {
        helper?.let {
            it.client.disconnect()
            it.client.close()
            // Cleared so the next startMqtt builds a new MQTTHelper rather than reusing this
            // closed client.
            helper = null
            Log.e("MqttManager", "断开连接")
        } ?: run {
            Log.e("MqttManager", "请先启动mqtt !!!")
        }
    }

    override fun isConnected(): Boolean {
        // The logging block runs only on the null branch, so a started but disconnected client
        // returns false without logging.
        return helper?.client?.isConnected ?: false.apply {
            Log.e("MqttManager", "请先启动mqtt !!!")
        }
    }

    override fun reConnect() {
        helper?.let {
            // The callback is set again before connecting so incoming messages keep reaching this
            // manager.
            it.client.mqttCallback = callback
            it.client.connect(it.connectOptions, null, actionListener)
            Log.e("MqttManager", "reConnect")
        } ?: run {
            Log.e("MqttManager", "reConnect 请先启动mqtt !!!")
        }
    }

    override fun startMqtt(
        context: Context,
        clientId: String,
        serverUrl: String,
        name: String,
        password: String,
        mqttMessageCallback: MqttMessageCallback?,
    ) {
        Log.e(
            "MqttManager",
            "startMqtt --> clientId" + "$clientId, serverUrl = $serverUrl, name = $name, password = ****"
        )
        // On later calls the new clientId, server, credentials and callback are ignored, and the
        // existing helper simply connects again.
        if (helper == null) {
            messageCallback = mqttMessageCallback
            helper = MQTTHelper(context, clientId, serverUrl, name, password)
        }
        helper!!.apply {
            client.mqttCallback = callback
            client.connect(connectOptions, null, actionListener)
        }
    }

    override fun subscribe(topic: String, qos: Int) {
        helper?.let {
            it.client.subscribe(topic, qos)
            Log.e("MqttManager", "订阅,topic---->$topic")
        } ?: run {
            Log.e("MqttManager", "请先启动mqtt !!!")
        }
    }

    override fun unSubscribe(topic: String) {
        helper?.let {
            it.client.unsubscribe(topic)
            Log.e("MqttManager", "注销mqtt,topic---->$topic")
        } ?: run {
            Log.e("MqttManager", "请先启动mqtt !!!")
        }
    }

    override fun publish(topic: String, message: String, qos: Int) {
        helper?.let {
            it.publish(topic, message, qos)
            Log.e(
                "MqttManager",
                "发送,topic =$topic, message = $message" + ", qos = $qos"
            )
        } ?: run {
            Log.e("MqttManager", "请先启动mqtt !!!")
        }
    }

    inner class MessageCallback : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            Log.e("MqttManager", "connectionLost")
            messageCallback?.onConnectFailed()
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            Log.e("MqttManager", message.toString())
            // Only message.toString() is passed on, and the topic is dropped.
            messageCallback?.onMessage(message.toString())
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            Log.e("MqttManager", "deliveryComplete")
            messageCallback?.onPublishComplete()
        }
    }

    inner class ActionListener : IMqttActionListener {
        /**
         * Used only as the listener of connect calls in startMqtt and reConnect, so success here
         * means the connection was made.
         */
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            Log.e("MqttManager", "连接成功")
            messageCallback?.onConnectSuccess()
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            Log.e("MqttManager", "连接失败重试 --> " + exception?.message)
            // Only reports the failure, and retrying is left to the caller, for example through
            // reConnect.
            messageCallback?.onConnectFailed()
        }
    }
}
