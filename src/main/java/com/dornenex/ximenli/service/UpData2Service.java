/*
 * Pushes locally created data that the server has not seen yet: user profiles, bound devices and
 * body-fat measurements. Each local row carries a flag, 0 for not yet uploaded and 1 for present
 * on the server. Every step picks the flag-0 rows and sends them through LFApi. When the reply
 * code is 200, it sets their flag to 1 and writes them back through DBManager. Rows whose upload
 * fails keep flag 0 and are picked up again the next time the service handles an intent.
 */
package com.dornenex.ximenli.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.dornenex.ximenli.api.LFApi;
import com.dornenex.ximenli.application.MyApplication;
import com.dornenex.ximenli.db.manage.DBManager;
import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.ComMsgCode;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.DeviceInfoEntity;
import com.dornenex.ximenli.entity.UploadBodyFatEntity;
import com.dornenex.ximenli.entity.UploadImage;
import com.dornenex.ximenli.entity.UserInfo;
import com.dornenex.ximenli.utils.FastJsonUtils;
import com.dornenex.ximenli.utils.SettingManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpData2Service extends IntentService {

    private SettingManager settingManager;

    public UpData2Service() {
        super("UpData2Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        settingManager=SettingManager.getInstance(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // One try covers all three steps. A JSONException from the profile step therefore skips
        // the device and body-fat steps for this intent.
        try {
            syncUserImgInfo();
            syncDeviceInfo();
            syncBodyFatInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void syncUserImgInfo() throws JSONException {
        //Flag:0 上传，1，服务端已经存在
        final List<UserInfo>userInfoList= DBManager.queryUserInfoAll();
        if(userInfoList!=null&&!userInfoList.isEmpty()){
            for(int i=0;i<userInfoList.size();i++){
                final UserInfo userInfo=userInfoList.get(i);
                // Only flag-0 profiles are sent, each in its own request rather than one batch.
                if(userInfo.getFlag()==0){
                  // With no local image file to upload, the profile goes out with its stored
                  // headImage value unchanged, whether that is empty or not a file path.
                  if(TextUtils.isEmpty(userInfo.getUserHeadImage())||!new File(userInfo.getUserHeadImage()).isFile()){
                      syncUserInfo(userInfo,userInfo.getUserHeadImage());
                      continue;
                  }
                  // With a file present, the image is uploaded first. The profile is sent only
                  // after that succeeds, using the server's returned obj as headImage. If the
                  // image upload fails, the profile keeps flag 0.
                  LFApi.getInstance().uploadUserImage(new File(userInfo.getUserHeadImage()), this,new StringCallback(){
                      @Override
                      public void onSuccess(Response<String> response) {
                          UploadImage imgObject= MyApplication.getGson().fromJson(response.body().toString(),UploadImage.class);
                          if(imgObject!=null&&imgObject.getCode()==200){
                              try {
                                  syncUserInfo(userInfo,imgObject.getObj());
                              } catch (JSONException e) {
                                  e.printStackTrace();
                              }
                          }
                      }
                  });
                }
            }
        }
    }

    /**
     * Sends one profile as a single-element JSON array. imageObjString is both the uploaded
     * headImage and, after success, the locally stored image value, so a local file path is
     * replaced by what the server returned.
     */
    private void syncUserInfo(final UserInfo userInfo,final String imageObjString)throws JSONException{
        final List<UserInfo>userInfoList=new ArrayList<>();
        JSONArray jsonArray=new JSONArray();

        userInfoList.add(userInfo);
        JSONObject userObject=new JSONObject();

        userObject.put("uid",userInfo.getUid());
        // The email comes from the current settings, not the profile row, and is written back to
        // the row once the upload succeeds.
        userObject.put("email",settingManager.getEmail());
        userObject.put("userName",userInfo.getUserName());
        userObject.put("sex",userInfo.getSex());
        userObject.put("heightCm",userInfo.getHeightCm());
        userObject.put("age",userInfo.getAge());
        userObject.put("createTime",userInfo.getCreateTime());
        userObject.put("headImage",imageObjString);
        userObject.put("userType",userInfo.getUserType());
        userObject.put("targetWeightKg",userInfo.getTargetWeightKg());
        jsonArray.put(userObject);
        if(jsonArray.length()==0){
            return;
        }

        LFApi.getInstance().uploadUserInfo(jsonArray.toString(), this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ComMsgCode comMsgCode=FastJsonUtils.getJson(response.body(),ComMsgCode.class);
                if(comMsgCode.getCode()==200){
                    for(int i=0;i<userInfoList.size();i++){
                        userInfoList.get(i).setFlag(1);
                        userInfoList.get(i).setEmail(settingManager.getEmail());
                        userInfoList.get(i).setUserHeadImage(imageObjString);
                    }
                    DBManager.updateUserInfo(userInfoList);
                }
            }
        });
    }

    /**
     * 同步设备信息
     */
    private void syncDeviceInfo(){
        List<DeviceInfo> deviceInfoList = DBManager.queryDeviceInfoAll();
        if(deviceInfoList!=null&&!deviceInfoList.isEmpty()){
            // Keeps two parallel lists: the entities to serialize, and the database rows to flag
            // once the server accepts them.
            List<DeviceInfoEntity>uploadDeviceInfoList=new ArrayList<>();

            final List<DeviceInfo>uploadDeviceList=new ArrayList<>();
            for(int i=0;i<deviceInfoList.size();i++){
                int flag=deviceInfoList.get(i).getFlag();
                if(flag==0){
                    DeviceInfo deviceInfo=deviceInfoList.get(i);
                    uploadDeviceList.add(deviceInfo);

                    DeviceInfoEntity deviceInfoEntity=new DeviceInfoEntity();
                    deviceInfoEntity.setUid(deviceInfo.getUid());
                    deviceInfoEntity.setEmail(settingManager.getEmail());
                    deviceInfoEntity.setName(deviceInfo.getName());
                    deviceInfoEntity.setCreateTime(deviceInfo.getCreateTime());
                    deviceInfoEntity.setScaleType(deviceInfo.getScaleType());

                    deviceInfoEntity.setAddress(deviceInfo.getAddress());
                    uploadDeviceInfoList.add(deviceInfoEntity);
                }
            }

            String uploadJson= MyApplication.getGson().toJson(uploadDeviceInfoList);
            // Gson turns an empty list into "[]", so this check skips the request when no device
            // has flag 0.
            if(!TextUtils.isEmpty(uploadJson)&&!uploadJson.equals("[]")){
                LFApi.getInstance().bindDevice(uploadJson, this, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ComMsgCode comMsgCode=FastJsonUtils.getJson(response.body(),ComMsgCode.class);
                        if(comMsgCode.getCode()==200){

                            // Every device in the batch is flagged together, since the reply gives
                            // one code and no per-device result.
                            for(int i=0;i<uploadDeviceList.size();i++){
                                uploadDeviceList.get(i).setFlag(1);
                                uploadDeviceList.get(i).setEmail(settingManager.getEmail());
                            }
                            DBManager.updateDeviceInfo(uploadDeviceList);
                        }
                    }
                });
            }
        }
    }

    private void syncBodyFatInfo()throws JSONException{

        List<BodyFat> bodyFatList= DBManager.queryBodyFatAll();

        if(bodyFatList!=null&&!bodyFatList.isEmpty()){

            List<UploadBodyFatEntity>uploadBodyFatEntityList=new ArrayList<>();

            // Holds the database rows matching the entities being built, so the same objects can
            // be flagged after a successful upload.
            final List<BodyFat>bodyList=new ArrayList<>();
            for(int i=0;i<bodyFatList.size();i++){
                BodyFat bodyFat=bodyFatList.get(i);
                int flag=bodyFat.getFlag();
                if(flag==0){
                    bodyList.add(bodyFat);
                    UploadBodyFatEntity uploadBodyFatEntity=new UploadBodyFatEntity();

                    // Each value becomes text by appending "", so a numeric 21.5 is sent as
                    // "21.5". uid and infoId are already strings and are set without this
                    // conversion.
                    uploadBodyFatEntity.setAge(bodyFat.getAge()+"");

                    uploadBodyFatEntity.setBodyAge(bodyFat.getBodyAge()+"");
                    uploadBodyFatEntity.setBodyType(bodyFat.getBodyType()+"");
                    uploadBodyFatEntity.setBodyScore(bodyFat.getBodyScore()+"");
                    uploadBodyFatEntity.setBoneKg(bodyFat.getBoneKg()+"");
                    uploadBodyFatEntity.setBmi(bodyFat.getBmi()+"");
                    uploadBodyFatEntity.setFat(bodyFat.getFat()+"");

                    uploadBodyFatEntity.setHeight(bodyFat.getHeight()+"");
                    uploadBodyFatEntity.setImpedance(bodyFat.getImpedance()+"");
                    uploadBodyFatEntity.setObsLevel(bodyFat.getObsLevel()+"");
                    uploadBodyFatEntity.setProtein(bodyFat.getProtein()+"");
                    uploadBodyFatEntity.setSex(bodyFat.getSex()+"");
                    uploadBodyFatEntity.setTimeStamp(bodyFat.getTimeStamp()+"");
                    uploadBodyFatEntity.setUid(bodyFat.getUid());
                    uploadBodyFatEntity.setInfoId(bodyFat.getInfoId());
                    // Read from the current settings for each record, so every record in the batch
                    // carries the same userType whatever its uid.
                    uploadBodyFatEntity.setUserType(SettingManager.getInstance(this).getUserType()+"");

                    uploadBodyFatEntity.setMetabolize(bodyFat.getMetabolize()+"");

                    uploadBodyFatEntity.setMuscleKg(bodyFat.getMuscleKg()+"");
                    uploadBodyFatEntity.setVisceralfat(bodyFat.getVisceralfat()+"");
                    uploadBodyFatEntity.setWatercontent(bodyFat.getWatercontent()+"");

                    uploadBodyFatEntity.setNofatWeightKg(bodyFat.getNofatWeightKg()+"");
                    uploadBodyFatEntity.setSubFat(bodyFat.getSubFat()+"");
                    uploadBodyFatEntity.setStandardWeightKg(bodyFat.getStandardWeightKg()+"");

                    uploadBodyFatEntity.setWeightKg(bodyFat.getWeightKg()+"");

                    uploadBodyFatEntityList.add(uploadBodyFatEntity);
                }
            }

            // Returning here avoids sending an empty array when every row already has flag 1.
            if(uploadBodyFatEntityList.isEmpty()){
                return;
            }

            String bodyFatJson=MyApplication.getGson().toJson(uploadBodyFatEntityList);

            // All flag-0 measurements go in one request. On code 200, every row in bodyList is set
            // to flag 1 and saved together.
            LFApi.getInstance().uploadUserWeightJson(bodyFatJson, this, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ComMsgCode comMsgCode=FastJsonUtils.getJson(response.body(),ComMsgCode.class);
                    if(comMsgCode.getCode()==200){
                        for(int i=0;i<bodyList.size();i++){
                            bodyList.get(i).setFlag(1);
                        }
                        DBManager.updateBodyFat(bodyList);
                    }
                }
            });

        }
    }

}
