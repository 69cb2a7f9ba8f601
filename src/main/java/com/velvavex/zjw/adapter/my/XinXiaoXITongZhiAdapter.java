/*
 * Binds one row per notification setting, each with a name, an on/off switch and an icon. Each
 * bind installs a fresh switch listener that updates the bound entity, then calls alertChange to
 * send the new state to the server. The switch shows the inverse of the entity's ignore flag, so
 * "on" means notices are received. The icon depends only on the row's adapter position, not on the
 * item's data. The network callbacks do nothing with the result, so the switch and entity keep the
 * user's choice whatever the server answers.
 */
package com.velvavex.zjw.adapter.my;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.apiservice.MyService;
import com.velvavex.zjw.base.ApiParams;
import com.velvavex.zjw.base.BaseEntity;
import com.velvavex.zjw.base.MyCallback;
import com.velvavex.zjw.entity.my.XinXiaoXiTongZhiEntity;
import com.velvavex.zjw.utils.ConvertUtils;
import com.velvavex.zjw.widget.ToggleButton;
import com.wangjing.retrofitutils.RetrofitUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class XinXiaoXITongZhiAdapter extends BaseQuickAdapter<XinXiaoXiTongZhiEntity, BaseViewHolder> {

    public XinXiaoXITongZhiAdapter(int layoutResId, @Nullable List<XinXiaoXiTongZhiEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XinXiaoXiTongZhiEntity item) {
        TextView name = helper.getView(R.id.tv_name);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        name.setText(item.getItem_name() + "");
        ToggleButton toggleButton = helper.getView(R.id.toggleButton);
        // The switch is the inverse of the flag: an entity with ignore_notice true shows the
        // switch off.
        toggleButton.setToggle(!item.isIgnore_notice());
        // The listener is replaced on every bind, so a recycled row changes the item it is now
        // showing, not the one it showed before.
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The entity follows the switch, so a rebind shows what was sent.
                item.setIgnore_notice(!on);
                alertChange(item.getItem(), on);
            }
        });
        // Positions 0, 1 and anything past 5 share the same icon, so a seventh row at position 6
        // looks like the first two.
        switch (helper.getAdapterPosition()) {
            case 0:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.shizongertongtongzhi), null, null, null);
                break;
            case 1:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.shizongertongtongzhi), null, null, null);
                break;
            case 2:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.xinweizhangtongzhi), null, null, null);
                break;
            case 3:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.jiazhaodaoqitixing), null, null, null);
                break;
            case 4:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.jiazhaoqingfentixing), null, null, null);
                break;
            case 5:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.shenfenzhengdaoqitixing), null, null, null);
                break;
            default:
                name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.shizongertongtongzhi), null, null, null);
                break;
        }
        // The 5dp gap is converted to pixels for the current screen density before it is applied.
        name.setCompoundDrawablePadding(ConvertUtils.dp2px(5.0F));
    }


    /**
     * Sends {"item": id, "is_ignore": 0 or 1}; switching item 3 on sends {"item":3,"is_ignore":0}.
     */
    private void alertChange(int item, boolean state) {
        JSONObject json = new JSONObject();
        try {
            json.put("item", item);
            // toggle on means notifications are not ignored
            json.put("is_ignore", state ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is queued asynchronously through the app's parameter wrapper, and both
        // callbacks are empty, so neither success nor failure reverts the switch.
        RetrofitUtils.creatBaseApi(MyService.class).alertChange(ApiParams.getParamsInstance(json)).enqueue(new MyCallback<BaseEntity>() {
            @Override
            public void onSuc(Response<BaseEntity> response, boolean suc) {
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }
}
