/*
 * Runs one ad request plan on a looper: the bid group and then each waterfall group are turned
 * into adapters, and those adapters load on a cached thread pool. Results and failures come back
 * as messages, so queue updates run in handleMessage on this handler's thread. Each group feeds a
 * BidSelector, and a delayed append message posted per group serves as its timeout. When neither
 * selector still needs loads, scheduleNext delivers the higher-ecpm item or starts the next
 * waterfall group, and an error is sent once the groups run out. release empties the queues and
 * drops the loader, so late callbacks are ignored.
 */
package com.yd.saas.zj.plug.internal.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidCallback;
import com.yd.saas.zj.plug.internal.config.AdGroup;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.report.EventReporter;
import com.yd.saas.zj.plug.internal.auction.BidSelector;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.NamedThreadFactory;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告分发器
 */
@SuppressWarnings({"rawtypes", "StatementWithEmptyBody", "unchecked", "UnreachableCode", "UnusedReturnValue"})
public class AdDispatcher extends Handler {

    public static final String EMPTY = "";
    // Message codes handled in handleMessage; the timeout message carries Boolean.TRUE for the bid
    // group and Boolean.FALSE for a waterfall group, and that object selects which queue it
    // resets.
    private static final int MSG_START_LOADING = 1;
    private static final int MSG_BID_RESULT = 2;
    private static final int MSG_BID_FAIL = 3;
    private static final int MSG_BID_APPEND = 4;


    public final AdPlan adPlan;

    // Selector for the bid group, built once with a limit of 3; it stays null if that group
    // produced no adapters.
    public BidSelector primaryQueue;

    // Loader that creates adapters and receives results or errors; release sets it to null, after
    // which deliverItem does nothing.
    public BaseAdLoader config;

    // Selector for the waterfall group now loading; each new group clears and replaces it.
    public BidSelector secondaryQueue;

    public ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("req", null));
    // Volatile so the double-checked locking in getMainHandler publishes a fully built handler.
    public volatile Handler mainHandler = null;

    // Best item taken from the primary queue; it is chosen only once, because scheduleNext selects
    // from the primary queue only while this is null.
    public BidSelector.Item currentItem;

    // Items that lost the selection but whose bidders are attached as children of the delivered
    // ads.
    public HashSet<BidSelector.Item> pendingItems = new HashSet<>();

    public final String slotId;

    public final String appKey;
    public final EventReporter.EventParams reportInfo;
    public BidCallback listener;

    public AdDispatcher(Looper looper, BaseAdLoader config, AdPlan list) {
        super(looper);
        this.config = config;
        adPlan = list;
        this.slotId = config.reqToken != null ? config.reqToken : EMPTY;
        this.appKey = config.uniqueId;
        // Must run after slotId and appKey are assigned, because createReportInfo copies both into
        // the report params.
        this.reportInfo = createReportInfo();
        this.listener = orDefaultListener(null);
    }


    public final BidCallback orDefaultListener(final BidCallback listener) {
        return listener != null ? listener : new DefaultListener();
    }

    // Flattens the bidders of every pending item into one new list; iteration order follows the
    // HashSet, so it is not stable.
    public final List<AdSession> collectPendingAds(HashSet<BidSelector.Item> pendingItems) {
        ArrayList<AdSession> arrayList = new ArrayList<>();
        if (!pendingItems.isEmpty()) {
            for (BidSelector.Item item : pendingItems) {
                arrayList.addAll(item.bidders);
            }
        }
        return arrayList;
    }

    /*
      两个队列都不再等待结果时，选出最优的一组广告下发，否则请求下一个广告组
     */
    public final void scheduleNext() {

        //this.primaryQueue 返回true 表示一直在请求且还可以继续添加子广告
        boolean primaryAvailable = this.primaryQueue != null && this.primaryQueue.needsLoad();

        boolean waterfallAvailable = this.secondaryQueue != null && this.secondaryQueue.needsLoad();

        // Cancels the timeout of a queue that no longer needs loads, so it cannot fire later and
        // reset a finished queue.
        if (!primaryAvailable) {
            removeMessages(MSG_BID_APPEND, Boolean.TRUE);
        }

        if (!waterfallAvailable) {
            removeMessages(MSG_BID_APPEND, Boolean.FALSE);
        }

        // Waits while either queue still expects results; a later result, failure or timeout calls
        // this again.
        if (primaryAvailable || waterfallAvailable) {
            return;
        }

        /*
          1.当前item 为空 primaryQueue 不为空

          2.二级队列里面存在 子路不为空 且 isFinal表示已经最后一条广告 添加的是如果是子路的最后一条mark标记true,isFinal.
        */

        if (currentItem == null && primaryQueue != null) {
            //子路数据
            final LinkedList<BidSelector.Item> items = primaryQueue.selectItems();
            // The first selected item becomes currentItem and the rest are kept as pending
            // children.
            if (items != null && !items.isEmpty()) {
                currentItem = items.pop();
                pendingItems.addAll(items);
            }
        }

        LinkedList<BidSelector.Item> items;
        BidSelector.Item secondaryItem;
        // Unlike the primary queue, the waterfall queue is selected on every pass; of its leftover
        // items only those flagged isFinal are kept as pending.
        if (secondaryQueue != null && (items = secondaryQueue.selectItems()) != null && !items.isEmpty()) {
            secondaryItem = items.pop();
            if (!items.isEmpty()) {
                for (BidSelector.Item item : items) {
                    if (item.isFinal) {
                        pendingItems.add(item);
                    }
                }
            }
        } else {
            secondaryItem = null;
        }

        BidSelector.Item currentItem = this.currentItem;

        int size1 = currentItem != null ? 1 : 0;
        int size2 = secondaryItem != null ? 1 : 0;

        // Neither queue produced an item, so the next waterfall group is started, or an error is
        // sent if none remain.
        if (size1 == 0 && size2 == 0) {
            requestNextItem();
            return;
        }
        if (size1 != 0 && size2 != 0) {
            // Ties go to the primary item; for example, ecpm 200 against 200 delivers currentItem.
            deliverItem(currentItem.ecpm >= secondaryItem.ecpm ? currentItem : secondaryItem);
            return;
        }
        if (size1 != 0) {
            AbstractCollection<AdGroup> groups = adPlan.groups;
            // The next waterfall group's rate is scaled by 100 and truncated, so a rate of 1.5
            // gives a floor of 150: a primary ecpm of 150 is delivered, and 149 starts that group
            // instead. With no groups left the floor is 0.
            int rate = groups != null && !groups.isEmpty() ? (int) (adPlan.groups.getFirst().rate * 100.0F) : 0;
            if (this.currentItem.ecpm >= rate) {
                deliverItem(this.currentItem);
            } else {
                requestNextItem();
            }
            return;
        }
        // Only the waterfall produced an item.
        deliverItem(secondaryItem);
    }

    // Called from loader threads; posting is skipped once the looper thread has died, and the
    // result is applied later in handleMessage.
    public void postResult(AdUnit item, List<AdSession> ads) {
        if (getLooper().getThread().isAlive()) {
            obtainMessage(MSG_BID_RESULT, new ResultPayload(item, ads)).sendToTarget();
        }
    }

    // Also used synchronously by startRequests for units with no adapter; the failure is still
    // handled later, after the new queue exists.
    public void postFailure(AdUnit item, int errcode, String errmsg) {
        if (getLooper().getThread().isAlive()) {
            obtainMessage(MSG_BID_FAIL, new FailPayload(item, errcode, errmsg)).sendToTarget();
        }
    }

    // Turns one group into adapters, builds its selector from the slot ids of the adapters that
    // were created, starts the loads and schedules the group timeout.
    public final void startRequests(AdGroup adGroup) {
        final int maxCount = adGroup.maxCount;
        final boolean bidding = adGroup.isBidding();
        long timeout = adGroup.timeoutMs;
        // A zero or negative timeout falls back to 3500 ms.
        if (timeout <= 0) {
            timeout = 3500L; // default
        }
        ArrayList<String> slotIdList = new ArrayList<>();

        ArrayList<LoadTask> taskList = new ArrayList<>();
        for (AdUnit item : adGroup.getUnits()) {
            AbstractBidder abstractBidder = null;
            // Adapter creation errors are logged and the unit is treated as failed with code
            // 992005.
            if (this.config != null) {
                try {
                    //将子广告信息传进去
                    abstractBidder = this.config.createAdapter(item, this);
                } catch (Throwable e) {
                    SdkLog.logWarnMessageTrace(EMPTY, "newInstance error", e);
                }
            }
            if (abstractBidder != null) {
                slotIdList.add(item.slotId);
                taskList.add(new LoadTask(abstractBidder));
                //获取广告队列成功回调
                if (this.listener != null) {
                    this.listener.onBidSuccess(reportInfo, item);
                }
            } else {
                //广告队列获取失败
                postFailure(item, 992005, EMPTY);
            }
        }

        // When no adapter is created, a waterfall group moves straight on to the next group, while
        // the bid group leaves primaryQueue null so scheduleNext treats it as finished.
        if (taskList.isEmpty()) {
            if (!bidding) {
                this.requestNextItem();
            }
        } else {
            if (bidding) {
                primaryQueue = new BidSelector(slotIdList, 3);
            } else {
                // The previous waterfall selector is cleared before it is replaced; its timeout
                // was already removed by scheduleNext.
                if (this.secondaryQueue != null) {
                    this.secondaryQueue.clear();
                }
                secondaryQueue = new BidSelector(slotIdList, maxCount);
            }
            for (LoadTask task : taskList) {
                executor.execute(task);
            }
            // The boolean is autoboxed through Boolean.valueOf to the shared TRUE or FALSE
            // instance, which lets removeMessages in scheduleNext match it by object identity.
            sendMessageDelayed(obtainMessage(MSG_BID_APPEND, bidding), timeout);
        }
    }

    // Sends the item's bidders to the loader, or error 992003 when the item is null or has no
    // bidders.
    public final void deliverItem(BidSelector.Item item) {
        if (this.config == null) {
            return;
        }
        final List<AdSession> ads = item != null ? item.bidders : null;
        if (ads != null && !ads.isEmpty()) {
            if (pendingItems != null && !pendingItems.isEmpty()) { //如果有申请广告队列的换转到自身的子ArrayList
                final List<AdSession> children = collectPendingAds(pendingItems);
                final Iterator<AdSession> iterator = ads.iterator();
                while (iterator.hasNext()) {
                    // Every delivered ad shares the same children list, so changing it through one
                    // ad affects all of them.
                    iterator.next().children = children;
                }
            }
            this.config.sendResults(ads);
        } else {
            this.config.sendError(992003, "未匹配到合适广告，请稍后重试");
        }
    }

    public final Handler getMainHandler() {
        if (this.mainHandler == null) {
            synchronized (this) {
                if (this.mainHandler == null) {
                    // Lazily created handler on the main looper, built at most once under this
                    // lock.
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return this.mainHandler;
    }

    // Builds the report params shared by every listener callback; the user id comes from the
    // loader's extra param, or from the SDK core when that is empty and the core's id is not
    // blank.
    public final EventReporter.EventParams createReportInfo() {
        EventReporter.EventParams eventParams = new EventReporter.EventParams();
        eventParams.userId = config.extraParam;
        if (TextUtils.isEmpty(eventParams.userId)) {
            SdkCore sdkCore = SdkCore.Holder.INSTANCE;
            if (Codec.isNotBlank(sdkCore.getUserId())) {
                eventParams.userId = sdkCore.getUserId();
            }
        }
        eventParams.posId = adPlan.name;
        eventParams.adType = adPlan.priority;
        eventParams.tradeId = appKey;
        eventParams.posTemplateId = slotId;
        return eventParams;
    }

    // Removes the head of the remaining waterfall groups, so each group is requested at most once.
    public final void requestNextItem() {
        AbstractCollection<AdGroup> groups = adPlan.groups;
        if (groups == null || groups.isEmpty()) {
            deliverItem(null);
            return;
        }
        this.startRequests(adPlan.groups.pop());
    }

    // Tears down all state; messages already queued are dropped, and loads in progress are
    // interrupted by shutdownNow.
    public void release() {
        removeCallbacksAndMessages(null);

        // With config and both queues null, results or failures posted after release reach the
        // "ignore" branches and deliver nothing.
        this.config = null;

        if (this.executor != null) {
            try {
                this.executor.shutdownNow();
            } catch (Throwable ignored) {
            }
            this.executor = null;
        }

        if (this.mainHandler != null) {
            try {
                this.mainHandler.removeCallbacksAndMessages(null);
            } catch (Throwable ignored) {
            }
            this.mainHandler = null;
        }

        this.listener = null;

        if (this.primaryQueue != null) {
            this.primaryQueue.clear();
            this.primaryQueue = null;
        }

        if (this.secondaryQueue != null) {
            this.secondaryQueue.clear();
            this.secondaryQueue = null;
        }
        this.currentItem = null;

        if (this.pendingItems != null) {
            this.pendingItems.clear();
            this.pendingItems = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        AdUnit adUnit;
        switch (msg.what) {
            /* 开始请求的时候调用这个 startRequests*/
            case MSG_START_LOADING:
                // An empty bid group gets an empty selector, and an empty group list gets an empty
                // waterfall selector, so that scheduleNext does not wait on those queues.
                boolean foreList = this.adPlan.bidGroup == null || this.adPlan.bidGroup.isEmpty();

                boolean endList = this.adPlan.groups == null || this.adPlan.groups.isEmpty();
                //如果头部竞价没有子广告,则就直接空则
                if (foreList) {
                    primaryQueue = new BidSelector(Collections.emptyList(), 3);
                    SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(EMPTY, adPlan.name + ".list is empty"));
                } else {
                    /*startRequests 方法*/
                    startRequests(this.adPlan.bidGroup);
                }

                if (endList) {
                    secondaryQueue = new BidSelector(Collections.emptyList(), 3);
                    SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(EMPTY, adPlan.name + ".list.isEmpty() = true"));
                } else {
                    // Starts the first waterfall group in parallel with the bid group.
                    requestNextItem();
                }
                break;

            /* 完成请求返回的结果 */
            case MSG_BID_RESULT:
                if (msg.obj instanceof ResultPayload) {
                    ResultPayload payload = (ResultPayload) msg.obj;
                    adUnit = payload.item;

                    // The highest price among the returned ads, used both as the bid and in the
                    // listener report.
                    final int weight = payload.getMaxWeight();
                    // A result is attached only to the queue matching the unit's kind, and only
                    // while that queue still needs loads; late results after a timeout give false.
                    final boolean canBid = (adUnit.isHeaderBidding() && this.primaryQueue != null && this.primaryQueue.needsLoad())
                            ? this.primaryQueue.attachBid(adUnit, payload.ads, weight)
                            : ((!adUnit.isHeaderBidding() && this.secondaryQueue != null && this.secondaryQueue.needsLoad())
                            ? this.secondaryQueue.attachBid(adUnit, payload.ads, weight)
                            : false);

                    // The listener is told the max price and whether the bid was accepted, even
                    // when the result is ignored.
                    if (listener != null) {
                        listener.onBidFailureDetailed(reportInfo, adUnit, weight, canBid, payload.getFirstTitle());
                    }

                    if (canBid) {
                        scheduleNext();
                    } else {
                        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(EMPTY, "[" + adUnit.slotId + "].timeout, ignore"));
                    }
                } else {
                    SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(EMPTY, "instanceof error"));
                }

                break;

            /* 请求失败返回的结果, 也存在失败情况下的result */
            case MSG_BID_FAIL:
                // A failure is reported first and then marked on the matching queue, so that queue
                // stops waiting for that slot.
                if (msg.obj instanceof FailPayload) {
                    FailPayload payload = (FailPayload) msg.obj;
                    adUnit = payload.item;
                    if (listener != null) {
                        listener.onBidFailure(reportInfo, adUnit, payload.code, payload.message);
                    }
                    final boolean marked = (adUnit.isHeaderBidding() && this.primaryQueue != null && this.primaryQueue.needsLoad())
                            ? this.primaryQueue.markRequested(adUnit.slotId)
                            : ((!adUnit.isHeaderBidding() && this.secondaryQueue != null && this.secondaryQueue.needsLoad())
                            ? this.secondaryQueue.markRequested(adUnit.slotId)
                            : false);

                    if (marked) {
                        this.scheduleNext();
                    } else {
                        SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(EMPTY, "[" + adUnit.slotId + "].timeout, ignore"));
                    }
                } else {
                    SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(EMPTY, "instanceof error"));
                }
                break;

            /* 广告组等待超时 */
            case MSG_BID_APPEND:
                // Group timeout: the queue resets whatever is still pending, and scheduleNext then
                // decides using whatever has arrived so far.
                if (msg.obj instanceof Boolean) {
                    boolean headerBidding = ((Boolean) msg.obj).booleanValue();
                    SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(EMPTY, adPlan.name + "." + (headerBidding ? EMPTY : EMPTY) + EMPTY));
                    if (headerBidding && this.primaryQueue != null && this.primaryQueue.needsLoad()) {
                        this.primaryQueue.resetPending();
                    } else if (!headerBidding && this.secondaryQueue != null && this.secondaryQueue.needsLoad()) {
                        this.secondaryQueue.resetPending();
                    }
                    // Drops any duplicate timeout for the same group kind that is still queued.
                    removeMessages(MSG_BID_APPEND, msg.obj);
                    scheduleNext();
                }
                break;
        }
    }

    public static final class ResultPayload {
        public final AdUnit item;
        public final List<AdSession> ads;
        /**
         * Computed on first call and reused afterwards.
         */
        public Integer cachedWeight;

        public ResultPayload(AdUnit item, List<AdSession> ads) {
            this.item = item;
            this.ads = ads;
        }

        /**
         * Returns the extra of the first ad, or an empty string when the list or the first ad is
         * null or the call throws.
         */
        public final String getFirstTitle() {
            try {
                if (ads == null || ads.isEmpty()) return EMPTY;
                AdSession first = ads.get(0);
                if (first == null) return EMPTY;
                String extra = first.getExtra();
                return extra != null ? extra : EMPTY;
            } catch (Throwable e) {
                SdkLog.logThrowableQuiet(e);
                return EMPTY;
            }
        }

        /**
         * Starts at 0, so negative prices yield 0; prices 120 and 80 give 120.
         */
        public final int getMaxWeight() {
            if (cachedWeight != null) {
                return cachedWeight;
            }
            cachedWeight = 0;
            if (ads == null || ads.isEmpty()) {
                return cachedWeight;
            }
            for (AdSession ad : ads) {
                final int p = ad.getPrice();
                if (cachedWeight < p) {
                    cachedWeight = p;
                }
            }
            return cachedWeight;
        }
    }

    public static final class FailPayload {
        public final AdUnit item;
        public final int code;
        public final String message;

        public FailPayload(AdUnit item, int code, String message) {
            this.item = item;
            this.code = code;
            this.message = message;
        }
    }

    // Listener used by default, which reports events and updates the frequency cache.
    public static final class DefaultListener implements BidCallback {

        public DefaultListener() {
        }

        /**
         * Runs when an adapter is created, before its load starts.
         */
        @Override
        public void onBidSuccess(EventReporter.EventParams eventParams, AdUnit item) {
            EventReporter.reportPlayStart(eventParams, item);
            FrequencyCache.recordImpression(item);
        }

        @Override
        public void onBidFailure(EventReporter.EventParams eventParams, AdUnit item, int errcode, String errmsg) {
            EventReporter.reportWithMessage(eventParams, item, errcode, errmsg);
        }

        /**
         * When reporting is enabled, the result is reported and recorded together with whether the
         * max price is in range of the unit's threshold, clamped to at least 0; otherwise only a
         * click is recorded.
         */
        @Override
        public void onBidFailureDetailed(EventReporter.EventParams eventParams, AdUnit item, int rivals, boolean won, String creative) {
            boolean showing = item.extras.isReportEnabled();
            if (showing) {
                EventReporter.reportResult(eventParams, item, rivals, won, creative);
                FrequencyCache.recordResult(item, BidSelector.isInRange(Math.max(0, item.extras.getThreshold()), rivals));
            } else {
                FrequencyCache.recordClick(item);
            }
        }
    }

    // Listener variant that sends events under a fixed tag together with the unit's sort order.
    public static class TaggedListener implements BidCallback {
        public final String tag;

        public TaggedListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onBidSuccess(EventReporter.EventParams eventParams, AdUnit item) {
            EventReporter.reportStringEvent(eventParams, tag, item.sortOrder);
            FrequencyCache.recordImpression(item);
        }

        @Override
        public void onBidFailure(EventReporter.EventParams eventParams, AdUnit item, int errcode, String errmsg) {
            EventReporter.reportFailure(eventParams, tag, item.sortOrder, errcode, errmsg);
        }

        /**
         * Only records a click; the price, win flag and text are not used.
         */
        @Override
        public void onBidFailureDetailed(EventReporter.EventParams eventParams, AdUnit item, int sortOrder, boolean event, String errmsg) {
            FrequencyCache.recordClick(item);
        }
    }

    // Runs one adapter load on the dispatcher's executor.
    public static class LoadTask implements Runnable {

        public final AbstractBidder loader;

        public LoadTask(AbstractBidder loader) {
            this.loader = loader;
        }

        public final boolean isCancelled() {
            return false;
        }

        @Override
        public void run() {
            // Skips the load when the adapter is no longer active.
            if (loader.isActive()) {
                loader.load();
            }
        }
    }
}
