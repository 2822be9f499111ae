package com.dornenex.ximenli.adapter.personal;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.entity.UserInfo;

/**
 * Grid of family members: avatar and name, plus a delete icon in choose mode. Avatar and delete
 * taps go to the activity's OnItemChildClickListener.
 */
public class FamilyAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Name colour: 1 (FamilyActivity opened from the personal tab) main text colour, 0 (default,
     * e.g. the pop-up grid) the lighter text colour.
     */
    private int colorTag;
    /**
     * 0 normal, 1 choose mode (delete icons shown).
     */
    private int status;

    public FamilyAdapter(Context context) {
        super(R.layout.item_family);
        this.mContext = context;
    }

    public void setColorTag(int colorTag) {
        this.colorTag = colorTag;
        notifyDataSetChanged();
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_family_name, item.getUserName());
        helper.setTextColor(R.id.tv_family_name,
                ContextCompat.getColor(mContext, colorTag == 1 ? R.color.text_main : R.color.text_light));
        int avatar = item.getSex() == 1 ? R.mipmap.family_img_avatar_male : R.mipmap.family_img_avatar_female;
        ImageView icon = helper.getView(R.id.iv_family_icon);
        String head = item.getUserHeadImage();
        // Only a file path or a URL is loaded; anything else (empty, or a drawable name) shows
        // the default avatar for the member's sex.
        if (!TextUtils.isEmpty(head) && (head.startsWith("/") || head.contains("://"))) {
            Glide.with(mContext).load(head).placeholder(avatar).error(avatar).into(icon);
        } else {
            // Cancels a load still pending from the recycled row.
            Glide.with(mContext).clear(icon);
            helper.setImageResource(R.id.iv_family_icon, avatar);
        }
        // The main user (userType 1) can never be deleted, so it gets no delete icon.
        helper.setVisible(R.id.iv_rcv_family_item, status == 1 && item.getUserType() != 1);
        helper.addOnClickListener(R.id.iv_family_icon);
        helper.addOnClickListener(R.id.iv_rcv_family_item);
    }
}
