/*
 * Lists the bound scales stored in the local database and lets the user unbind one or go to
 * BindNewDeviceActivity to add another. onResume reloads the list from the database each time, and
 * onItemChildClick handles the per-row unbind button. Unbinding removes the row from the adapter
 * and the database first, and only then asks the server when logged in, so local removal does not
 * wait on the network.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.ximenli.R;
import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.base.BaseActivity;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.utils.LogUtil;
import com.dornenex.ximenli.utils.ToastUtils;
import com.dornenex.ximenli.view.CommonDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class BindingDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView rcvBinding;
    SmartRefreshLayout srlBinding;
    TextView tvLoginBack;
    TextView tvTitle;
    ImageView ivTitleShare;
    RelativeLayout layoutTitle;
    TextView tvAddDevice;

    /**
     * Holds the rows from the last onResume; onItemChildClick reads positions from it.
     */
    private List<DeviceInfo> deviceInfoList;
    private MyDevicesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_device;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.binging_device);
        ivTitleShare.setVisibility(View.GONE);
        tvLoginBack.setVisibility(View.VISIBLE);
        tvLoginBack.setText(R.string.login_back);
    }

    @Override
    protected void initData() {
        adapter = new MyDevicesAdapter();
        rcvBinding.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        // The adapter exists only after initData, so the listener is attached here, after it.
        adapter.setOnItemChildClickListener(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginBack:
                finish();
                break;
            case R.id.tv_add_device:
                Intent intent = new Intent(BindingDeviceActivity.this, BindNewDeviceActivity.class);
                // BIND_SCALE tells BindNewDeviceActivity to post its update event after a
                // successful bind; the add action in onItemChildClick does not set it.
                intent.putExtra("BIND_SCALE", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                break;
            default:
                break;
        }
    }

    /**
     * The list is reloaded on every resume, so scales bound in BindNewDeviceActivity appear on
     * return. An empty result empties the adapter and leaves the list view's visibility as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        deviceInfoList = DBManager.queryDeviceInfoAll();
        adapter.setNewData(deviceInfoList);
        if (deviceInfoList.isEmpty()) {
            return;
        }
        LogUtil.e("****deviceInfoList-->" + deviceInfoList.toString());

        srlBinding.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_unAndbiding:
                // The position is checked against the current list so a stale click past its end
                // does nothing.
                if (adapter != null && deviceInfoList != null && position < deviceInfoList.size()) {
                    showDialog(getString(R.string.unbind_current_scale) + "(" + deviceInfoList.get(position).getAddress() + ")", new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The record is read before adapter.remove, so the database and
                                // server deletes target the row that was clicked even if the list
                                // shifts.
                                DeviceInfo deleteDeviceInfo = deviceInfoList.get(position);
                                adapter.remove(position);
                                DBManager.deleteDeviceInfo(deleteDeviceInfo);
                                deleteServiceDevice(deleteDeviceInfo.getAddress());
                            }
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_add_device:
                startActivity(new Intent(BindingDeviceActivity.this, BindNewDeviceActivity.class));
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                break;
            default:
                break;
        }
    }

    private void deleteServiceDevice(String address) {
        // Logged out, the unbind stays local only.
        if (!settingManager.getLoginStatus()) {
            return;
        }

        LFApi.getInstance().unBindDevice(settingManager.getEmail(), address, BindingDeviceActivity.this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ComMsgCode info = MyApplication.getGson().fromJson(response.body().toString(), ComMsgCode.class);
                // Only code 200 shows the success toast; other codes and request errors are
                // silent, and the local row is already gone either way.
                if (info != null) {
                    if (info.getCode() == 200) {
                        ToastUtils.showShort(BindingDeviceActivity.this, R.string.uBindSuccess);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 适配器
     */
    private class MyDevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        public MyDevicesAdapter() {
            super(R.layout.item_binding_device);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceInfo item) {
            // The unbind label is registered as a child click so taps reach onItemChildClick with
            // the row position.
            helper.addOnClickListener(R.id.tv_unAndbiding);
            // All three branches set the same name and label, so CF, CE and other scale types
            // render alike.
            switch (item.getScaleType()) {
                case "CF":
                    helper.setText(R.id.tv_ble_deviceName, item.getName());
                    helper.setText(R.id.tv_unAndbiding, getString(R.string.unBinging));
                    break;
                case "CE":
                    helper.setText(R.id.tv_ble_deviceName, item.getName());
                    helper.setText(R.id.tv_unAndbiding, getString(R.string.unBinging));
                    break;
                default:
                    helper.setText(R.id.tv_ble_deviceName, item.getName());
                    helper.setText(R.id.tv_unAndbiding, getString(R.string.unBinging));
                    break;
            }
        }
    }

}
