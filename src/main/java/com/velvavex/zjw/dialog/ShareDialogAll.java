/*
 * Bottom sheet that shares text, an image or a web page to the WEIXIN, WEIXIN_CIRCLE, QQ or QZONE
 * targets of the Umeng share library. Callers go through showShareDialog, which stores the share
 * fields and a platform code and, unless the code is 3, shows the fragment under a tag. When the
 * view is created, a four-column grid of four share targets is built. Tapping one goes to
 * onItemClick, which picks text, image or web sharing by share_type and then closes. For platform
 * codes 1, 2, 4 and 5, onCreateView skips the choice, shares the web page at once and closes.
 */
package com.velvavex.zjw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvavex.zjw.R;
import com.velvavex.zjw.adapter.dialog.ShareDialogAllAdapter;
import com.velvavex.zjw.entity.share.ShareEntity;
import com.velvavex.zjw.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogAll extends DialogFragment implements ShareDialogAllAdapter.OnShareDialogItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private Context mContext;
    private FragmentManager fragmentManager;
    private ImageShareListener imageShareListener;
    private List<ShareEntity> datas;
    private String tag;
    private String share_title, share_content, share_imageUrl, share_webUrl;
    /**
     * platform is the direct-share code read by onCreateView; -1 or any other value it does not
     * match leaves the picker on screen.
     */
    private int share_type, platform;
    private ShareDialogAllAdapter adapter;

    private CollectListener collectListener;

    public CollectListener getCollectListener() {
        return collectListener;
    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setImageShareListener(ImageShareListener imageShareListener) {
        this.imageShareListener = imageShareListener;
    }

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_all, container, false);
        ButterKnife.bind(this, view);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getAllShareDatas();
        setAdapter();
        // platform codes map to share indices: 1 -> 2, 2 -> 1, 4 -> 3, 5 -> 4; 3 shares nothing here
        switch (platform) {
            case 1:
                // Example: platform 1 shares the web page to WEIXIN_CIRCLE and platform 2 to
                // WEIXIN; share_type is not checked on this path, so a web share is made whatever
                // it holds.
                shareWeb(2);
                // Dismissing right after the share means the picker is not left open after a
                // direct share.
                dismiss();
                break;
            case 2:
                shareWeb(1);
                dismiss();
                break;
            case 4:
                shareWeb(3);
                dismiss();
                break;
            case 5:
                shareWeb(4);
                dismiss();
                break;
        }
        return view;
    }

    private void setAdapter() {
        adapter = new ShareDialogAllAdapter(R.layout.item_dialog_share_all, datas);
        // Four columns fit the four entries from getAllShareDatas in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        if (recyclerView == null) {
            Log.e("setAdapter", "recyclerView==null");
        }
        recyclerView.setLayoutManager(layoutManager);
        // Registers this fragment as the item-click listener, so taps are handled by onItemClick.
        adapter.setOnShareDialogItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window layout is applied on every start, once the dialog window exists.
        initDialogParams();
    }


    private void initDialogParams() {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        // If the activity, its window manager or the window is missing, no layout is applied, but
        // outside-touch cancelling is still set.
        if (getActivity() != null && getActivity().getWindowManager() != null && null != dialog.getWindow()) {
            dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is the full display width in pixels; the height stays at the window's
            // current attribute value.
            dialog.getWindow().setLayout(dm.widthPixels, dialog.getWindow().getAttributes().height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    //分享网页
    public void showWebDialog(FragmentManager fragmentManager, String tag, String title, String content, String imageUrl, String link) {
        // Example: platform -1 reaches the default branch, so the picker is shown, and it matches
        // no case in onCreateView, so nothing is shared until the user taps a target.
        showShareDialog(fragmentManager, tag, 3, title, content, imageUrl, link, -1);
    }

    public void jumpSharePlatform(FragmentManager fragmentManager, String tag, String title, String content, String imageUrl, String link, int platform) {
        // share_type is fixed at 3, so any direct share from this entry is a web page share.
        showShareDialog(fragmentManager, tag, 3, title, content, imageUrl, link, platform);
    }

    public void showShareDialog(FragmentManager fragmentManager, String tag, int share_type, String share_title, String share_content, String share_imageUrl, String share_webUrl, int platform) {
        // While the dialog is on screen, a new request is dropped whole, so the fields keep the
        // values of the previous share.
        if (isShowing()) {
            return;
        }
        this.fragmentManager = fragmentManager;
        this.tag = tag;
        this.share_type = share_type;
        this.share_title = share_title;
        this.share_content = share_content;
        this.share_imageUrl = share_imageUrl;
        this.share_webUrl = share_webUrl;
        this.platform = platform;
        LogUtils.e("showShareDialog", "share_title==>" + share_title + "\n" + "share_content==>" + share_content + "\n" + "share_imageUrl==>" + share_imageUrl + "\n" + "share_webUrl==>" + share_webUrl + "\n" + "platform==>" + platform);
        switch (platform) {
            case 3:
                // neither shows the dialog nor shares
                break;
            default:
                // for 1, 2, 4 and 5 onCreateView shares straight to that platform and closes
                showShareDialog(fragmentManager, tag);
                break;
        }

    }

    /**
     * Replaces any fragment registered under the tag within the same transaction that show()
     * commits for this one.
     */
    private void showShareDialog(FragmentManager fragmentManager, String tag) {
        getAllShareDatas();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            ft.remove(fragment);
        }
        show(ft, tag);
    }

    protected boolean isShowing() {

        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }


    /**
     * Runs before show() and again in onCreateView; clearing first keeps exactly four entries each
     * time, each tagged with the current share_type and numbered 1 to 4 as getSharePlatform
     * expects.
     */
    private void getAllShareDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.clear();

        datas.add(new ShareEntity("微信好友", 1, share_type));
        datas.add(new ShareEntity("朋友圈", 2, share_type));
        datas.add(new ShareEntity("QQ", 3, share_type));
        datas.add(new ShareEntity("QQ空间", 4, share_type));
    }

    @Override
    public void onItemClick(int shareMediaIndex) {
        // An index outside 1 to 4 falls through without sharing or closing the dialog.
        switch (shareMediaIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
                // share_type: 1 text, 2 image, 3 web
                switch (share_type) {
                    case 1:
                        shareText(shareMediaIndex);
                        break;
                    case 2:
                        shareImage(shareMediaIndex);
                        break;
                    case 3:
                        shareWeb(shareMediaIndex);
                        break;
                }
                // Reached even when share_type is outside 1 to 3; in that case the dialog closes
                // without sharing.
                dismiss();
                break;
        }
    }

    private void shareText(int shareMediaIndex) {
        // Only share_title is sent as the text; share_content is not used for text shares.
        new ShareAction(getActivity())
                .withText(share_title)
                .setPlatform(getSharePlatform(shareMediaIndex))
                .share();
    }

    private void shareImage(int shareMediaIndex) {
        // The image is built from share_imageUrl and sent with share_title as its text.
        UMImage image = new UMImage(getActivity(), share_imageUrl);
        new ShareAction(getActivity())
                .withText(share_title)
                .withMedia(image)
                .setPlatform(getSharePlatform(shareMediaIndex))
                .share();
    }

    private void shareWeb(int shareMediaIndex) {
        UMWeb web = new UMWeb(share_webUrl);
        UMImage thumb;
        // An empty or null image URL falls back to the app launcher icon as the thumbnail.
        if (!TextUtils.isEmpty(share_imageUrl)) {
            thumb = new UMImage(getActivity(), share_imageUrl);
        } else {
            thumb = new UMImage(getActivity(), R.mipmap.ic_launcher);
        }

        web.setTitle(share_title);
        web.setThumb(thumb);  //缩略图
        web.setDescription(share_content);
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(getSharePlatform(shareMediaIndex))
                .share();
    }

    private SHARE_MEDIA getSharePlatform(int shareMediaIndex) {
        // Any index outside 1 to 4 falls back to WEIXIN; the callers in this class pass only 1 to
        // 4.
        switch (shareMediaIndex) {
            case 1:
                return SHARE_MEDIA.WEIXIN;
            case 2:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 3:
                return SHARE_MEDIA.QQ;
            case 4:
                return SHARE_MEDIA.QZONE;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }

    public interface ImageShareListener {
        void onImageClick();
    }

    public interface CollectListener {
        void onCollectClick(boolean isCollected);
    }
}
