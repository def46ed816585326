/*
 * Lists the languages from the language string array, marks the one in use, and on choosing a
 * different one asks for confirmation, stores the new locale and relaunches the app. Each array
 * entry is split on % into language, country and display name. curposition holds the tapped row,
 * and while it is -1 the row matching the current local string is highlighted instead. Cancelling
 * the dialog resets curposition, so the highlight returns to the current language.
 */
package com.valrerix.kanshijie.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyLanguageBinding;
import com.valrerix.kanshijie.databinding.HyitemCountryBinding;
import com.valrerix.kanshijie.utils.LanguageUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.Arrays;
import java.util.List;

public class hy_language extends BaseActivity<HyLanguageBinding> {
    private BaseAdapter<String, HyitemCountryBinding> adapater;
    /**
     * -1 means no row has been tapped; otherwise it is the index of the tapped row, which is
     * highlighted in place of the current language.
     */
    private  int curposition=-1;
    /**
     * Replaced in initData by SysUtils.getLocalStr; each entry's code is matched against it as a
     * prefix.
     */
    String localstr="en";
    List<String> list_lang;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        viewBinding.languageTop.topArea.getLayoutParams().height= SysUtils.getStatusBarHeight(this);
        viewBinding.languageTop.tvTitle.setText(getString(R.string.language));
        viewBinding.languageTop.imgBack.setOnClickListener(view -> finish());

        localstr= SysUtils.getLocalStr(this);
        //string转换成数组
        list_lang = Arrays.asList(getResources().getStringArray(R.array.language));

        adapater = new BaseAdapter<String, HyitemCountryBinding>(list_lang) {
            @Override
            protected void onBindingData(BaseHolder<HyitemCountryBinding> holder, String item, int position) {
                String[] talist = item.split("%");
                // Chinese locales are matched with the country as well, to tell regional entries
                // apart. For example, with local string "zh_tw", entry "zh%TW%…" gives "zh_tw" and
                // matches, while "zh%CN%…" gives "zh_cn" and does not. For a non-Chinese locale,
                // only the language part, such as "en", is compared.
                String mylangstr=localstr.startsWith("zh")?talist[0]+"_"+talist[1]:talist[0];
                holder.getViewBinding().tvCountry.setText(talist[2]);

                if (curposition == position && curposition<=list_lang.size()-1){
                    holder.getViewBinding().tvCountry.setTextColor(ContextCompat.getColor(hy_language.this,R.color.maincolor));
                    holder.getViewBinding().imgOk.setVisibility(View.VISIBLE);
                }else {
                    // With no tap, only rows whose code prefixes the current local string get the
                    // main color and tick. Once a row is tapped, every other row is shown plain.
                    holder.getViewBinding().tvCountry.setTextColor(ContextCompat.getColor(hy_language.this, curposition==-1 &&localstr.startsWith(mylangstr.toLowerCase()) ? R.color.maincolor : R.color.titletxcolor));
                    holder.getViewBinding().imgOk.setVisibility(curposition==-1 &&localstr.startsWith(mylangstr.toLowerCase()) ? View.VISIBLE : View.INVISIBLE);
                }
                holder.getViewBinding().llCountry.setOnClickListener(view -> {
                        curposition=position;
                        notifyDataSetChanged();
                        // Tapping the language already in use only moves the highlight; any other
                        // row opens the restart confirmation with that entry's language and
                        // country.
                        if (!localstr.startsWith(mylangstr.toLowerCase()))
                            restartApp(talist[0],talist[1]);
                });
            }

            @Override
            protected HyitemCountryBinding onBindingView(ViewGroup viewGroup) {
                return HyitemCountryBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
            }
        };

        viewBinding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvLanguage.setAdapter(adapater);

    }

    //重启当前app
    private void restartApp( String language, String country) {
        HyDialog_AlterSheet sheetlist=new HyDialog_AlterSheet(this);
        sheetlist.setTitleVisiable(View.GONE).setCancelable(false).setMessage(getString(R.string.surerestart))
                .setPositiveButton(getString(R.string.ok), view -> {
                    LanguageUtils.setLocale(this,language,country);
                    //重启程序
                    Intent intent =getPackageManager().getLaunchIntentForPackage(getPackageName());
                    // The locale is stored before this relaunch. FLAG_ACTIVITY_CLEAR_TOP clears
                    // activities above the launch activity if it is already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    // 发送exit的广播
                    Intent intent2 = new Intent("exit");
                    // setPackage limits delivery of the "exit" broadcast to this app's own
                    // receivers.
                    intent2.setPackage(getPackageName());
                    sendBroadcast(intent2);
                }).setNegativeButton(getString(R.string.cancel), view -> {
                    // Cancelling clears the tap, so the tick goes back to the language in use.
                    curposition=-1;
                    adapater.notifyDataSetChanged();
                }).show();
    }


    @Override
    protected void ResumeEvent() {

    }

    @Override
    protected void DestroyEvent() {
    }
}
