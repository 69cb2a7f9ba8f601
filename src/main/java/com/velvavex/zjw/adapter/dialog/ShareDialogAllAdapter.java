/*
 * Binds share targets to rows of a dialog list: each ShareEntity shows its name and an icon picked
 * from its integer type, and a tap on the row hands that type to a listener supplied from outside.
 * The listener is read when the tap happens, so it can be set before or after rows are bound.
 */
package com.velvavex.zjw.adapter.dialog;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.share.ShareEntity;

import java.util.List;

public class ShareDialogAllAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnShareDialogItemClickListener onShareDialogItemClickListener;

    public ShareDialogAllAdapter(int layoutResId, @Nullable List<ShareEntity> data) {
        super(layoutResId, data);
    }

    public void setOnShareDialogItemClickListener(OnShareDialogItemClickListener onShareDialogItemClickListener) {
        this.onShareDialogItemClickListener = onShareDialogItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareEntity item) {
        // The "" prefix makes a null name display as the text "null".
        helper.setText(R.id.tv_name, "" + item.getShareName());

        ImageView imv_share = helper.getView(R.id.imv_share);
        // Types 1 to 4 each pick an icon. Any other type leaves the ImageView as it was, which on
        // a recycled row can be the icon from an earlier item.
        switch (item.getType()) {
            case 1:
                imv_share.setImageResource(R.mipmap.icon_share_wechat);
                break;
            case 2:
                imv_share.setImageResource(R.mipmap.icon_share_wechat_moment);
                break;
            case 3:
                imv_share.setImageResource(R.mipmap.icon_share_qq);
                break;
            case 4:
                imv_share.setImageResource(R.mipmap.icon_share_qzone);
                break;
        }

        // Each bind replaces the row's click listener, so a recycled row reports the type of the
        // item it shows now.
        helper.getView(R.id.constraintLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareDialogItemClickListener != null) {
                    onShareDialogItemClickListener.onItemClick(item.getType());
                }
            }
        });
    }

    public interface OnShareDialogItemClickListener {
        /**
         * item点击事件
         *
         * @param type 分享的类型
         */
        void onItemClick(int type);
    }
}
