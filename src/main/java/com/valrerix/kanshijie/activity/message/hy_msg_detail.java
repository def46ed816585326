/*
 * Shows alarm messages one per page in a horizontal pager and lets the user share the picture of
 * the page on screen. initData reads the grouped message list and the starting section and
 * position from the intent. It flattens every message of every section into mViewList, turns the
 * section and position into a flat page index, and opens the pager there. The share button and the
 * page-change callback both look up the current fragment in mViewList by pager position, so the
 * list order must match the pager order.
 */
package com.valrerix.kanshijie.activity.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyMsgDetailBinding;
import com.valrerix.kanshijie.entity.MsgListBean;
import com.valrerix.kanshijie.fragment.HymsgDetailFragment;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class hy_msg_detail extends BaseActivity<HyMsgDetailBinding> {
    /**
     * Pages in pager order: all messages of section 0, then all of section 1, and so on. The
     * adapter hands back these instances rather than creating new ones.
     */
    private List<Fragment> mViewList;
    private int curposition;
    private int cursection;
    public ArrayList<MsgListBean> msgList;
    private String ddnsHost;
    private String devUID;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        cursection = getIntent().getIntExtra("cursection", 0);
        curposition = getIntent().getIntExtra("curposition", 0);
        ddnsHost = getIntent().getStringExtra("devddnshost");
        devUID = getIntent().getStringExtra("curdeviceuid");
        msgList = (ArrayList<MsgListBean>) getIntent().getSerializableExtra("curlist");

        viewBinding.msgdetailTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.msgdetailTop.tvTitle.setText(getString(R.string.message_details));
        viewBinding.msgdetailTop.imgRight.setImageResource(R.mipmap.hy_set_share);
        // The listener reads mViewList only when tapped, and by then the loop below has filled it.
        viewBinding.msgdetailTop.imgRight.setOnClickListener(view -> {
            Fragment fragment = mViewList.get(viewBinding.viewpager.getCurrentItem());
            if (fragment instanceof HymsgDetailFragment){
                Bitmap finalBitmap = ((HymsgDetailFragment) fragment).getBitmapWithPic();
                ImageVideoRelaUtil.shareImage(this, finalBitmap);
            }
        });
        viewBinding.msgdetailTop.imgBack.setOnClickListener(view -> {
            finish();
        });

        mViewList = new ArrayList<>();
        // Flat page index of the message at cursection and curposition. Each section before
        // cursection adds its full size, and cursection itself adds curposition. With section
        // sizes 3, 2 and 4, section 2 position 1 gives 3 + 2 + 1 = 6.
        int offset = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (i <= cursection){
                offset += i == cursection ? curposition : msgList.get(i).getList().size();
            }
            for (int j = 0; j < msgList.get(i).getList().size(); j++) {
                // Each fragment receives its section and position indexes along with the device
                // id, the host and the message itself.
                HymsgDetailFragment msgDetailFragment = new HymsgDetailFragment(devUID, ddnsHost, msgList.get(i).getList().get(j), i, j);
                mViewList.add(msgDetailFragment);
            }
        }
        viewBinding.viewpager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mViewList.get(position);
            }

            @Override
            public int getItemCount() {
                return mViewList.size();
            }

            @Override
            public long getItemId(int position) {
                //页面更新
                return mViewList.get(position).hashCode();
            }

            @Override
            public boolean containsItem(long itemId) {
                return true;
            }
        });
        viewBinding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment fragment = mViewList.get(position);
                if (fragment instanceof HymsgDetailFragment){
                    // Runs on every page selection: the share button is hidden for
                    // "lowPowerWarning" alarms and shown for every other alarm type.
                    viewBinding.msgdetailTop.imgRight.setVisibility(((HymsgDetailFragment) fragment).getMsgmodel().getAlarmType().equals("lowPowerWarning") ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Falls back to the first page when the index is past the end. For example, if cursection
        // is beyond the last section, offset equals the total message count.
        viewBinding.viewpager.setCurrentItem(offset < mViewList.size() ? offset : 0);
        //预加载一页
        viewBinding.viewpager.setOffscreenPageLimit(1);
    }


    @Override
    protected void DestroyEvent() {

    }

    @Override
    protected void ResumeEvent() {

    }
}
