/*
 * Base class for a source that bids on one ad unit. Subclasses implement load(), then pass results
 * to addItems or addItem. These keep only available sessions and forward the accumulated list to
 * the owning AdDispatcher, or report failure code 992021. The dispatcher reference is the only
 * link back to the owner. release() nulls it, after which posting stops and isActive becomes
 * false. The config, payload and level fields simply repeat slot, statistics and adType.
 */
package com.yd.saas.zj.plug.internal.bidder;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.report.EventReporter.EventParams;
import com.yd.saas.zj.plug.internal.request.RequestPayload;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBidder {
    public final AdUnit slot;

    public AdDispatcher bidManager;
    public final RequestPayload statistics;
    public final int adType;

    public final List<AdSession> items;
    public final AdUnit config;
    public final RequestPayload payload;
    public final int level;

    public AbstractBidder(AdDispatcher bidManager, AdUnit bidInfo,
                                   RequestPayload bidStatisticsExtra) {
        this.bidManager = bidManager;
        // Reads reportInfo from the dispatcher, so a null dispatcher here throws at construction.
        // When no statistics are given, a RequestPayload(1) is used instead.
        this.adType = bidManager.reportInfo.adType;
        this.slot = bidInfo;
        this.statistics = bidStatisticsExtra != null ? bidStatisticsExtra : new RequestPayload(1);
        this.items = new ArrayList<>();
        this.config = slot;
        this.payload = statistics;
        this.level = adType;
    }

    public final AdUnit getSlot() {
        return slot;
    }

    /**
     * 上报出价失败并释放
     */
    public final void reportFailure(int errorCode,String errorMessage) {
        if (bidManager != null) {
            // The failure is posted before release() because release clears the dispatcher
            // reference that the post needs.
            bidManager.postFailure(slot, errorCode,errorMessage);
        }
        release();
    }

    /**
     * 加入过滤后的出价项
     *
     * @param newItems 出价项
     */
    public final void addItems(List<AdSession> newItems) {
        if (bidManager != null) {
            for (AdSession item : newItems) {
                if (isValidItem(item)) {
                    items.add(item);
                }
            }

            // This checks the accumulated list, not just this batch. A batch that is entirely
            // invalid still triggers a success notice if earlier calls added items.
            if (!items.isEmpty()) {
                notifyItems();
            } else {
                reportFailure(992021,"");
            }
        }
    }

    public final boolean isValidItem(AdSession item) {
        return item != null && item.isAvailable();
    }

    public final List<AdSession> getItems() {
        // Fetching the items also detaches this bidder, so later add calls do nothing.
        release();
        return items;
    }

    /**
     * 单例加入，出价通知
     */
    public final void addItem(AdSession newItem) {
        if (bidManager != null) {
            if (isValidItem(newItem)) {
                items.add(newItem);
                notifyItems();
            } else {
                // An invalid single item reports failure and releases the bidder at once.
                reportFailure(992021,"");
            }
        }
    }

    public final RequestPayload getStatistics() {
        return statistics;
    }

    public final EventParams getEventParams() { return getConfig(); }

    public final EventParams getConfig() {
        return bidManager != null ? bidManager.reportInfo : null;
    }

    /**
     * 是不是活跃的，即当前竞价器的拥有者是否可用
     */
    public final boolean isActive() {
        return bidManager != null;
    }

    public boolean isPersistent() {
        return false;
    }

    public abstract void load();

    public void release() {
        bidManager = null;
    }

    /**
     * 通知成功报价
     */
    public final void notifyItems() {
        if (bidManager != null) {
            // Passes the live items list itself, so later additions appear in the same list
            // object.
            bidManager.postResult(slot, items);
        }
    }
}
