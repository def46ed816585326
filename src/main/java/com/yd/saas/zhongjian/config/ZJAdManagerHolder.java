/*
 * Starts the ZJ SDK at most once and fans its result out to every caller that asked while it was
 * starting. init answers at once when isInit is set. Otherwise, under the class lock, the first
 * caller marks isInitStart and starts the SDK, while later callers only queue their callbacks.
 * disposeResult delivers the result to the queue, clears it and resets isInitStart, so after a
 * failure the next init starts over.
 */
package com.yd.saas.zhongjian.config;

import android.content.Context;

import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.zj.ZJConfig;
import com.yd.saas.zj.ZjSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZJAdManagerHolder {

	/**
	 * 防止重复初始化
	 */
	public static boolean isInit;
	/**
	 * 防止重复初始化而结果有延迟等问题而设置的临时变量
	 */
	private static AtomicBoolean isInitStart = new AtomicBoolean(false);

	/**
	 * 维护init回调
	 */
	private static List<Consumer<Boolean>> callbacksList;

	/**
	 * 处理结果
 	 * @param result 是否成功
	 */
	synchronized public static void disposeResult(boolean result) {
		if (callbacksList == null) {
			return;
		}
		// Callbacks run while the class lock is held and before the list is cleared.
		for (int i = 0, size = callbacksList.size(); i < size; ++i) {
			Consumer<Boolean> consumer = callbacksList.get(i);
			if (consumer != null) consumer.accept(result);
		}
		// 处理完毕后清空，以便于复用后续年有需求则再次加载
		callbacksList.clear();
		// 重置标记记录状态
		isInitStart.set(false);
	}

	/**
	 * 初始化
 	 * @param context 上下文
	 * @param appId 应用id
	 * @param consumer 初始化结果回调
	 */
	public static void init(Context context, String appId, Consumer<Boolean> consumer) {
		// Only a successful start sets isInit, so this shortcut is never taken after a failure.
		if (isInit) {
			consumer.accept(true);
			return;
		}
		synchronized (ZJAdManagerHolder.class) {
			if (callbacksList == null) callbacksList = new ArrayList<>();
			if (isInitStart.get()) {
				// 初始化进行中，加入回调等待结果
				if (consumer != null) callbacksList.add(consumer);
				return;
			}
			// This is set inside the lock, so only one caller per round reaches initSdk.
			isInitStart.set(true);
			if (consumer != null) callbacksList.add(consumer);
		}

		LogcatUtil.d("YdSDK-zhongjian", "init in main thread");
		initSdk(context, appId);
	}

	/**
	 * 初始化并启动sdk
	 */
	private static void initSdk(Context context, String appId) {
		String myUserId = "";
		//在ZjSdk.initWithoutStart时设置userId
		ZjSdk.initWithoutStart(context, new ZJConfig.Builder(appId)
				.userId(myUserId)
				.isDebug(LogcatUtil.isDebug)
				.build());

		// Success goes through setInitResult, which records isInit before posting the result to
		// the UI thread; failure calls disposeResult directly, without posting.
		ZjSdk.start(new ZjSdk.OnStartListener() {
			@Override
			public void onStartSuccess() {
				//sdk初始化成功回调
				LogcatUtil.d("YdSDK-zhongjian", "start success");
				setInitResult(true);
			}

			@Override
			public void onStartFailed(int errCode, String errMsg) {
				//sdk初始化失败回调
				LogcatUtil.d("YdSDK-zhongjian", "start fail msg: " + errMsg);
				disposeResult(false);
			}
		});

		LogcatUtil.d("YdSDK-zhongjian", "init finish, oaid: " + OaidUtils.getOaid());
	}

	private static void setInitResult(boolean result) {
		isInit = result;
		DeviceUtil.postUI(() -> disposeResult(result));
	}

}
