/*
 * Shows a device picker in its title and a two-page pager under a tab bar, the pages being a
 * HybackCloudFragment and a HybackTfFragment for the chosen device. On each ResumeEvent,
 * updatelist copies the device list from the hy_main activity's first fragment, rebuilds both
 * pages when the set of uids changed, and builds the tab bar and pager the first time. Tapping the
 * title opens a popup list; picking another device recreates both pages for it. EventBus message
 * 18 shows or hides the top area, with registration in initData paired with unregistering in
 * DestroyViewEvent.
 */
package com.valrerix.kanshijie.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.databinding.HyfragmentBackBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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

public class HybackFragment extends BaseFragment<HyfragmentBackBinding> {

    /**
     * Local copy of the home fragment's list; selectindex indexes into it, and the popup adapter
     * is handed this same list object.
     */
    public ArrayList<GetDeviceListRes.CameraModel> devList;

    /**
     * Replaced each time showPopview runs; kept so DestroyViewEvent can dismiss a popup still on
     * screen.
     */
    PopupWindow popWindow;
    /**
     * Once filled, holds exactly two pages in order, the cloud page at 0 and the TF page at 1; the
     * pager adapter reads it directly, so it must be refilled before notifyDataSetChanged.
     */
    private List<Fragment> mViewList;
    /**
     * Null until the first updatelist; that null check is what makes initViewPager run only once.
     */
    CommonNavigator commonNavigator;
    /**
     * Index of the chosen device in devList; reset to 0 whenever the list is rebuilt.
     */
    private int selectindex;

    @Override
    public void initData() {
        // Paired with unregister in DestroyViewEvent; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this);
        // Sizes the spacer view to the status bar height so the top bar sits below it.
        viewBinding.statuView.getLayoutParams().height = SysUtils.getStatusBarHeight(requireActivity());
        // The listener reads devList only when tapped, after the list below has been created; with
        // no devices a tap does nothing.
        viewBinding.tvTitle.setOnClickListener(v->{
            if(!devList.isEmpty()){
                viewBinding.tvTitle.setSelected(true);
                showPopview(viewBinding.llTop,selectindex);
            }
        });
        devList = new ArrayList<>();
        mViewList = new ArrayList<>();
    }

    @Override
    protected void ResumeEvent() {
        updatelist();
    }

    /**
     * Compares device uids as sets, so order and duplicates are ignored: old [A, B] against new
     * [B, A] counts as unchanged, and devList keeps its old order and objects. An empty devList
     * forces a rebuild even when the new list is also empty.
     */
    private void updatelist(){
        // Requires the host activity to be hy_main with a HyhomeFragment as its first fragment;
        // otherwise the casts throw ClassCastException.
        HyhomeFragment fragment = (HyhomeFragment) ((hy_main)requireActivity()).fragments.get(0);
        ArrayList<GetDeviceListRes.CameraModel> newmodels = fragment.getDevList();
        Set<String> newUids = newmodels.stream().map(GetDeviceListRes.CameraModel::getUid).collect(Collectors.toSet());

        Set<String> uids = devList.stream().map(GetDeviceListRes.CameraModel::getUid).collect(Collectors.toSet());

        boolean rebuilt = !newUids.equals(uids) || devList.isEmpty();
        if (rebuilt) {
            devList.clear();
            devList.addAll(newmodels);

            // A rebuild resets the choice to the first device and makes fresh page fragments for
            // it; with no devices safeGetModel passes null to both.
            selectindex = 0;
            mViewList.clear();
            mViewList.add(new HybackCloudFragment(safeGetModel(), false));
            mViewList.add(new HybackTfFragment(safeGetModel(), false));
        }
        // 判断是否要初始化
        if (commonNavigator == null) {
            initViewPager();
        } else if (rebuilt) {
            // The pager adapter answers POSITION_NONE for every page, so notifyDataSetChanged
            // drops the old page fragments and asks getItem for the new ones in mViewList.
            commonNavigator.getAdapter().notifyDataSetChanged();
            viewBinding.viewpager.getAdapter().notifyDataSetChanged();
            // A rebuild always returns to the first tab.
            viewBinding.viewpager.setCurrentItem(0);
        }
       // With no devices the title shows the generic text and loses its arrow icon; otherwise it
       // shows the chosen device's name with the up-down arrow drawable.
       if(devList.isEmpty()){
           viewBinding.tvTitle.setText(getString(R.string.home_my_dev));
           viewBinding.tvTitle.setCompoundDrawables(null,null,null,null);
        }else{
            SysUtils.setTextCompoundDrawable(requireActivity(),viewBinding.tvTitle, R.drawable.selector_arrow_updown,safeGetModel().getName(),0,0,2);
        }

    }
    /**
     * Sets up the two-tab navigator, then the pager adapter backed by mViewList, and attaches the
     * navigator to the indicator only in a posted runnable, after the adapter is in place.
     */
    private void initViewPager() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ClipPagerTitleView pagerTitleView = new ClipPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // A selected tab's text turns white; deselected tabs go back to
                        // titletxcolor.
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
                pagerTitleView.setText(getString( i == 0 ? R.string.str_vedio_cloudtitle : R.string.str_vedio_tftitle));
                pagerTitleView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.sp13));
                pagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.titletxcolor));
                // The switch runs 100 ms after the tap and only when that tab is not already
                // current, so tapping the current tab does nothing.
                pagerTitleView.setOnClickListener(v -> v.postDelayed(() -> {
                    if (i != viewBinding.viewpager.getCurrentItem()) {
                        viewBinding.viewpager.setCurrentItem(i, true);
                    }
                }, 100));
                return pagerTitleView;
            }

            @Override
            public int getCount() {
                // Fixed at two tabs to match the two pages in mViewList.
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = context.getResources().getDimension(R.dimen.dp26);
                // Line height equals the dp26 dimension and the radius is half of it, so the
                // highlight is drawn with fully rounded ends.
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(requireActivity().getColor(R.color.maincolor));

                return indicator;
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

        viewBinding.viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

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
                return PagerAdapter.POSITION_NONE;
            }
        });


        viewBinding.getRoot().post(() -> {
            // With only two pages, this keeps both page fragments alive while the other one is
            // shown.
            viewBinding.viewpager.setOffscreenPageLimit(2);
            viewBinding.viewpager.setCanScroll(false);

            viewBinding.indicMode.setNavigator(commonNavigator);

            // Makes the indicator follow the pager's scrolling and selection.
            ViewPagerHelper.bind(viewBinding.indicMode, viewBinding.viewpager);

        });
    }
    /**
     * Builds a fresh popup on each call, with the list marking the row at selectindex as chosen.
     */
    private void showPopview(View view, int index) {
        View devlistView = LayoutInflater.from(requireActivity()).inflate(R.layout.pop_msg_devlist_item, null);
        RecyclerView rv = devlistView.findViewById(R.id.rv_msg_devlist);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new adapter(requireActivity(), devList, selectindex, new HymsgFragment.nextClick() {
            @Override
            public void click(int selectindex) {
                // Picking the device already chosen only closes the popup; a different one updates
                // the title and recreates both pages without changing the current tab.
                if (HybackFragment.this.selectindex != selectindex) {
                    HybackFragment.this.selectindex = selectindex;
                    viewBinding.tvTitle.setText(devList.get(selectindex).getName());
                    viewBinding.tvTitle.setSelected(false);
                    mViewList.clear();
                    mViewList.add(new HybackCloudFragment(safeGetModel(), false));
                    mViewList.add(new HybackTfFragment(safeGetModel(), false));
                    commonNavigator.getAdapter().notifyDataSetChanged();
                    viewBinding.viewpager.getAdapter().notifyDataSetChanged();
                }

                popWindow.dismiss();
            }
        }));
        rv.measure(0, 0);
        int popheight = -2;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitting the list, and
        // focusable.
        popWindow = new PopupWindow(devlistView, -1, popheight, true);
        popWindow.setAnimationStyle(R.style.CoustomAlertDialogStyle);
        popWindow.showAsDropDown(view);
        // Clears the title's selected state however the popup is closed.
        popWindow.setOnDismissListener(() -> viewBinding.tvTitle.setSelected(false));
    }

    public interface nextClick {
        void click(int pos);
    }

    /**
     * Lists devices by name, marks the row at index as chosen through imgOk's selected state, and
     * reports a tapped row's position to nextClick.
     */
    private static class adapter extends RecyclerView.Adapter<adapter.ViewHolder> {
        private Context context;

        private HymsgFragment.nextClick nextClick;

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout llMsgdev;
            AppCompatImageView imgOk;
            AppCompatTextView tvDevname;

            public ViewHolder(View itemView) {
                super(itemView);
                llMsgdev = itemView.findViewById(R.id.ll_msgdev);
                imgOk = itemView.findViewById(R.id.img_ok);
                tvDevname = itemView.findViewById(R.id.tv_devname);
            }
        }

        private ArrayList<GetDeviceListRes.CameraModel> devlist = new ArrayList<>();
        /**
         * Snapshot of the chosen index taken at construction; since the popup is rebuilt for each
         * showing, it never needs updating.
         */
        private int index = 0;

        public adapter(Context context, ArrayList<GetDeviceListRes.CameraModel> devlist, int index, HymsgFragment.nextClick nextClick) {
            this.context = context;
            this.devlist = devlist;
            this.index = index;
            this.nextClick = nextClick;
        }

        @NonNull
        @Override
        public adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyitem_msg_devlist, parent, false);
            return new adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull adapter.ViewHolder holder, int position) {
            GetDeviceListRes.CameraModel model = devlist.get(position);
            holder.tvDevname.setText(model.getName());
            holder.imgOk.setSelected(index == position);
            holder.llMsgdev.setOnClickListener(v -> {
                if (nextClick != null) {
                    // Reports the position captured when the row was bound.
                    nextClick.click(position);
                }
            });


        }

        @Override
        public int getItemCount() {
            return devlist.size();
        }
    }

    @Override
    protected void DestroyViewEvent() {
        // Closes a popup still on screen so it does not outlive the fragment's view.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * 安全获取当前设备
     *
     * @return 当前设备
     */
    private GetDeviceListRes.CameraModel safeGetModel() {
        // Returns null instead of throwing when the index is past the end, for example index 0
        // with an empty list.
        if (selectindex < devList.size()) return devList.get(selectindex);
        return null;
    }
    /**
     * MAIN thread mode delivers on the main thread, so the view changes below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(eventBusEntity entity) {
        if(entity.getMsgid()==18){
            // msgObj "0" shows the status spacer and top bar, and any other value hides both;
            // other message ids are ignored.
            if(entity.getMsgObj().equals("0")){
                viewBinding.statuView.setVisibility(View.VISIBLE);
                viewBinding.llTop.setVisibility(View.VISIBLE);
            }else{
                viewBinding.statuView.setVisibility(View.GONE);
                viewBinding.llTop.setVisibility(View.GONE);
            }
        }
    }
}
