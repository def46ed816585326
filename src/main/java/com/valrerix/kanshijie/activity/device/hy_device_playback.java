/*
 * Shows playback for one camera, passed in the intent as a serialized CameraModel under
 * "curdevicemodel", in a two-page pager: cloud recordings at index 0 and TF card playback at index
 * 1. initData builds both fragments before initViewPager, which sets up a MagicIndicator title
 * strip and a FragmentStatePagerAdapter over that fragment list. Attaching the navigator and
 * binding it to the pager are posted to run after the root view's current pass. EventBus message
 * 18 shows or hides the header, and an MQTT message with flag 6 and value 0 for this camera's uid
 * closes the screen. DestroyEvent undoes the registration made in initData.
 */
package com.valrerix.kanshijie.activity.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyfragmentBackBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.fragment.HybackCloudFragment;
import com.valrerix.kanshijie.fragment.HybackTfFragment;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_playback extends BaseActivity<HyfragmentBackBinding> {
    private static final String TAG = hy_device_playback.class.getSimpleName();
    /**
     * The list order is the tab order. Titles are chosen by index 0 versus any other index, and
     * the navigator's getCount returns 2, so the list, titles and count must change together.
     */
    private List<Fragment> mViewList;
    private GetDeviceListRes.CameraModel cameraModel;
    CommonNavigator commonNavigator;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel) this.getIntent().getSerializableExtra("curdevicemodel");
        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.tvTitle.setOnClickListener(view -> finish());
        // initData assumes the extra is present, since the camera name is read here at once. The
        // title doubles as the back button and shows the hy_back icon on its left.
        SysUtils.setTextCompoundDrawable(this, viewBinding.tvTitle, R.mipmap.hy_back, cameraModel.getName(), 0, 0, 0);
        mViewList = new ArrayList<>();
        mViewList.add(new HybackCloudFragment(cameraModel, true));/*创建云录像界面*/
        mViewList.add(new HybackTfFragment(cameraModel, true));/*tf卡回放*/
        initViewPager();
    }

    @SuppressLint("ResourceType")
    private void initViewPager() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override/*头部*/
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(ContextCompat.getColor(context, R.color.white));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(ContextCompat.getColor(context, R.color.titletxcolor));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                    }
                };
                clipPagerTitleView.setText(index == 0 ? getString(R.string.str_vedio_cloudtitle) : getString(R.string.str_vedio_tftitle));
                // The sp13 dimension is passed as a pixel offset.
                clipPagerTitleView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.sp13));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.titletxcolor));
                // The page switch runs 100 ms after the tap and only when the tapped tab differs
                // from the current page, so tapping the active tab does nothing.
                clipPagerTitleView.setOnClickListener(v -> v.postDelayed(() -> {
                    if (index != viewBinding.viewpager.getCurrentItem()) {
                        viewBinding.viewpager.setCurrentItem(index, true);
                    }
                }, 100));
                return clipPagerTitleView;
            }

            @Override/*滚动的块*/
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is as tall as dp26, and its radius is half that height, which gives a
                // rounded block in maincolor behind the selected title, whose text turns white.
                float navigatorHeight = context.getResources().getDimension(R.dimen.dp26);
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(getColor(R.color.maincolor));
                return indicator;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        viewBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewBinding.viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mViewList.get(position);
            }

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild its pages whenever the adapter reports a
                // data change.
                return POSITION_NONE;
            }
        });
        viewBinding.getRoot().post(() -> {
            // A limit of 2 keeps both pages alive, and setCanScroll(false) is passed to the pager,
            // so page changes here come from the title clicks.
            viewBinding.viewpager.setOffscreenPageLimit(2);
            viewBinding.viewpager.setCanScroll(false);
            viewBinding.indicMode.setNavigator(commonNavigator);
            ViewPagerHelper.bind(viewBinding.indicMode, viewBinding.viewpager);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        switch (event.getMsgid()) {
            case 18:
                // msgObj "0" shows the status-bar spacer and the top bar; any other value hides
                // both.
                if (event.getMsgObj().equals("0")) {
                    viewBinding.statuView.setVisibility(View.VISIBLE);
                    viewBinding.llTop.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.statuView.setVisibility(View.GONE);
                    viewBinding.llTop.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean bean) {
        // Flag and value are parsed with a default of 0. An unparsable flag matches no case, while
        // an unparsable value counts as 0 and closes the screen when the device id equals this
        // camera's uid.
        switch (ConvertUtils.safeParseInt(bean.getFlag(), 0)) {
            case 6:
                if (ConvertUtils.safeParseInt(bean.getValue(), 0) == 0 && bean.getDeviceId().equals(cameraModel.getUid())) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause is logged at error level through ZtLog.
        ZtLog.getInstance().e(TAG, "onPause");
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void ResumeEvent() {

    }
}
