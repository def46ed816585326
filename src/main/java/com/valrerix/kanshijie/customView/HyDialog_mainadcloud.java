/*
 * Shows an ad image loaded by Glide with a close icon; setDataClick wires both views through
 * closeOnClick, so either tap runs its listener (null allowed) and then closes the dialog.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrerix.kanshijie.R;

/**
 * 首页云存广告: an ad image with a close icon.
 */
public class HyDialog_mainadcloud extends HyDialog_base<HyDialog_mainadcloud> {

    public HyDialog_mainadcloud(Context context) {
        super(context, R.layout.hydialog_mainadcloud, R.style.CoustomAlertDialogStyle);
    }

    public HyDialog_mainadcloud setDataClick(String imgUrl, View.OnClickListener onImage, View.OnClickListener onClose) {
        AppCompatImageView ivAd = view.findViewById(R.id.iv_ad);
        // RESOURCE keeps only the decoded image in the disk cache, not the downloaded source data.
        Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivAd);
        closeOnClick(ivAd, onImage);
        closeOnClick(view.findViewById(R.id.iv_adcloud_close), onClose);
        return this;
    }
}
