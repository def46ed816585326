/*
 * Shows one image full screen with a caption from posStr; a long press converts the image view's
 * current drawable to a bitmap and shares it through ImageVideoRelaUtil.
 */
package com.valrerix.kanshijie.fragment;

import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.base.BaseFragment;
import com.valrerix.kanshijie.databinding.HyfragmentMsgDetailfullBinding;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;

/**
 * 图片全屏
 */
public class HymsgDetailFullFragment extends BaseFragment<HyfragmentMsgDetailfullBinding> {
    private String imgurl;
    private String posStr;

    public HymsgDetailFullFragment() {
    }

    public HymsgDetailFullFragment(String imgurl, String posStr) {
        this.imgurl = imgurl;
        this.posStr = posStr;
    }

    @Override
    public void initData() {
        viewBinding.tvContent.setText(posStr);
        Glide.with(requireActivity())
                .load(imgurl)
                .into(viewBinding.ivFullpic);

        // Returning true consumes the long press so no click is also delivered.
        viewBinding.ivFullpic.setOnLongClickListener(v -> {
            ImageVideoRelaUtil.shareImage(requireActivity(), ConvertUtils.toBitmap(viewBinding.ivFullpic.getDrawable()));
            return true;
        });

    }

    @Override
    protected void DestroyViewEvent() {

    }

    @Override
    protected void ResumeEvent() {

    }
}
