/*
 * Refreshes the local body-fat table for the signed-in user from the server's full weight history.
 * When an intent arrives, the service reads the uid from SettingManager and requests all history
 * through LFApi. In the success callback it replaces that uid's local rows with the returned list.
 * Rows written here get flag 1, the value the upload service treats as already on the server, so
 * they are not sent back.
 */
package com.dornenex.ximenli.service;

import android.app.IntentService;
import android.content.Intent;

import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.BodyFatEntity;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SQLite3Service extends IntentService {

    /**
     * Set in onCreate, which the framework calls before any onHandleIntent, so it is ready when
     * the uid is read.
     */
    private SettingManager settingManager;

    public SQLite3Service() {
        super("SQLite3Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        settingManager=SettingManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Covers only the synchronous start of the request. The reply is parsed later in the
        // callback, outside this try.
        try {
            String uid=settingManager.getUid();
            loadBodyFat(uid);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadBodyFat(final String uid){
        LFApi.getInstance().weightAllHistoryData(uid,this,new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {

                BodyFatEntity bodyFatEntity= MyApplication.getGson().fromJson(response.body().toString(),BodyFatEntity.class);

                // The database changes only for a code of 200 with a non-null obj and a non-empty
                // list. A failed call, any other code or an empty list leaves the stored rows as
                // they were.
                if(bodyFatEntity.getCode()==200){
                    if(bodyFatEntity.getObj()!=null){
                        List<BodyFatEntity.ObjBean.ListBean> list=bodyFatEntity.getObj().getList();
                        if(list!=null&&!list.isEmpty()){
                            // Clears this uid's old rows before inserting, so repeating the sync
                            // does not duplicate records. Other uids' rows are left alone.
                            DBManager.deleteBodyFatByUid(uid);

                            for(int i=0;i<list.size();i++){
                                BodyFatEntity.ObjBean.ListBean listBean=list.get(i);
                                saveBodyFatData(listBean);
                            }
                        }
                    }
                }
            }
        });
    }

    private void saveBodyFatData(BodyFatEntity.ObjBean.ListBean listBean){

        BodyFat bodyFat=new BodyFat();
        bodyFat.setAge(listBean.getAge());
        bodyFat.setBodyAge(listBean.getBodyAge());
        bodyFat.setBodyType(listBean.getBodyType());
        bodyFat.setBodyScore(listBean.getBodyScore());
        bodyFat.setBoneKg(listBean.getBoneKg());
        bodyFat.setBmi(listBean.getBmi());
        bodyFat.setFat(listBean.getFat());
        // Flag 1 marks the row as already on the server, which keeps UpData2Service from uploading
        // it again.
        bodyFat.setFlag(1);
        bodyFat.setHeight(listBean.getHeight());
        bodyFat.setImpedance(listBean.getImpedance());
        bodyFat.setObsLevel(listBean.getObsLevel());
        bodyFat.setProtein(listBean.getProtein());
        bodyFat.setSex(listBean.getSex());
        // The server's timestamp text must be a decimal long. Anything else throws
        // NumberFormatException here, which stops the insert loop.
        bodyFat.setTimeStamp(Long.parseLong(listBean.getTimeStamp()));
        bodyFat.setUid(listBean.getUid());
        // For a floating value the cast drops the fractional part, so 1520.7 is stored as 1520.
        bodyFat.setMetabolize((int)listBean.getMetabolize());
        bodyFat.setMuscleKg(listBean.getMuscleKg());
        bodyFat.setVisceralfat(listBean.getVisceralfat());
        bodyFat.setWatercontent(listBean.getWatercontent());
        bodyFat.setNofatWeightKg(listBean.getNofatWeightKg());
        bodyFat.setSubFat(listBean.getSubFat());
        bodyFat.setStandardWeightKg(listBean.getStandardWeightKg());

        bodyFat.setWeightKg(listBean.getWeightKg());
        bodyFat.setScaleType(listBean.getScaleType());
        bodyFat.setInfoId(listBean.getInfoId());
        DBManager.insertBodyFat(bodyFat);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
