/*
 * Shows a list of BodyItem entries passed in the launching intent as swipeable pages, one
 * BodyFatDetailFragment per item, with a tab strip titled by each item's name. The view fields are
 * filled by BodyFatDetailsActivity_ViewBinding, and the BaseActivity hooks supply the layout, set
 * up the title bar and build the pager. The fragments and bodyItems lists share indices: the
 * adapter takes page i from one list and its title from the other. A click on the back text
 * finishes the screen.
 */
package com.dornenex.ximenli.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.entity.BodyItem;
import com.dornenex.ximenli.ui.fragment.BodyFatDetailFragment;
import com.dornenex.ximenli.ui.widget.ScaleTransformer;

import java.util.ArrayList;

public class BodyFatDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    TabLayout tl_body_fat_tabs;
    ViewPager viewPager;
    /**
     * Created in the constructor, so it is never null. Entry i is the page for bodyItems entry i.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<BodyItem> bodyItems;

    public BodyFatDetailsActivity() {
        fragments = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_details;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        tvLoginBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.body_details_title);
        ivTitleShare.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // The list arrives under the "body_fat_detail" key. It is null when the extra is absent.
        bodyItems = getIntent().getParcelableArrayListExtra("body_fat_detail");
        // When the list is null or empty, the pager gets no adapter and the tab strip stays empty.
        if (null != bodyItems && !bodyItems.isEmpty()) {
            for (int i = 0; i < bodyItems.size(); i++) {
                BodyItem bodyItem = bodyItems.get(i);
                // Fragments are added in item order, so getItem and getPageTitle stay aligned by
                // position.
                BodyFatDetailFragment detailfragment = BodyFatDetailFragment.newInstance(bodyItem);
                fragments.add(detailfragment);
            }
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            viewPager.addOnPageChangeListener(this);
            // Defaults to the first page. ViewPager clamps the index, so with 3 items a value of 7
            // opens page 2.
            int currentItem = getIntent().getIntExtra("body_fat_current", 0);
            viewPager.setCurrentItem(currentItem);
            // Tab labels come from the adapter's getPageTitle, so the adapter must already be set
            // at this point.
            tl_body_fat_tabs.setupWithViewPager(viewPager);
            // Four items get fixed tabs that share the width. Five or more get a scrollable strip.
            if (bodyItems.size() < 5) {
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            //是否预加载
            viewPager.setOffscreenPageLimit(2);  //值默认为1。即在当前页面左右两个页面保留在viewpager中
            viewPager.setPageMargin(40);   //page的间距

            viewPager.setClipChildren(false);                 // 不显示全部的page，当前页两边都可以看到一部分。
            viewPager.setPageTransformer(true, new ScaleTransformer());  //page变形动画
        }

    }

    /**
     * Called by the binding's click listener on the back text.
     */
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hands out the fragments already built in initData rather than creating them on demand. Its
     * count follows the fragments list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title from bodyItems at the same index, which works because both lists
            // were filled in one loop.
            return bodyItems.get(position).getName();
        }
    }
}
