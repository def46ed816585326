/*
 * Keeps one candidate Item per ad slot ID and moves it through states. Items start at none;
 * markRequested sets them to load, attachBid sets them to request-success, and resetPending sets
 * them to dropped. selectItems then orders the candidates that succeeded, using the mode fixed at
 * construction. hasPending, hasReady and needsLoad tell the caller whether to keep loading. Every
 * answer is read from the shared itemsByKey map, and HashMap iteration order is unspecified. So
 * firstAvailable, ties in sortByEcpm and the order of non-leading entries depend on that order.
 */
package com.yd.saas.zj.plug.internal.auction;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BidSelector {

    /** 排序方式：3 价格最高优先，1 首个可用，2 按权重随机。*/
    public final int mode;
    /** key 为广告位 ID，value 为对应的候选项。*/
    public final HashMap<String, Item> itemsByKey;

    /**
     * Defaults to mode 3, which puts the highest valid price first.
     */
    public BidSelector(Collection<String> items) {
        this(items, 3);
    }
    /**
     * @param items 广告位 ID 集合，见 {@link com.yd.saas.zj.plug.internal.config.AdUnit#slotId}.
     * @param order 排序方式
     */
    public BidSelector(Collection<String> items, int order) {
        this.mode = order;
        // Each ID gets a fresh Item in STATE_NONE. Duplicate IDs collapse into one entry because
        // the map is keyed by ID, and a null collection throws on size().
        itemsByKey = new HashMap<>(items.size());
        if (!items.isEmpty()) {
            for(String item : items) {
                itemsByKey.put(item, new Item(item));
            }
        }
    }

    /**
     * The lower bound is inclusive and 9999999 is exclusive. With lowerBound 100, a price of 100
     * passes, 99 fails and 9999999 fails.
     */
    public static boolean isInRange(int lowerBound, int price) {
        return price >= lowerBound && price < 9999999;
    }

    /**
     * @return 按排序方式得到的候选列表，没有时为 null
     */
    public LinkedList<Item> selectItems() {
        // Any mode other than 3, 1 or 2 returns null, the same result as having no candidates.
        if (mode == 3) {
            return sortByEcpm();
        } else if (mode == 1) {
            return firstAvailable();
        } else if (mode == 2) {
            return weightedPick();
        }
        return null;
    }

    /**
     * Accepts a bid only for a known slot whose Item is still in STATE_NONE. An Item already
     * passed to markRequested, or already given a bid, makes this return false and is left
     * unchanged.
     */
    public boolean attachBid(AdUnit info, List<AdSession> bidders, int ecpm) {
        if (itemsByKey.containsKey(info.slotId)) {
            final  Item item = itemsByKey.get(info.slotId);
            if (item != null && item.state == Item.STATE_NONE) {
                item.setBidders(bidders, ecpm);
                item.state = Item.STATE_REQUEST_SUCCESS;
                item.isFinal = info.extras.isBidding();
                // A negative floor is clamped to 0, so -5 becomes 0 and any non-negative price
                // below 9999999 then counts as valid.
                item.minEcpm = Math.max(0, info.extras.getMinEcpm());
                return true;
            }
        }
        return false;
    }

    /** 标为已经请求（并未成功，只是已开始请求）。 */
    public boolean markRequested(String adSlot) {
        // Moves the Item to STATE_LOAD from any other state, including request-success. It returns
        // false only for an unknown slot or an Item that is already loading.
        if (itemsByKey.containsKey(adSlot)) {
            Item item = itemsByKey.get(adSlot);
            if (item != null && item.state != Item.STATE_LOAD) {
                item.state = Item.STATE_LOAD;
                return true;
            }
        }
        return false;
    }

    /**
     *  价格最高的候选置首，未达底价的置尾
     */
    public final LinkedList<Item> sortByEcpm() {
        // An empty map gives null, but a map with no successful items gives an empty list. Only
        // the first entry is guaranteed to be the maximum, and the rest keep iteration order.
        if (itemsByKey.isEmpty()) {
            return null;
        }

        LinkedList<Item> ordered = new LinkedList<>();
        Item max = null;
        int ecpmMax = -1;
        ArrayList<Item> remaining = null;
        for (Item item : itemsByKey.values()) {
            if (item.state != Item.STATE_REQUEST_SUCCESS || item.bidders == null
                    || item.bidders.isEmpty()) {
                continue;
            }

            if (isInRange(item.minEcpm, item.ecpm)) {
                int ecpm = item.ecpm;
                // When a new maximum appears, the previous one is pushed into the list. For prices
                // 50, 80, 30 the list becomes [50, 30], and then 80 is added in front. Because the
                // comparison is strict, an equal price keeps the first-seen item as the maximum.
                if (ecpm > ecpmMax) {
                    if (max != null) {
                        ordered.add(max);
                    }
                    max = item;
                    ecpmMax = ecpm;
                } else {
                    ordered.add(item);
                }
            } else {
                // Items with a price outside the valid range are kept and appended after all
                // in-range items.
                if (remaining == null) {
                    remaining = new ArrayList<>();
                }
                remaining.add(item);
            }
        }

        if (max != null) {
            ordered.addFirst(max);
        }

        if (remaining != null && !remaining.isEmpty()) {
            for (Item item : remaining) {
                ordered.addLast(item);
            }
        }

        return ordered;
    }

    /**
     * 按权重随机选出首位，未达底价的置尾
     */
    public final LinkedList<Item> weightedPick() {
        if (itemsByKey.isEmpty()) {
            return null;
        }

        // In-range items are collected in iteration order, and their weights are summed to give
        // the range for the random draw.
        LinkedList<Item> result = new LinkedList<>();
        ArrayList<Item> bottom = null;
        int balance = 0;

        for (Item item : itemsByKey.values()) {
            if (!(item.state != Item.STATE_REQUEST_SUCCESS || item.bidders == null
                    || item.bidders.isEmpty())) {

                if (isInRange(item.minEcpm, item.ecpm)) {
                    balance += item.weight;
                    result.add(item);
                } else {
                    if (bottom == null) {
                        bottom = new ArrayList<>();
                    }
                    bottom.add(item);
                }
            }
        }

        if (!result.isEmpty() && balance > 0) {
            // Walks the cumulative weights until the running total exceeds the draw. With weights
            // 2 and 3 the total is 5: draws 0–1 pick the first item and draws 2–4 pick the second.
            // An item of weight 0 is never picked but stays in the list.
            int id = new Random().nextInt(balance);
            Item pick = null;

            int index = 0;
            Iterator<Item> iterator = result.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                if ((index += item.weight) > id) {
                    pick = item;
                    break;
                }
            }

            if (pick != null) {
                result.remove(pick);
                result.addFirst(pick);
            }

            if (bottom != null && !bottom.isEmpty()) {
                for (Item item : bottom) {
                    result.addLast(item);
                }
            }

            return result;
        }

        // Also reached when items exist but every in-range weight is 0, or when only out-of-range
        // items exist. In both cases those items are not returned.
        return null;
    }


    /**
     * 返回第一个竞价成功且价格有效的候选
     */
    public final LinkedList<Item> firstAvailable() {
        // Unlike the other modes, this does not require a non-empty bidder list. It returns a
        // single-item list with the first qualifying item in map order.
        if (!itemsByKey.isEmpty()) {
            for (Item item : itemsByKey.values()) {
                if (item.state == Item.STATE_REQUEST_SUCCESS && isInRange(item.minEcpm, item.ecpm)){
                    LinkedList<Item> ordered = new LinkedList<>();
                    ordered.add(item);
                    return ordered;
                }
            }
        }
        return null;
    }

    public final boolean hasPending() {
        for (Item item : itemsByKey.values()) {
            if (item.state == Item.STATE_NONE) {
                return true;
            }
        }
        return false;
    }

    /** 是否已有优选。 */
    public final boolean hasReady() {
        for (Item item : itemsByKey.values()) {
            if (item.state == Item.STATE_REQUEST_SUCCESS && isInRange(item.minEcpm, item.ecpm)) {
                return true;
            }
        }
        return false;
    }

    /** 是否仍有待请求的候选。 */
    public boolean needsLoad() {
        // In mode 1 a single valid bid is enough, so loading stops. Otherwise loading continues
        // while any Item is still in STATE_NONE.
        if (mode == 1 && hasReady()) {
            return false;
        } else {
            return !itemsByKey.isEmpty() && hasPending();
        }
    }

    /**
     * 将尚未请求的候选标记为放弃
     */
    public void resetPending() {
        // After this call hasPending is false, and attachBid rejects the dropped items.
        for (Item item : itemsByKey.values()) {
            if (item.state == Item.STATE_NONE) {
                item.state = Item.STATE_NONE_DROPPED;
            }
        }
    }

    /** 释放资源 */
    public void clear() {
        try {
            // Once the map is empty, every selection method returns null and both has-checks
            // return false.
            itemsByKey.clear();
        } catch (Throwable e) {
            // Ignore.
        }
    }

    /**
     * Mutable per-slot candidate. The state constants are private, so only code inside this file
     * reads or writes those state values by name.
     */
    public static final class Item {
        private static final int STATE_NONE = 0;
        private static final int STATE_LOAD = 1;
        private static final int STATE_REQUEST_SUCCESS = 2;
        private static final int STATE_NONE_DROPPED = 3;

        public final String key;
        public int weight;

        public List<AdSession> bidders;

        public int state;

        public int ecpm;
        public int minEcpm;
        public boolean isFinal;

        public Item(String key) {
            this.key = key;
            this.state = STATE_NONE;
        }

        public final void setBidders(List<AdSession> values, int ecpmMax) {
            ecpm = ecpmMax;
            bidders = values;
            if (bidders != null && !bidders.isEmpty()) {
                // The weight comes from the first bidder's config, clamped at 0. A null or empty
                // list leaves the previous weight in place, while the eCPM is still overwritten.
                this.weight = Math.max(0, values.get(0).config.extras.getWeight());
            }
        }

        public List<AdSession> getBidders() {
            return bidders;
        }

        public int getEcpm() {
            return ecpm;
        }

        public boolean isValid() {
            return isInRange(this.minEcpm, this.ecpm);
        }
    }

}
