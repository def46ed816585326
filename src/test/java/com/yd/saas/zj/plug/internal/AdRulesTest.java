/*
 * Exercises the ad SDK's request rules directly. It checks how bids are ranked against per-unit
 * floors, how frequency caps prune a waterfall plan, that a group's fractional floor survives a
 * JSON round trip, how price and display ratios derive from unit config, and that the express
 * loader builds an adapter for a plain unit. Each test builds its units through the unit() helper,
 * which fixes type 10 and parses the extras JSON.
 */
package com.yd.saas.zj.plug.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.yd.saas.zj.plug.internal.ad.RatioCalculator;
import com.yd.saas.zj.plug.internal.auction.BidSelector;
import com.yd.saas.zj.plug.internal.config.AdGroup;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config.ExtraParams;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.loader.NativeExpressLoader;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.registry.SupportRegistry;
import com.yd.saas.zj.plug.internal.util.DateUtils2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/** The ad SDK's own rules that an ad request rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Builds a minimal type-10 unit; the extras text is parsed at once, so malformed JSON throws a
     * JSONException.
     */
    private static AdUnit unit(String slot, String extras) throws Exception {
        AdUnit u = new AdUnit();
        u.slotId = slot;
        u.type = 10;
        u.extras = new ExtraParams(new JSONObject(extras));
        return u;
    }

    /**
     * A single bidding session shared by every attachBid call below; the list is immutable.
     */
    private static final List<AdSession> BIDDERS = Collections.singletonList(new AdSession(true));

    @Test
    public void bidSelectionPutsHighestPriceFirstAndBelowFloorLast() throws Exception {
        BidSelector selector = new BidSelector(Arrays.asList("a", "b", "c"));
        selector.attachBid(unit("a", "{}"), BIDDERS, 100);
        // One attached bid is already enough for the selector to report that loading is needed.
        assertTrue(selector.needsLoad());
        selector.attachBid(unit("b", "{}"), BIDDERS, 300);
        // Unit c bids 50 under its own floor of 80, yet it is kept: the order is b (300), a (100),
        // c last, three items in all.
        selector.attachBid(unit("c", "{\"min_ecpm\":80}"), BIDDERS, 50);

        LinkedList<BidSelector.Item> order = selector.selectItems();
        assertEquals("b", order.getFirst().key);
        assertEquals("c", order.getLast().key);
        assertEquals(3, order.size());

        BidSelector first = new BidSelector(Arrays.asList("x", "y"), 1);
        first.attachBid(unit("x", "{\"min_ecpm\":500}"), BIDDERS, 50);
        first.attachBid(unit("y", "{}"), BIDDERS, 10);
        // Unit x bids 50 against a floor of 500, so y wins with only 10: bids that meet their
        // floor rank ahead of higher ones that miss it.
        assertEquals("y", first.selectItems().getFirst().key);
        assertEquals(1, first.selectItems().size());
    }

    @Test
    public void waterfallDropsUnitsOverTheirLimitsAndEmptyTiers() throws Exception {
        // Adds type 10, the type unit() gives every unit, to the registry's shared set of
        // supported ids.
        SupportRegistry.getInstance().supportedIds.add(10);
        // Starts the frequency cache from an empty snapshot dated today, so earlier impressions
        // don't count.
        FrequencyCache.applySnapshot(null, new HashMap<>(), DateUtils2.getTodayDate());
        AdUnit capped = unit("capped", "{}");
        capped.sortOrder = 2; // at most 2 impressions
        AdUnit open = unit("open", "{}");
        FrequencyCache.recordImpression(capped);
        // Two recorded impressions reach the cap of 2 set above.
        FrequencyCache.recordImpression(capped);

        AdPlan plan = new AdPlan();
        plan.name = "pos";
        AdGroup tier1 = AdGroup.createEmptyGroup();
        tier1.addUnit(capped);
        AdGroup tier2 = AdGroup.createEmptyGroup();
        tier2.addUnit(open);
        plan.groups.add(tier1);
        plan.groups.add(tier2);

        // Capped is removed, tier1 is left empty and dropped, and only tier2 with "open" remains.
        AdPlan run = FrequencyCache.updateRecord(plan);
        assertEquals(1, run.groups.size());
        assertEquals("open", run.groups.getFirst().getUnits().getFirst().slotId);
    }

    @Test
    public void groupPriceFloorKeepsItsFraction() throws Exception {
        // a stored plan's floor of 2.5 must read back as 2.5, not 2
        AdGroup group = AdGroup.fromJson(new JSONObject("{\"a\":2.5}"));
        // The "a" field feeds the group's rate; writing it back with toJson and reading it again
        // keeps 2.5.
        assertEquals(2.5f, group.rate, 0f);
        assertEquals(2.5f, AdGroup.fromJson(group.toJson()).rate, 0f);
    }

    @Test
    public void priceAndRatioFollowTheUnitConfig() throws Exception {
        AdSession session = new AdSession(true);
        session.config.price = 2.5f;
        // A configured price of 2.5 comes back as 250, i.e. scaled by 100.
        assertEquals(250, session.getPrice());

        // Without express_ratio the ratio for 3 is about 1.64; with "21" it is 2.
        assertEquals(1.64f, RatioCalculator.getExpressRatio(3, unit("u", "{}")), 0.001f);
        assertEquals(2f, RatioCalculator.getExpressRatio(3, unit("u", "{\"express_ratio\":\"21\"}")), 0.001f);
        // With no extras, the content ratio is 0.
        assertEquals(0f, RatioCalculator.getContentRatio(unit("u", "{}")), 0f);
    }

    @Test
    public void expressLoaderLoadsADspUnitThatNamesNoBannerType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        NativeExpressLoader express = new NativeExpressLoader(activity, "pos", 1, 1, 0, false, true, null);
        AdDispatcher dispatcher = new AdDispatcher(Looper.getMainLooper(), express, new AdPlan());
        // The extras name no banner type, yet an adapter is still created.
        assertNotNull(express.createAdapter(unit("u", "{}"), dispatcher));
    }
}
