/*
 * Keeps per-slot ad frequency counters in memory, filters ad plans against them, and stores them
 * as an encrypted JSON snapshot. initialize moves state from idle to initializing and queues
 * loadSnapshot on the single-thread EXECUTOR. loadSnapshot reads and decrypts the stored file,
 * keeps it only if its version and date key match, and installs it through applySnapshot, which
 * switches state to ready. Until then, updateRecord only copies plans and recordEvent drops
 * events. Each counter change raises version under STATE_LOCK and calls scheduleSave, which, under
 * SAVE_LOCK, queues an immediate write and a delayed flush that skip versions already saved.
 */
package com.yd.saas.zj.plug.internal.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.AtomicFile;

import com.yd.saas.zj.plug.internal.config.AdGroup;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.errorcode.ErrorResolver;
import com.yd.saas.zj.plug.internal.frequency.FrequencyState;
import com.yd.saas.zj.plug.internal.registry.SupportRegistry;
import com.yd.saas.zj.plug.internal.strategy.BidFloorLimiter;
import com.yd.saas.zj.plug.internal.strategy.ErrorStrategyApplier;
import com.yd.saas.zj.plug.internal.strategy.FinishStrategyApplier;
import com.yd.saas.zj.plug.internal.strategy.LoadStrategyApplier;
import com.yd.saas.zj.plug.internal.util.AesCrypto;
import com.yd.saas.zj.plug.internal.util.DateUtils2;
import com.yd.saas.zj.plug.internal.util.DigestCrypto;
import com.yd.saas.zj.plug.internal.util.NamedThreadFactory;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyCache {
    /**
     * Delegates to recordErrorEvent; code is passed on as its adType argument.
     */
    public static void recordError(AdUnit unit, int code, String msg) { recordErrorEvent(unit, code, msg); }
    public static void recordResult(AdUnit unit, boolean submit) { recordClickAction(unit, submit); }

    /**
     * Delay before the follow-up flush that scheduleSave queues after its immediate write.
     */
    public static final long SAVE_DELAY_MS = 5000L;

    /**
     * Values of state: idle until initialize runs, initializing while the load task is pending,
     * ready once applySnapshot has installed counters.
     */
    public static final int STATE_IDLE         = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_READY        = 2;
    /**
     * Written into every snapshot and compared on load; a stored snapshot carrying any other value
     * is discarded and its file cleared.
     */
    public static final int SNAPSHOT_VERSION = 3;

    // 事件类型常量
    public static final int TYPE_IMPRESSION = 1;
    public static final int TYPE_CLICK      = 2;
    public static final int TYPE_SUBMIT     = 3;
    public static final int TYPE_JUMP       = 4;
    public static final int TYPE_FAIL       = 5;
    public static final int TYPE_PLAY       = 6;
    /**
     * An error event counts only when ErrorStrategyApplier reports a change; its code comes from
     * ErrorResolver.
     */
    public static final int TYPE_ERROR      = 7;

    /**
     * Single worker thread: the load task, immediate saves and delayed flushes all run here one at
     * a time, in the order submitted.
     */
    public static final ScheduledExecutorService EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("", null));
    /**
     * Guards state, limits, version and cacheKey. Where code needs both locks it releases one
     * before taking the other, never nesting them.
     */
    public static final Object STATE_LOCK = new Object();
    /**
     * Counters keyed by unit slotId; an entry exists only after an event changed it or a loaded
     * snapshot held it. Cleared when the date changes.
     */
    public static final HashMap<String, FrequencyState> limits = new HashMap<>();
    /**
     * Guards storage, persistEnabled, lastSavedVersion and saveScheduled.
     */
    public static final Object SAVE_LOCK = new Object();
    public static int state = STATE_IDLE;
    // 版本追踪（STATE_LOCK 保护）
    public static long version;
    // 持久化存储
    public static SnapshotStorage storage;
    /**
     * True only after applySnapshot received a non-null storage; disablePersistence turns it off.
     */
    public static boolean persistEnabled;
    /**
     * Highest version already written or skipped; saveSnapshot writes only when a snapshot's
     * version exceeds it.
     */
    public static long lastSavedVersion;
    // 日期键（STATE_LOCK 保护）
    public static String cacheKey;
    // 持久化调度标志
    public static boolean saveScheduled;

    /** 未就绪时仅复制配置并去掉空分组 */
    public static AdPlan normalizeRecord(AdPlan record) {
        // Used before counters are ready: units are copied without any frequency filtering, and a
        // missing bidding group is replaced by one from createBiddingGroup(null).
        AdPlan plan = record.copy();
        AdGroup bidGroup = record.bidGroup;
        plan.bidGroup = bidGroup != null ? bidGroup.copyWithUnits() : AdGroup.createBiddingGroup(null);
        LinkedList<AdGroup> groups = record.groups;
        if (groups != null) {
            for (AdGroup group : groups) {
                if (group == null) continue;
                AdGroup copy = group.copyWithUnits();
                // Null groups are skipped and groups without units are dropped.
                if (!copy.isEmpty()) plan.groups.add(copy);
            }
        }
        return plan;
    }

    /** 统一收口分组：复制配置 + 可用过滤 + 频控判断 */
    public static Result<AdGroup> prepareDetail(AdGroup source, boolean isBidGroup) {
        // A null source yields an empty group of the requested kind, with both flags false.
        if (source == null) {
            AdGroup empty = isBidGroup
                    ? AdGroup.createBiddingGroup(null)
                    : AdGroup.fromJson(null);
            return new Result<>(false, false, empty);
        }

        // Units are added from the filtered list only; the success flag passed on is
        // filterLimited's first flag, true when at least one unit was held back.
        AdGroup copy = source.copy();
        Result<LinkedList<AdUnit>> filterResult = filterLimited(source.getUnits());
        for (AdUnit unit : filterResult.value) {
            copy.addUnit(unit);
        }
        return new Result<>(filterResult.success, filterResult.changed, copy);
    }

    /**
     * 过滤频控
     *
     * @param units 待加载广告单元链表
     * @return 频控过滤结果与变更标记
     */
    public static Result<LinkedList<AdUnit>> filterLimited(LinkedList<AdUnit> units) {
        // available keeps input order minus dropped units; a null list returns empty with both
        // flags false.
        LinkedList<AdUnit> available = new LinkedList<>();
        if (units == null) return new Result<>(false, false, available);

        boolean isLimited = false;
        boolean changed = false;
        Iterator<AdUnit> unitIt = units.iterator();
        while (unitIt.hasNext()) {
            AdUnit unit = unitIt.next();
            if (unit == null) continue;
            // Types SupportRegistry does not support are dropped silently and do not set the
            // limited flag.
            if (!SupportRegistry.Holder.getInstance().isSupported(unit.type)) continue;

            // A unit with no counter record is always kept.
            FrequencyState record = limits.get(unit.slotId);
            if (record != null) {
                // Both strategy appliers run before any check; either returning true excludes the
                // unit and marks the result changed, which later raises version in updateRecord.
                boolean isLoad = LoadStrategyApplier.applyLoadStrategy(unit, record);
                boolean isFinish = FinishStrategyApplier.applyFinishStrategy(unit, record);

                if (isLoad || isFinish) changed = true;
                // Each positive unit field caps one counter: sortOrder caps impressionCount,
                // maxShow clickCount, dailyCap failCount, delay playCount; 0 or below disables
                // that cap. Example: maxShow 3 with clickCount 3 excludes the unit, clickCount 2
                // keeps it. A cooldownUntil still in the future excludes it regardless.
                if (isLoad
                        || isFinish
                        || record.cooldownUntil > System.currentTimeMillis()
                        || (unit.sortOrder > 0 && unit.sortOrder <= record.impressionCount)
                        || (unit.maxShow > 0 && unit.maxShow <= record.clickCount)
                        || (unit.dailyCap > 0 && unit.dailyCap <= record.failCount)
                        || (unit.delay > 0 && unit.delay <= record.playCount)) {
                    isLimited = true;
                    // The logged figure is remaining cooldown in whole seconds, negative when no
                    // cooldown is pending and a cap caused the exclusion.
                    SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage("", unit.slotId + " is limited to " + (record.cooldownUntil - System.currentTimeMillis()) / 1000L));
                    continue;
                }
            }
            available.add(unit);
        }
        // First flag is true when any unit was excluded, second when a strategy applier changed a
        // record.
        return new Result<>(isLimited, changed, available);
    }

    // 将 JSONArray 转为 ArrayList<Long>
    public static ArrayList<Long> toLongList(JSONArray arr) throws JSONException {
        ArrayList<Long> list = new ArrayList<>();
        // A non-numeric element throws JSONException, which parseSnapshot turns into a rejected
        // snapshot.
        for (int i = 0; i < arr.length(); i++) {
            list.add(arr.getLong(i));
        }
        return list;
    }

    // 从 JSON 解析历史快照
    public static HashMap<String, FrequencyState> parseSnapshot(String json, String expectedKey) {
        // Returns null for empty input, a version or date-key mismatch, any entry with an empty
        // id, or any parse error; loadSnapshot then clears the stored file.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject root = new JSONObject(json);
            // Snapshots saved under another date are rejected here, so counters never carry over
            // past a date change, even across restarts.
            if (root.getInt("") != SNAPSHOT_VERSION
                    || !TextUtils.equals(expectedKey, root.getString(""))) return null;
            JSONArray array = root.getJSONArray("");
            HashMap<String, FrequencyState> result = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String id = item.getString("");
                // One bad entry rejects the whole snapshot, not just that entry.
                if (TextUtils.isEmpty(id)) return null;

                // Fields are read in the order toSnapshotJson writes them; a missing field throws
                // and discards the snapshot.
                FrequencyState state = new FrequencyState();
                state.impressionCount       = item.getInt("");
                state.clickCount            = item.getInt("");
                state.failCount             = item.getInt("");
                state.playCount             = item.getInt("");
                state.impressionsSinceClick = item.getInt("");
                state.cooldownUntil         = item.getLong("");
                state.impressionTimes       = toLongList(item.getJSONArray(""));
                state.rejectCount           = item.getInt("");
                state.clickTimes            = toLongList(item.getJSONArray(""));
                state.failsSincePlay        = item.getInt("");
                state.submitTimes           = toLongList(item.getJSONArray(""));
                // A repeated id overwrites the earlier entry.
                result.put(id, state);
            }
            return result;
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace("", "parse snapshot error", e);
            return null;
        }
    }

    // 将 ArrayList<Long> 转为 JSONArray
    public static JSONArray toJsonArray(ArrayList<Long> items) {
        // A null list and null elements are skipped, so a null list serializes as an empty array.
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Long item : items) {
                if (item != null) array.put(item);
            }
        }
        return array;
    }

    // 将单条频控记录序列化为 JSON
    public static JSONObject toSnapshotJson(String sid, FrequencyState state) throws JSONException {
        // Every field written here is read back by parseSnapshot with getInt, getLong or
        // getJSONArray, which throw when a field is absent, so the two field lists must match.
        JSONObject object = new JSONObject();
        object.put("", sid);
        object.put("", state.impressionCount);
        object.put("", state.clickCount);
        object.put("", state.failCount);
        object.put("", state.playCount);
        object.put("", state.impressionsSinceClick);
        object.put("", state.cooldownUntil);
        object.put("", toJsonArray(state.impressionTimes));
        object.put("", state.rejectCount);
        object.put("", toJsonArray(state.clickTimes));
        object.put("", state.failsSincePlay);
        object.put("", toJsonArray(state.submitTimes));
        return object;
    }

    /**
     * Runs on EXECUTOR, queued by initialize.
     */
    public static void loadSnapshotTask() {
        loadSnapshot();
    }

    /** 记录广告关闭 */
    public static void recordClose(AdUnit unit) {
        // A close counts as a play event: playCount rises and failsSincePlay returns to 0.
        recordEvent(unit, TYPE_PLAY, 0);
    }

    /** 记录广告点击 */
    public static void recordClick(AdUnit unit) {
        recordEvent(unit, TYPE_CLICK, 0);
    }

    /** 记录点击类事件：true 为提交，false 为跳转 */
    public static void recordClickAction(AdUnit unit, boolean submit) {
        // Both kinds add to clickCount and zero impressionsSinceClick; submit also clears
        // submitTimes, jump also runs BidFloorLimiter.
        recordEvent(unit, submit ? TYPE_SUBMIT : TYPE_JUMP, 0);
    }

    /** 记录广告结果消息 */
    public static void recordErrorEvent(AdUnit unit, int adType, String errorMsg) {
        // Nothing is recorded when unit.type is 0 or below, or when the resolved code is 0.
        if (unit != null && !TextUtils.isEmpty(unit.slotId)) {
            if (unit.type > 0) {
                // 解析错误消息
                int code = ErrorResolver.resolveError(unit.type, adType, errorMsg);
                if (code != 0) recordEvent(unit, TYPE_ERROR, code);
            }
        } else {
            SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage("", "id is empty"));
        }
    }

    /** 记录广告失败 */
    public static void recordFail(AdUnit unit) {
        recordEvent(unit, TYPE_FAIL, 0);
    }

    /** 记录广告曝光 */
    public static void recordImpression(AdUnit unit) {
        recordEvent(unit, TYPE_IMPRESSION, 0);
    }

    // 交换持久化存储和频控记录
    public static void applySnapshot(SnapshotStorage currentStorage, HashMap<String, FrequencyState> snapshot, String today) {
        // Storage is set before state turns ready, so a scheduleSave triggered by the first events
        // finds persistence configured instead of returning early.
        synchronized (SAVE_LOCK) {
            storage = currentStorage;
            persistEnabled = currentStorage != null;
            lastSavedVersion = 0L;
            saveScheduled = false;
        }
        synchronized (STATE_LOCK) {
            // 清除历史记录
            limits.clear();
            // 载入频控记录
            limits.putAll(snapshot);
            // cacheKey takes the date the snapshot was checked against, so resetIfKeyChanged wipes
            // counters only once that date moves on.
            cacheKey = today;
            // version restarts at 0 together with lastSavedVersion, so nothing counts as unsaved
            // until the next change.
            version = 0L;
            state = STATE_READY;
        }
    }

    // 不再执行文件操作
    public static void disablePersistence(LinkageError error) {
        // Called after a LinkageError from the file classes; later scheduleSave and saveSnapshot
        // calls return early while counters keep working in memory.
        synchronized (SAVE_LOCK) {
            persistEnabled = false;
            storage = null;
            saveScheduled = false;
        }
        SdkLog.logWarnMessageTrace("", "disable persistence", error);
    }

    /** 按频控过滤广告配置 */
    public static AdPlan updateRecord(AdPlan record) {
        // A null plan or one with an empty name returns null, ready or not.
        if (record == null || TextUtils.isEmpty(record.name)) {
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage("", "object is null"));
            return null;
        }

        boolean changed = false;
        synchronized (STATE_LOCK) {
            // Before ready the plan is only normalized: no date reset, filtering or version change
            // happens.
            if (state != STATE_READY) return normalizeRecord(record);
            // 检测日期重置
            changed = resetIfKeyChanged();

            AdPlan plan = record.copy();
            Result<AdGroup> bidResult = prepareDetail(record.bidGroup, true);
            // enabled is OR-ed with each group's excluded-unit flag, so this method can set it but
            // never clears it.
            plan.enabled |= bidResult.success;
            plan.bidGroup = bidResult.value;
            changed |= bidResult.changed;

            // groups is rebuilt, keeping only non-empty filtered groups in source order.
            plan.groups = new LinkedList<>();
            LinkedList<AdGroup> groups = record.groups;
            if (groups != null) {
                for (AdGroup group : groups) {
                    if (group == null) continue;
                    Result<AdGroup> detailResult = prepareDetail(group, false);
                    plan.enabled |= detailResult.success;
                    changed |= detailResult.changed;
                    if (!detailResult.value.isEmpty()) plan.groups.add(detailResult.value);
                }
            }

            // version rises at most once per call however many groups changed; the save is
            // requested after leaving STATE_LOCK, since scheduleSave takes SAVE_LOCK.
            record = plan;
            // 递增版本号
            if (changed) version++;
        }
        // 调度持久化
        if (changed) scheduleSave();
        return record;
    }

    // 立即执行的快照任务
    public static void saveSnapshotTask() {
        // Immediate write queued by scheduleSave.
        saveSnapshot();
    }

    // 延迟刷新持久化
    public static void saveSnapshotDelayed() {
        // Follow-up flush run SAVE_DELAY_MS later; it also clears saveScheduled so later changes
        // can schedule again.
        flushSnapshot();
    }

    // 生成频控记录的 JSON 快照
    public static Snapshot createSnapshot() {
        // Built under STATE_LOCK so the version and the JSON describe the same counters; returns
        // null when not ready or when serialization fails.
        synchronized (STATE_LOCK) {
            if (state != STATE_READY) return null;

            try {
                JSONObject root = new JSONObject();
                root.put("", SNAPSHOT_VERSION);
                root.put("", cacheKey);
                JSONArray array = new JSONArray();
                for (Map.Entry<String, FrequencyState> entry : limits.entrySet()) {
                    array.put(toSnapshotJson(entry.getKey(), entry.getValue()));
                }
                root.put("", array);
                // The captured version lets saveSnapshot skip a snapshot no newer than the last
                // one handled.
                return new Snapshot(version, root.toString());
            } catch (Throwable e) {
                SdkLog.logWarnMessageTrace("", "create snapshot error", e);
                return null;
            }
        }
    }

    // 记录事件并按需调度持久化
    public static void recordEvent(AdUnit unit, int type, int code) {
        // Events without a slot id are logged and ignored; events before ready are dropped
        // silently.
        if (unit == null || TextUtils.isEmpty(unit.slotId)) {
            SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage("", "id is empty"));
            return;
        }

        boolean changed;
        synchronized (STATE_LOCK) {
            if (state != STATE_READY) return;
            // 检测日期重置
            boolean reset = resetIfKeyChanged();

            // A new record is stored only when the event changed it, so an unknown type or an
            // unapplied error leaves limits untouched.
            FrequencyState record = limits.get(unit.slotId);
            boolean recorded = false;
            boolean shouldPut = (record == null);
            if (shouldPut) record = new FrequencyState();
            // 按事件类型更新计数
            switch (type) {
            // Impressions add to the total and to impressionsSinceClick, which every click kind
            // resets. Example: three impressions then a click leave impressionCount 3 and
            // impressionsSinceClick 0.
            case TYPE_IMPRESSION:
                record.impressionCount++;
                record.impressionsSinceClick++;
                recorded = true;
                break;
            case TYPE_CLICK:
                record.clickCount++;
                record.impressionsSinceClick = 0;
                recorded = true;
                break;
            case TYPE_SUBMIT:
                record.clickCount++;
                record.impressionsSinceClick = 0;
                if (record.submitTimes != null) record.submitTimes.clear();
                recorded = true;
                break;
            case TYPE_JUMP:
                record.clickCount++;
                record.impressionsSinceClick = 0;
                BidFloorLimiter.applyBidFloor(unit, record);
                recorded = true;
                break;
            case TYPE_FAIL:
                record.failCount++;
                record.failsSincePlay++;
                recorded = true;
                break;
            case TYPE_PLAY:
                record.playCount++;
                record.failsSincePlay = 0;
                recorded = true;
                break;
            case TYPE_ERROR:
                // Only a true answer from the applier counts as a change.
                recorded = ErrorStrategyApplier.applyErrorStrategy(unit, record, code);
                break;
            default:
                break;
            }

            if (recorded && shouldPut) {
                limits.put(unit.slotId, record);
            }
            // A date reset counts as a change even for an ignored event, so the emptied counters
            // get saved.
            changed = reset | recorded;
            // 递增版本号
            if (changed) version++;
        }
        // 调度持久化
        if (changed) scheduleSave();
    }

    /** 写入快照，仍有未保存的变更时再次调度 */
    public static void flushSnapshot() {
        // Writes, then clears saveScheduled, then schedules again if version passed
        // lastSavedVersion, for example through changes during the delay window that scheduleSave
        // turned away while the flag was set.
        saveSnapshot();
        synchronized (SAVE_LOCK) {
            saveScheduled = false;
        }
        if (needsSave()) scheduleSave();
    }

    // 写入快照
    public static void saveSnapshot() {
        SnapshotStorage snapshotStorage;
        long previous;
        synchronized (SAVE_LOCK) {
            // Storage and lastSavedVersion are copied out under SAVE_LOCK so file work runs
            // without holding it.
            if (!persistEnabled || storage == null) return;
            snapshotStorage = storage;
            previous = lastSavedVersion;
        }

        Snapshot snapshot = createSnapshot();
        // When no snapshot can be built, the current version is marked handled so needsSave stops
        // asking for another save.
        if (snapshot == null) {
            long currentVersion;
            synchronized (STATE_LOCK) {
                currentVersion = version;
            }
            synchronized (SAVE_LOCK) {
                // 记录已处理的版本号
                lastSavedVersion = Math.max(lastSavedVersion, currentVersion);
            }
            return;
        }
        // 版本号检测
        if (snapshot.version <= previous) return;

        // Math.max keeps the mark from moving backwards if another save already recorded a higher
        // version.
        synchronized (SAVE_LOCK) {
            lastSavedVersion = Math.max(lastSavedVersion, snapshot.version);
        }
        try {
            // json加密
            String content = DigestCrypto.encryptAes(snapshot.json, "");
            // A null encryption result skips the write without logging.
            if (content == null) return;
            // The boolean result is unused; FileSnapshotStorage reports failure by throwing, and
            // the catches below handle it.
            snapshotStorage.write(content);
        } catch (LinkageError e) {
            // 禁用持久化
            disablePersistence(e);
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace("", "write snapshot error", e);
        }
    }

    // 调度持久化：立即写入一次，并在延迟后再次刷新
    public static void scheduleSave() {
        synchronized (SAVE_LOCK) {
            // saveScheduled allows one pending immediate-plus-delayed pair; changes in between are
            // picked up by the delayed flush through needsSave.
            if (!persistEnabled || storage == null || saveScheduled) return;
            saveScheduled = true;

            try {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveSnapshotTask();
                    }
                });

                EXECUTOR.schedule(new Runnable() {
                    @Override
                    public void run() {
                        saveSnapshotDelayed();
                    }
                }, SAVE_DELAY_MS, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                // If submitting a task fails, the flag is cleared so a later change can try again.
                saveScheduled = false;
                SdkLog.logWarnMessageTrace("", "schedule snapshot error", e);
            }
        }
    }

    // 初始化总入口
    public static void initialize() {
        // Only the first call made while idle proceeds; later calls, including those during
        // loading, return at once.
        synchronized (STATE_LOCK) {
            if (state != STATE_IDLE) return;
            state = STATE_INITIALIZING;
        }
        try {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    loadSnapshotTask();
                }
            });
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace("", "initialize executor error", e);
            // If the executor refuses the task, counting starts in memory with empty counters and
            // no storage.
            applySnapshot(null, new HashMap<String, FrequencyState>(), DateUtils2.getTodayDate());
        }
    }

    // 后台线程加载快照，解析失败则删除旧文件
    public static void loadSnapshot() {
        // Runs on EXECUTOR; read, decrypt or parse failures still end in applySnapshot, with empty
        // counters.
        SnapshotStorage currentStorage = createStorage();
        String today = DateUtils2.getTodayDate();
        HashMap<String, FrequencyState> snapshot = new HashMap<>();

        if (currentStorage != null) {
            try {
                String content = currentStorage.read();
                // json解密
                if (!TextUtils.isEmpty(content)) {
                    // Content that decrypts but is from another day, another snapshot version, or
                    // malformed yields null, and the file is deleted.
                    HashMap<String, FrequencyState> restored = parseSnapshot(AesCrypto.decryptWithKey(content, ""), today);

                    if (restored != null) {
                        snapshot = restored;
                    } else {
                        currentStorage.clear();
                    }
                }
            } catch (LinkageError e) {
                // 禁用持久化
                SdkLog.logWarnMessageTrace("", "AtomicFile unavailable", e);
                snapshot.clear();
                // After a LinkageError storage is dropped, so applySnapshot leaves persistence
                // off.
                currentStorage = null;
            } catch (Throwable e) {
                SdkLog.logWarnMessageTrace("", "read snapshot error", e);
                try {
                    // A failed delete is ignored; persistence stays on with this storage.
                    currentStorage.clear();
                } catch (Throwable ignored) {
                }
                snapshot.clear();
            }
        }

        applySnapshot(currentStorage, snapshot, today);
    }

    // 在 files 目录下创建 FileSnapshotStorage，异常降级跳过持久化
    public static SnapshotStorage createStorage() {
        try {
            // Without a context no storage is made and counters live only in memory.
            Context context = SdkCore.InstanceHolder.INSTANCE.getContext();
            if (context == null) return null;
            File dir = new File(context.getFilesDir(), "");
            // A directory that can't be created returns null instead of throwing.
            if (!dir.exists() && !dir.mkdirs()) return null;
            return new FileSnapshotStorage(new File(dir, ""));
        } catch (LinkageError e) {
            SdkLog.logWarnMessageTrace("", "", e);
        } catch (Throwable e) {
            SdkLog.logWarnMessageTrace("", "", e);
        }
        return null;
    }

    // 仅在 STATE_LOCK 内调用
    public static boolean resetIfKeyChanged() {
        // Called from updateRecord and recordEvent while they hold STATE_LOCK; any difference
        // between today's date string and cacheKey drops every counter.
        String today = DateUtils2.getTodayDate();
        if (TextUtils.equals(today, cacheKey)) return false;

        limits.clear();
        cacheKey = today;
        // 日期重置
        return true;
    }

    // 判断是否需要保存快照
    public static boolean needsSave() {
        long currentVersion;
        synchronized (STATE_LOCK) {
            currentVersion = version;
        }

        synchronized (SAVE_LOCK) {
            // True when persistence is on and version has passed the last saved or skipped one;
            // for example version 5 against lastSavedVersion 4 needs a save.
            return persistEnabled && storage != null && currentVersion > lastSavedVersion;
        }
    }

    /**
     * Pairs serialized counters with the version they were taken at.
     */
    public static final class Snapshot {
        public final long version;
        public final String json;

        public Snapshot(long version, String json) {
            this.version = version;
            this.json = json;
        }
    }

    /**
     * success carries filterLimited's excluded-unit flag and changed its strategy-change flag,
     * passed up through prepareDetail.
     */
    public static final class Result<T> {
        public final boolean success;
        public final boolean changed;
        public final T value;

        public Result(boolean success, boolean changed, T value) {
            this.success = success;
            this.changed = changed;
            this.value = value;
        }
    }

    // 持久化存储抽象接口
    public interface SnapshotStorage {
        String read() throws IOException;

        boolean write(String content);

        void clear();
    }

    /**
     * Backed by AtomicFile, so new content replaces the file only on finishWrite and a failed
     * write leaves the previous content in place.
     */
    public static final class FileSnapshotStorage implements SnapshotStorage {
        public final AtomicFile file;

        public FileSnapshotStorage(File file) {
            this.file = new AtomicFile(file);
        }

        @Override
        public String read() throws IOException {
            FileInputStream input;
            try {
                // A missing file reads as null, which loadSnapshot treats as nothing stored.
                input = file.openRead();
            } catch (FileNotFoundException e) {
                return null;
            }
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // Bytes are decoded as UTF-8, matching how write encodes them.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // The input stream is closed in finally even when reading fails.
                input.close();
            }
        }

        @Override
        public boolean write(String content) {
            FileOutputStream output = null;
            try {
                output = file.startWrite();
                output.write(content.getBytes(StandardCharsets.UTF_8));
                file.finishWrite(output);
                return true;
            } catch (Throwable e) {
                if (output != null) {
                    try {
                        // failWrite discards the partial file; errors from it are ignored so the
                        // original error is the one rethrown.
                        file.failWrite(output);
                    } catch (Throwable ignored) {
                    }
                }
                // A LinkageError passes through unchanged so saveSnapshot can disable persistence.
                if (e instanceof LinkageError) {
                    throw (LinkageError) e;
                }
                if (e instanceof Exception) {
                    // Checked exceptions such as IOException are rethrown as they are, undeclared,
                    // through sneakyThrow.
                    throw sneakyThrow(e);
                }
                // Other throwables, including errors that are not LinkageError, are wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void clear() {
            // Removes the stored snapshot through AtomicFile.
            file.delete();
        }

        // 不声明受检异常地重新抛出
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
            throw (T) thrown;
        }
    }

}
