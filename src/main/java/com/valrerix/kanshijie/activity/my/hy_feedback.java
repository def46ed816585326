/*
 * Collects a feedback text, a second contact field and up to four pictures, then submits them
 * through the SDK's user manager while a loading dialog is shown. The picture list pics ends in a
 * null placeholder tile until it holds four pictures. The adapter draws that placeholder as an add
 * button and each bitmap with a delete button. Tapping the placeholder stores its index in
 * position and opens the system photo picker, whose callback loads the image as a bitmap with
 * Glide and puts it at that index. On submit, the bitmaps are written as JPEG files to the cache
 * directory and their paths are sent, and success closes the screen after a short delay.
 */
package com.valrerix.kanshijie.activity.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HyFeedbackBinding;
import com.valrerix.kanshijie.databinding.HyitemFeedpicBinding;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class hy_feedback extends BaseActivity<HyFeedbackBinding> {
    private BaseAdapter<Bitmap, HyitemFeedpicBinding> adapater;
    /**
     * Mutated in place by the picker callback and deletePic, each followed by
     * notifyDataSetChanged. Null entries are placeholder tiles and the rest are chosen bitmaps. It
     * starts as a single null, so one add tile is shown.
     */
    ArrayList<Bitmap> pics;
    /**
     * Index of the last tapped placeholder, written by addPic before the picker opens and read in
     * the picker callback, so the picked image lands where the user tapped.
     */
    int position;
    private HyDialog_Loading loading ;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        viewBinding.feedbackTop.topArea.getLayoutParams().height= SysUtils.getStatusBarHeight(this);
        viewBinding.feedbackTop.tvTitle.setText(getString(R.string.my_feedback));
        viewBinding.feedbackTop.imgBack.setOnClickListener(view -> finish());
        pics = new ArrayList<>();
        pics.add(null);
        loading=new HyDialog_Loading(this,getString(R.string.str_uploading));

        //编辑区域
        SysUtils.setEditTextInhibitSpace(viewBinding.etFeedback,200);
        SysUtils.setEditTextInhibitSpace(viewBinding.etFeedbackPhone,30);
        viewBinding.etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter shows the current length against 200, e.g. twelve characters gives
                // "12/200".
                viewBinding.tvFeedbackCount.setText(editable.toString().length()+"/200");
            }
        });

        viewBinding.tvSubmit.setOnClickListener(view -> {
            String strfeed=viewBinding.etFeedback.getText().toString();
            // Only the feedback text is required; the second field may be sent empty.
            if (TextUtils.isEmpty(strfeed)){
                SysUtils.showToast(this,getString(R.string.notEmpty),1);
                return;
            }
            // The dialog is shown only if it is not already showing and the activity is neither
            // finishing nor destroyed, since a dialog window cannot be added to a closing
            // activity.
            if (loading !=null &&!loading.isShowing() && !isFinishing() && !isDestroyed()){
                loading.show();
            }
            List<String> filepic=new ArrayList<>();

            // Null entries are placeholder tiles, not pictures, so they are left out; each picture
            // is sent as a file written to the cache.
            for (Bitmap bit:pics){
                // Names follow the count of files saved so far, so pictures in [a, b, null] become
                // feedback0.jpg and feedback1.jpg. A File is built for null entries too, but
                // nothing is written for them.
                File file = new File(getCacheDir(), "feedback" + filepic.size() + ".jpg");
                if (bit !=null && ImageUtils.save(bit, file, Bitmap.CompressFormat.JPEG))
                filepic.add(file.getPath());
            }

            // Both callbacks dismiss the loading dialog before reporting the outcome.
            ZtAppSdk.getInstance().getUserManager().feedback(strfeed, viewBinding.etFeedbackPhone.getText().toString(), filepic, new IResultCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();
                    SysUtils.showToast(hy_feedback.this,getString(R.string.success),1);
                    // finish runs 1000 ms later, posted through the title view, so the success
                    // toast appears before the screen closes.
                    viewBinding.feedbackTop.tvTitle.postDelayed(hy_feedback.this::finish,1000);
                }

                @Override
                public void onError(int code, String msg) {
                    loading.dismiss();
                    // The SDK error code and message are turned into display text by
                    // ErrorCodeUtils.
                    SysUtils.showToast(hy_feedback.this, ErrorCodeUtils.getErrorCodeStr(hy_feedback.this, code, msg),1);
                }
            });
        });




        //图片区域
        adapater=new BaseAdapter<Bitmap, HyitemFeedpicBinding>(pics) {
            @Override
            protected void onBindingData(BaseHolder<HyitemFeedpicBinding> holder, Bitmap item, int position) {
                Glide.with(hy_feedback.this).load(item).dontAnimate().fitCenter().into(holder.getViewBinding().ivFeedpic);

                // The placeholder hides the delete badge with INVISIBLE, keeping its space, while
                // picture tiles drop the add icon with GONE.
                holder.getViewBinding().ivFeedpicDelete.setVisibility(item==null ? View.INVISIBLE : View.VISIBLE);
                holder.getViewBinding().ivFeedpicAdd.setVisibility(item==null ? View.VISIBLE : View.GONE);
                // Tapping a picture tile does nothing; only the placeholder opens the picker,
                // passing its own index.
                holder.getViewBinding().llFeedpic.setOnClickListener(view -> {
                    if (item==null) {
                        addPic(position);
                    }
                });
                holder.getViewBinding().ivFeedpicDelete.setOnClickListener(view -> {
                    deletePic(position);
                });
            }

            @Override
            protected HyitemFeedpicBinding onBindingView(ViewGroup viewGroup) {
                return HyitemFeedpicBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
            }
        };
        viewBinding.rvFeedbackPic.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
        viewBinding.rvFeedbackPic.setAdapter(adapater);

        // The Activity Result API requires launchers to be registered before the activity is
        // started, so this happens during setup rather than on tap.
        pickMediaLauncher =
                registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                    // 处理返回的单个媒体 URI
                    if (uri != null) {
                        Glide.with(this)
                                .asBitmap()
                                .load(uri)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // Worked through from [null]: picking at 0 inserts to give
                                        // [a, null], then [a, b, null] and [a, b, c, null]. At
                                        // index 3 the placeholder is replaced, giving four
                                        // pictures and no add tile.
                                        if (position>=3){
                                            pics.set(position, resource);
                                        }else {
                                            pics.add(position,resource);
                                        }

                                        // The whole list is redrawn because an insert shifts the
                                        // placeholder to the next index.
                                        adapater.notifyDataSetChanged();
                                        Log.d("PhotoPicker", "Selected URI: " + uri);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });

                    } else {
                        // 用户未选择任何图片
                        Log.d("PhotoPicker", "未选择任何照片");
                    }
                });
    }

    private void deletePic(int position) {
        // A list of one entry is reset to a lone placeholder instead of being emptied, so an add
        // tile stays visible.
        if (pics.size() <=1){
            pics.set(0,null);
        }else{
            pics.remove(position);
            // The placeholder is re-added at the end when the removal leaves none, as after
            // deleting from a full list: [a, b, c, d] minus index 1 gives [a, c, d, null].
            if (!pics.contains(null)){
                pics.add(null);
            }
        }
        adapater.notifyDataSetChanged();
    }

    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * The position must be stored before launch, because the picker result callback reads the
     * field rather than receiving the index.
     */
    private void addPic(int position) {
        this.position=position;
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    protected void DestroyEvent() {
        // Hides the soft keyboard for both input fields as the screen is torn down.
        SysUtils.hideSoftKeyboard(this,viewBinding.etFeedback,viewBinding.etFeedbackPhone);
    }

}
