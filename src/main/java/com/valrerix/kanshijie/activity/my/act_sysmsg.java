/*
 * Pages system messages into a pull-to-refresh list. load(pageId) asks the SDK for PAGE_SIZE
 * items: page 1 replaces the list, a later page is appended, and page records the last page that
 * loaded. Pull-down reloads page 1, and pull-up asks for page + 1. Tapping an unread message marks
 * it read on the server. Its id then goes into readIds, so the row redraws as read without a
 * reload. Every SDK result is applied through runOnUiThread before the list or views change.
 */
package com.valrerix.kanshijie.activity.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISystemMessageListCallback;
import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.databinding.HySysmsgBinding;
import com.valrerix.kanshijie.databinding.HyitemSysmsglistBinding;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//系统消息：分页列表，下拉刷新、上拉加载，点击标为已读
public class act_sysmsg extends BaseActivity<HySysmsgBinding> {
    /**
     * Also decides the end of data: a page shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The adapter is built over this same list, so changes show after a notify call.
     */
    private final List<GetSystemMsgRes.SystemMsg> messages = new ArrayList<>();
    // Messages marked read on this screen since their page was loaded.
    private final Set<Integer> readIds = new HashSet<>();
    private BaseAdapter<GetSystemMsgRes.SystemMsg, HyitemSysmsglistBinding> adapter;
    /**
     * Moves only on a successful load, so a failed load-more asks for the same next page again.
     */
    private int page = 1;

    @Override
    public void initData() {
        viewBinding.sysmsgTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.sysmsgTop.tvTitle.setText(getString(R.string.my_system_message));
        viewBinding.sysmsgTop.imgBack.setOnClickListener(v -> finish());
        adapter = new BaseAdapter<GetSystemMsgRes.SystemMsg, HyitemSysmsglistBinding>(messages) {
            @Override
            protected void onBindingData(@NonNull BaseHolder<HyitemSysmsglistBinding> holder, GetSystemMsgRes.SystemMsg msg, int position) {
                holder.getViewBinding().tvTime.setText(SysUtils.timestampToYMDHM(msg.getTime(), 8));
                holder.getViewBinding().tvSysmsg.setText(msg.getTitle());
                // Unread titles are in the main colour until tapped.
                holder.getViewBinding().tvSysmsg.setTextColor(ContextCompat.getColor(act_sysmsg.this, isUnread(msg) ? R.color.maincolor : R.color.titletxcolor));
                holder.getViewBinding().tvSubtitle.setText(msg.getContent());
                // The position is read when the row is tapped, not when it was bound, so it still
                // points at the right row after the list has changed.
                holder.itemView.setOnClickListener(v -> markRead(msg, holder.getAdapterPosition()));
            }

            @Override
            protected HyitemSysmsglistBinding onBindingView(@NonNull ViewGroup parent) {
                return HyitemSysmsglistBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
        viewBinding.rvSysmsg.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvSysmsg.setAdapter(adapter);
        // A refresh always starts again from page 1.
        viewBinding.srlSysmsg.setOnRefreshListener(layout -> load(1));
        viewBinding.srlSysmsg.setOnLoadMoreListener(layout -> load(page + 1));
        // First load when the screen opens.
        load(1);
    }

    private void load(int pageId) {
        ZtAppSdk.getInstance().getAlarmMessageManager().getSystemMessage(pageId, PAGE_SIZE, new ISystemMessageListCallback() {
            @Override
            public void onSuccess(List<GetSystemMsgRes.SystemMsg> list) {
                runOnUiThread(() -> {
                    // Only a first-page result clears the list, whichever gesture asked for it.
                    if (pageId == 1) {
                        messages.clear();
                    }
                    messages.addAll(list);
                    // For example, after pages 1 and 2 have loaded, page is 2, so the next pull-up
                    // asks for 3.
                    page = pageId;
                    adapter.notifyDataSetChanged();
                    viewBinding.srlSysmsg.finishRefresh();
                    // The third argument marks no more data. With 20 per page, a reply of 13 ends
                    // load-more, while exactly 20 leaves it on and the next page may come back
                    // empty.
                    viewBinding.srlSysmsg.finishLoadMore(0, true, list.size() < PAGE_SIZE);
                    // The empty-state text shows only when no message is held at all.
                    viewBinding.tvNodata.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(() -> {
                    // Both indicators are stopped because the callback does not know whether a
                    // refresh or a load-more started it.
                    viewBinding.srlSysmsg.finishRefresh(false);
                    viewBinding.srlSysmsg.finishLoadMore(false);
                    showError(code, msg);
                });
            }
        });
    }

    private void markRead(GetSystemMsgRes.SystemMsg msg, int position) {
        // A tap on a read message sends no request.
        if (!isUnread(msg)) {
            return;
        }
        ZtAppSdk.getInstance().getAlarmMessageManager().updateSystemMsgById(msg.getId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The id is recorded only after the server accepts, so a failed request leaves
                    // the row unread.
                    readIds.add(msg.getId());
                    adapter.notifyItemChanged(position);
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                runOnUiThread(() -> showError(code, errorMsg));
            }
        });
    }

    private boolean isUnread(GetSystemMsgRes.SystemMsg msg) {
        // Unread means the server flag is 0 and the id has not been marked on this screen.
        return msg.getFlagRead() == 0 && !readIds.contains(msg.getId());
    }

    private void showError(int code, String msg) {
        // A token error shows the toast, then signs out 1500 ms later. Any other error only shows
        // a toast.
        if (ErrorCodeUtils.isTokenError(code)) {
            SysUtils.showToast(this, ErrorCodeUtils.getTokenErrorCodeStr(this, code, msg), Toast.LENGTH_LONG);
            viewBinding.sysmsgTop.tvTitle.postDelayed(this::receviceLogout, 1500);
            return;
        }
        SysUtils.showToast(this, ErrorCodeUtils.getErrorCodeStr(this, code, msg), Toast.LENGTH_LONG);
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void DestroyEvent() {
    }
}
