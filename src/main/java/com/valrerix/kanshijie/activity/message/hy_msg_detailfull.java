/*
 * Shows a list of images full screen, one per page, under a black top bar that holds only a back
 * button. initData reads the image strings from the intent and builds one fragment per string,
 * each with a page label. It then hands these prebuilt fragments to the pager, which opens on the
 * first image.
 */
package com.valrerix.kanshijie.activity.message;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyMsgDetailfullBinding;
import com.valrerix.kanshijie.fragment.HymsgDetailFullFragment;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class hy_msg_detailfull extends BaseActivity<HyMsgDetailfullBinding> {
    private List<Fragment> mViewList;
    public String[] imgs;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {

        // Read under the same "curlist" key that hy_msg_detail uses, but here as a String array
        // rather than a serializable list.
        imgs = getIntent().getStringArrayExtra("curlist");

        viewBinding.detailfullTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.detailfullTop.rootView.setBackgroundColor(getColor(R.color.black));
        viewBinding.detailfullTop.tvTitle.setVisibility(View.GONE);
        viewBinding.detailfullTop.imgBack.setColorFilter(getColor(R.color.white));
        viewBinding.detailfullTop.imgBack.setOnClickListener(view -> {
            finish();
        });

        mViewList = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            // The label is the one-based position over the total, so three images give "1/3",
            // "2/3" and "3/3".
            HymsgDetailFullFragment msgDetailFullFragment = new HymsgDetailFullFragment(imgs[i], (i+1) + "/" + imgs.length);
            mViewList.add(msgDetailFullFragment);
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
        viewBinding.viewpager.setCurrentItem(0);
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
