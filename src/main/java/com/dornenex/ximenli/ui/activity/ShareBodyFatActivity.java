/*
 * Loads the current user's most recent body-composition record, turns each positive measurement
 * into a rated grid cell, and shares a screenshot of the whole page to WeChat, WeChat Moments, QQ
 * or Qzone through the Umeng share API. initData queries the record, LoadBodyFat builds a list of
 * beans tagged 0 to 14, and the adapter lays them out between an inflated header and footer. A
 * delayed task then renders the scroll view into the bitmap field, and the share buttons read that
 * field. Share outcomes come back through the UMShareListener methods as toasts, and
 * onActivityResult passes activity results on to UMShareAPI.
 */
package com.dornenex.ximenli.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.ShareBodyFatBean;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.StripedStand;
import com.dornenex.ximenli.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ShareBodyFatActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.tv_loginBack)
    TextView tvLoginBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_shareBodyFat)
    RecyclerView rcvShareBodyFat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_wxcircle)
    TextView tvWxcircle;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qzone)
    TextView tvQzone;
    @BindView(R.id.sc)
    NestedScrollView sc;
    /**
     * One bean per measurement whose value is positive, followed by a final QR-code bean.
     * LoadBodyFat fills it and initData hands it to the adapter.
     */
    private List<ShareBodyFatBean> bodyFatList = new ArrayList<>();
    private ShareBodyFatAdapter shareBodyFatAdapter;
    /**
     * Most recent record for the current uid; when the query returns null, initData builds no
     * list, adapter or screenshot.
     */
    private BodyFat bodyFat;
    /**
     * Screenshot of sc, written only by the delayed task in initData. onViewClicked returns
     * without sharing while it is null.
     */
    private Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish a share that went through another app and
        // report it to this activity's listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each button wraps the same captured bitmap in a new UMImage and shares it to one platform,
     * with this activity as the callback for start, result, error and cancel.
     */
    @OnClick({R.id.tv_wechat, R.id.tv_wxcircle, R.id.tv_qq, R.id.tv_qzone})
    public void onViewClicked(View view) {
        if (bitmap == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_wechat:
                // Only the WeChat branch attaches a thumbnail, and that thumbnail is a second
                // UMImage made from the same full-size bitmap.
                UMImage thumb = new UMImage(this, bitmap);
                UMImage image = new UMImage(this, bitmap);
                image.setThumb(thumb);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(this).share();
                break;
            case R.id.tv_wxcircle:
                UMImage image1 = new UMImage(this, bitmap);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image1).setCallback(this).share();

                break;
            case R.id.tv_qq:
                UMImage qqimage = new UMImage(this, bitmap);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(qqimage).setCallback(this).share();
                break;
            case R.id.tv_qzone:
                UMImage qzmage = new UMImage(this, bitmap);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(qzmage).setCallback(this).share();
                break;
        }
    }

    /**
     * Nothing is shown when a share starts; only a result, an error or a cancel produces a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Shows a short success toast with the application context, so it does not hold on to this
        // activity.
        ToastUtils.showShort(getApplication(), "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The platform name and the throwable's message are logged before the short failure toast
        // is shown.
        LogUtil.e("失败:" + share_media.getName() + "Throwable:" + throwable.getMessage());
        ToastUtils.showShort(getApplication(), "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Shows a short cancel toast; like success and failure, it gives no other feedback.
        ToastUtils.showShort(getApplication(), "分享取消");


    }

    @Override
    protected void initView() {
        // The back view is shown with its text cleared; initEvent makes a click on it close the
        // activity.
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText("");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("分享身体数据");
        // The measurement cells are laid out three to a row.
        rcvShareBodyFat.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    protected void initData() {
        // settingManager comes from BaseActivity, and its uid selects whose latest record is
        // queried.
        bodyFat = DBManager.queryRecentlyBodyFatOne(settingManager.getUid());
        if (bodyFat == null) {
            return;
        }
        // The list must be filled before addData, because the adapter copies its items from it at
        // that call.
        LoadBodyFat(bodyFat);
        shareBodyFatAdapter = new ShareBodyFatAdapter();
        shareBodyFatAdapter.addData(bodyFatList);
        rcvShareBodyFat.setAdapter(shareBodyFatAdapter);
        rcvShareBodyFat.setHasFixedSize(true);
        // With nested scrolling off, the grid moves as part of sc rather than scrolling on its
        // own, so every cell sits inside the view that is later captured.
        rcvShareBodyFat.setNestedScrollingEnabled(false);

        // Header and footer are inflated fresh each time and shown above and below the measurement
        // cells.
        shareBodyFatAdapter.setHeaderView(getHeader());
        shareBodyFatAdapter.setFooterView(getFooter());

        // The capture is posted 150 ms later so that the adapter, header and footer set above have
        // been laid out first. Until it runs, and whenever initData returned early, bitmap stays
        // null and the share buttons do nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Stored in the field so that onViewClicked can share it later.
                bitmap = shotScrollView(sc); // 截屏
            }
        }, 150);
    }

    /**
     * Builds up to 15 beans with ids 0 to 14, in a fixed order. Each of the first 14 copies
     * weight, age, sex and height plus one measurement, and is kept only if that measurement is
     * above zero. For example, weight 60, BMI 0 and fat 20 give ids 0, 2 and so on, but no 1. Id
     * 14 is always appended last. The adapter's switch branches on these ids, so the ids and the
     * switch cases must stay in step.
     */
    private void LoadBodyFat(BodyFat bodyFat) {
        // Every bean carries weight, age, sex and height because the rating calls in the adapter
        // need different mixes of them.
        ShareBodyFatBean iten = new ShareBodyFatBean();
        iten.setBadyFatId(0);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        // A weight of zero or less leaves the weight cell out entirely, rather than showing it
        // empty.
        if (bodyFat.getWeightKg() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(1);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setBmi(bodyFat.getBmi());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getBmi() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(2);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setFat(bodyFat.getFat());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getFat() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(3);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setMuscleKg(bodyFat.getMuscleKg());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getMuscleKg() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(4);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setWatercontent(bodyFat.getWatercontent());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getWatercontent() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(5);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setVisceralfat(bodyFat.getVisceralfat());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getVisceralfat() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(6);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setBoneKg(bodyFat.getBoneKg());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getBoneKg() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(7);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setMetabolize(bodyFat.getMetabolize());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getMetabolize() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(8);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setProtein(bodyFat.getProtein());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getProtein() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(9);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setObsLevel(bodyFat.getObsLevel());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getObsLevel() > 0) {
            bodyFatList.add(iten);
        }


        iten = new ShareBodyFatBean();
        iten.setBadyFatId(10);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setSubFat(bodyFat.getSubFat());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getSubFat() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(11);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setNofatWeightKg(bodyFat.getNofatWeightKg());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getNofatWeightKg() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(12);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setBodyAge(bodyFat.getBodyAge());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getBodyAge() > 0) {
            bodyFatList.add(iten);
        }

        iten = new ShareBodyFatBean();
        iten.setBadyFatId(13);
        iten.setWeightKg(bodyFat.getWeightKg());
        iten.setBodyScore(bodyFat.getBodyScore());
        iten.setAge(bodyFat.getAge());
        iten.setSex(bodyFat.getSex());
        iten.setHeight(bodyFat.getHeight());
        if (bodyFat.getBodyScore() > 0) {
            bodyFatList.add(iten);
        }
        // The QR bean has no measurement and is added unconditionally. This means the list is
        // never empty, even when every measurement is zero.
        iten = new ShareBodyFatBean();
        iten.setBadyFatId(14);
        bodyFatList.add(iten);
    }


    private View getHeader() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the view
        // layout params without adding it anywhere; the adapter places it as the header.
        return getLayoutInflater().inflate(R.layout.share_bodyfat_header_view, (ViewGroup) rcvShareBodyFat.getParent(), false);
    }

    private View getFooter() {
        // Same as getHeader, but for the footer shown below the last cell.
        return getLayoutInflater().inflate(R.layout.share_bodyfat_footre1_view, (ViewGroup) rcvShareBodyFat.getParent(), false);
    }

    /**
     * 对NestedScrollView进行截图
     *
     * @param scrollView scrollview
     * @return bitmap
     */
    public static Bitmap shotScrollView(NestedScrollView scrollView) {
        // The bitmap height is the sum of the children's heights, not the scroll view's own
        // height, so content scrolled out of view is included in the capture.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child is painted white because a new RGB_565 bitmap has no alpha and starts out
            // black. Any transparent area would otherwise come out black in the shared image.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the scroll view onto a canvas backed by the bitmap renders its children into the
        // image without showing anything on screen.
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void initEvent() {
        // The back view only closes this screen; nothing is saved or returned to the caller.
        tvLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_iamge_body_fat;
    }

    /**
     * Fills one item_share_bodyfat cell per bean, chosen by its id. Most measured cases ask
     * StripedStand for a rating string, then for a colour computed from that string, so the text
     * and colour always agree. Cases 11 to 13 show only a name and a value. Because LoadBodyFat
     * already drops values that are zero or less, the else branches hide ll_share only for beans
     * that arrive without a positive value.
     */
    public class ShareBodyFatAdapter extends BaseQuickAdapter<ShareBodyFatBean, BaseViewHolder> {

        public ShareBodyFatAdapter() {
            super(R.layout.item_share_bodyfat);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareBodyFatBean item) {

            switch (item.getBadyFatId()) {
                case 0:
                    if (item.getWeightKg() > 0) {
                        // The weight rating depends on sex, height (cast to float here) and
                        // weight.
                        String weightLevel = StripedStand.getInstance(mContext).weightLevel(item.getSex(), (float) item.getHeight(), item.getWeightKg());
                        helper.setText(R.id.tv_bodyFatName, R.string.weight);
                        // The value is shown as the raw number with its unit appended directly,
                        // with no rounding.
                        helper.setText(R.id.tv_bodyFatValue, item.getWeightKg() + "kg");
                        helper.setText(R.id.tv_bodyFatStandard, weightLevel);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(weightLevel, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    if (item.getBmi() > 0) {
                        // The BMI rating uses the BMI value alone, with no sex or age.
                        String bMI = StripedStand.getInstance(mContext).bmiLevel(item.getBmi());
                        helper.setText(R.id.tv_bodyFatName, R.string.bmi);
                        helper.setText(R.id.tv_bodyFatValue, "" + item.getBmi());
                        helper.setText(R.id.tv_bodyFatStandard, bMI);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(bMI, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    if (item.getFat() > 0) {
                        // The body-fat rating depends on sex and age as well as the percentage.
                        String bFT = StripedStand.getInstance(mContext).bftLevel(item.getSex(), item.getAge(), item.getFat());
                        helper.setText(R.id.tv_bodyFatName, R.string.bodyFat);
                        helper.setText(R.id.tv_bodyFatValue, item.getFat() + "%");
                        helper.setText(R.id.tv_bodyFatStandard, bFT);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(bFT, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }


                    break;
                case 3:
                    if (item.getMuscleKg() > 0) {
                        // The muscle rating depends on sex and height as well as muscle mass.
                        String muscle = StripedStand.getInstance(mContext).muscleLevel(item.getSex(), item.getHeight(), item.getMuscleKg());
                        helper.setText(R.id.tv_bodyFatName, R.string.muscle);
                        helper.setText(R.id.tv_bodyFatValue, item.getMuscleKg() + "kg");
                        helper.setText(R.id.tv_bodyFatStandard, muscle);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(muscle, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }


                    break;
                case 4:
                    if (item.getWatercontent() > 0) {
                        // The water rating depends on sex and the water percentage.
                        String water = StripedStand.getInstance(mContext).waterLevel(item.getSex(), item.getWatercontent());
                        helper.setText(R.id.tv_bodyFatName, R.string.BodyMoistureRate);
                        helper.setText(R.id.tv_bodyFatValue, item.getWatercontent() + "%");
                        helper.setText(R.id.tv_bodyFatStandard, water);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(water, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 5:
                    if (item.getVisceralfat() > 0) {
                        // The visceral-fat rating takes the raw value, even though the display
                        // below truncates it.
                        String visceral = StripedStand.getInstance(mContext).visceralLevel(item.getVisceralfat());
                        helper.setText(R.id.tv_bodyFatName, R.string.visceralFat);
                        // The cast truncates for display only, so a fractional level such as 9.5
                        // shows as 9.
                        helper.setText(R.id.tv_bodyFatValue, "" + (int) item.getVisceralfat());
                        helper.setText(R.id.tv_bodyFatStandard, visceral);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(visceral, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 6:
                    if (item.getBoneKg() > 0) {
                        // The bone rating uses sex and body weight, which is one reason every bean
                        // carries weight.
                        String bone = StripedStand.getInstance(mContext).boneLevel(item.getSex(), item.getWeightKg(), item.getBoneKg());
                        helper.setText(R.id.tv_bodyFatName, R.string.bone_mass);
                        helper.setText(R.id.tv_bodyFatValue, item.getBoneKg() + "kg");
                        helper.setText(R.id.tv_bodyFatStandard, bone);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(bone, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 7:
                    if (item.getMetabolize() > 0) {
                        // The metabolism rating depends on sex, age and weight, plus the kcal
                        // value.
                        String bmr = StripedStand.getInstance(mContext).bmrLevel(item.getSex(), item.getAge(), item.getWeightKg(), item.getMetabolize());
                        helper.setText(R.id.tv_bodyFatName, R.string.basicMetabolism);
                        helper.setText(R.id.tv_bodyFatValue, item.getMetabolize() + "kcal");
                        helper.setText(R.id.tv_bodyFatStandard, bmr);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(bmr, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 8:
                    if (item.getProtein() > 0) {
                        // The protein rating depends on the protein value alone.
                        String protein = StripedStand.getInstance(mContext).getProtein(item.getProtein());
                        helper.setText(R.id.tv_bodyFatName, R.string.protein);
                        helper.setText(R.id.tv_bodyFatValue, item.getProtein() + "%");
                        helper.setText(R.id.tv_bodyFatStandard, protein);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(protein, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }


                    break;
                case 9:
                    if (item.getObsLevel() > 0) {
                        // The obesity text is looked up from the level number and the context.
                        String livel = StripedStand.getInstance(mContext).getObsLevelDetail(mContext, item.getObsLevel());
                        helper.setText(R.id.tv_bodyFatName, R.string.obesityLevels);
                        helper.setText(R.id.tv_bodyFatValue, item.getObsLevel() + "");
                        helper.setText(R.id.tv_bodyFatStandard, livel);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(livel, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;

                case 10:
                    if (item.getSubFat() > 0) {
                        // The subcutaneous-fat rating depends on sex and the percentage.
                        String subFat = StripedStand.getInstance(mContext).subFatLevel(item.getSex(), item.getSubFat());
                        helper.setText(R.id.tv_bodyFatName, R.string.subcutaneousFat);
                        helper.setText(R.id.tv_bodyFatValue, item.getSubFat() + "%");
                        helper.setText(R.id.tv_bodyFatStandard, subFat);
                        helper.setTextColor(R.id.tv_bodyFatStandard, StripedStand.getTextViewColors(subFat, mContext));
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 11:
                    if (item.getNofatWeightKg() > 0) {
                        // Lean mass gets no rating, so tv_bodyFatStandard keeps whatever the
                        // layout provides.
                        helper.setText(R.id.tv_bodyFatName, R.string.leanBodyMass);
                        helper.setText(R.id.tv_bodyFatValue, item.getNofatWeightKg() + "kg");
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 12:
                    if (item.getBodyAge() > 0) {
                        // Body age is shown with a unit character and gets no rating.
                        helper.setText(R.id.tv_bodyFatName, R.string.bodyAge);
                        helper.setText(R.id.tv_bodyFatValue, item.getBodyAge() + "岁");
                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }

                    break;
                case 13:
                    if (item.getBodyScore() > 0) {
                        // The body score is shown with a unit character and gets no rating.
                        helper.setText(R.id.tv_bodyFatName, R.string.bodyScore);
                        helper.setText(R.id.tv_bodyFatValue, item.getBodyScore() + "分");

                    } else {
                        helper.getView(R.id.ll_share).setVisibility(View.GONE);
                    }
                    break;
                case 14:
                    //二维码
                    helper.setImageResource(R.id.iv_reWeiMa, R.drawable.share_img_ewm);
                    helper.setVisible(R.id.iv_reWeiMa, true);
                    helper.getView(R.id.ll_share).setVisibility(View.GONE);

                    break;

            }
        }
    }
}
