/*
 * Shows and edits a child's profile: names, birthday, sex, school and photo. On start it posts a
 * token built from the stored userId, together with the session, to the re_info endpoint. It fills
 * the fields from the reply and downloads the first available picture on a background thread,
 * handing the bitmap to mHandler for display. Dialogs, a school picker and an album-then-crop flow
 * change the fields, and the cropped photo is kept as Base64 in photoBase64. Saving posts every
 * field's current text plus that photo to mo_info and, on success, broadcasts refreshMe and
 * closes; a reply that cannot be parsed sends the user to log in again.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.DatePickerDialog;
import com.melvalin.astonenglish.custom.PersonalInfoClearEditText;
import com.melvalin.astonenglish.custom.RoundImage;
import com.melvalin.astonenglish.custom.SexReviseDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.PersonalInfoBean;
import com.melvalin.astonenglish.ui.bean.ReadPersonalInfoBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes route each onActivityResult back to its step: album and camera results feed
     * the crop, and the crop result carries the bitmap.
     */
    private static final int CROP_REQUEST_CODE = 4;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int SCHOOL_REQUEST_CODE = 3;

    @BindView(R.id.user_photo)
    RoundImage userPhoto;
    @BindView(R.id.input_chineseName)
    PersonalInfoClearEditText chineseName;
    @BindView(R.id.input_englishName)
    PersonalInfoClearEditText englishName;
    @BindView(R.id.input_childBirthday)
    TextView childBirthday;
    @BindView(R.id.input_childSex)
    TextView childSex;
    @BindView(R.id.school_layout)
    RelativeLayout schoolLayout;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.input_childSchool)
    TextView childSchool;
    private SharedPreferences sp;
    private Calendar mCalendar;
    private DatePickerDialog mDialog;
    /**
     * Set by the profile load; it stays null when the reply has none of the three picture fields.
     */
    private String picturePath = null;
    private SexReviseDialog sexReviseDialog;
    private Bitmap photo;
    private Bitmap photos;
    /**
     * Null until a cropped photo arrives, so a save without a new photo sends a null picture
     * value.
     */
    private String photoBase64;
    private PersonalInfoBean data;
    private ReadPersonalInfoBean personalInfoBean;
    private Bundle extras;

    @Override
    protected void initView() {
        mCalendar = Calendar.getInstance();
        userPhoto.setOnClickListener(this);
        childBirthday.setOnClickListener(this);
        childSex.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        // The preferences file named sessionId holds the userId and session keys read by both
        // requests; missing keys become empty strings.
        sp = mContext.getSharedPreferences("sessionId", MODE_PRIVATE);
        showInfoRequest();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    userPhoto.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    @SuppressLint("HandlerLeak")
    private void showInfoRequest() {
        // The progress shown here is hidden in either branch of the reply handler.
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        // The callback handler gets what equal to REQUEST_SERVER_SUCCESS with the reply body in
        // obj; any other what is reported as a timeout.
        OkHttpUtils.post(Const.URL + "Modification/re_info", params, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        personalInfoBean = gson.fromJson(msg.obj.toString(), ReadPersonalInfoBean.class);
                        // If info is not the success text 成功, the method returns quietly after the
                        // progress is hidden and the fields stay empty.
                        if (personalInfoBean == null || !personalInfoBean.getInfo().equals("成功")) {
                            return;
                        }
                        // The parsed profile is also stored in the shared DataManager instance.
                        DataManager.getInstance().setPersonalInfo(personalInfoBean);
                        // Pictures are tried in the order getU_picture, getQ_picture,
                        // getW_picture, and the first non-empty one wins; for example, an empty U
                        // and a set Q picks Q.
                        if (!TextUtils.isEmpty(personalInfoBean.getResult().getU_picture())) {
                            picturePath = personalInfoBean.getResult().getU_picture();

                        } else if (!TextUtils.isEmpty(personalInfoBean.getResult().getQ_picture())) {
                            picturePath = personalInfoBean.getResult().getQ_picture();

                        } else if (!TextUtils.isEmpty(personalInfoBean.getResult().getW_picture())) {
                            picturePath = personalInfoBean.getResult().getW_picture();
                        }

                        if (picturePath != null) {
                            // The download runs off the main thread, and only the handler touches
                            // the view.
                            new Thread() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = GetNetPictureUtils.getbitmap(picturePath);
                                    Message msg = new Message();
                                    msg.obj = bitmap;
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                }
                            }.start();
                        }
                        chineseName.setText(personalInfoBean.getResult().getCname());
                        englishName.setText(personalInfoBean.getResult().getEname());
                        childBirthday.setText(personalInfoBean.getResult().getBirthday());
                        childSex.setText(personalInfoBean.getResult().getSex());
                        childSchool.setText(personalInfoBean.getResult().getSchool());
                    } catch (Exception e) {
                        e.printStackTrace();

                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }

                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void requestData(String cname, String ename, String birthday, String sex, String school, String picture) {
        showProgress("请求中,请稍等....");
        Map<String, String> params = new HashMap<>();
        params.put("pic_type", "1");
        params.put("cname", cname);
        params.put("ename", ename);
        params.put("birthday", birthday);
        params.put("sex", sex);
        params.put("school", school);
        params.put("picture", picture);
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        params.put("sessionId", sp.getString("session", ""));
        OkHttpUtils.post(Const.URL + "Modification/mo_info", params, new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    hideProgress();
                    Gson gson = new Gson();
                    try {
                        data = gson.fromJson(msg.obj.toString(), PersonalInfoBean.class);
                        // Only a result equal to success closes the screen; any other result
                        // leaves it open with no message.
                        if (data != null && data.getResult().equals("success")) {
                            Intent intent = new Intent();
                            intent.setAction("refreshMe");
                            // Announces the saved change to any receiver registered for refreshMe
                            // before the screen closes.
                            sendBroadcast(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        ToastUtil.showToast(mContext, "登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mContext);
                    }
                } else {
                    hideProgress();
                    ToastUtil.showToast(mContext, "请求超时,请检查当前网络状态");
                }
            }
        });

    }

    private void showBirthdayDialog() {
        mDialog = new DatePickerDialog(mContext, R.style.Dialog, new DatePickerDialog.DetermineListener() {
            @Override
            public void SetOnClick(String date) {
                // Both listeners dismiss the dialog first; an empty date falls back to the
                // calendar captured in initView.
                mDialog.dismiss();
                if (!TextUtils.isEmpty(date)) {
                    childBirthday.setText(date);
                } else {
                    // Calendar.MONTH counts from 0, so 1 is added, and no zero padding is applied:
                    // the fifth day of March is written as year-3-5.
                    childBirthday.setText(String.valueOf(mCalendar.get(Calendar.YEAR)) + "-" + String.valueOf(mCalendar.get(Calendar.MONTH) + 1) + "-" + String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
                }

            }
        }, new DatePickerDialog.CancleListener() {
            @Override
            public void SetOnClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    private void showSexDialog() {
        sexReviseDialog = new SexReviseDialog(mContext, R.style.Dialog, new SexReviseDialog.BoyListener() {
            @Override
            public void SetOnClick() {
                sexReviseDialog.dismiss();
                // These fixed labels are the sex text sent on save.
                childSex.setText("小王子");
            }
        }, new SexReviseDialog.GirlListener() {
            @Override
            public void SetOnClick() {
                sexReviseDialog.dismiss();
                childSex.setText("小公主");
            }
        });
        sexReviseDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_photo:
                // The album picker's result returns under ALBUM_REQUEST_CODE and goes straight to
                // the crop step.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
                break;
            case R.id.input_childBirthday:
                showBirthdayDialog();
                break;
            case R.id.input_childSex:
                showSexDialog();
                break;
            case R.id.school_layout:
                startActivityForResult(new Intent(this, SchoolSelectActivity.class), SCHOOL_REQUEST_CODE);
                break;
            case R.id.save_button:
                // Save sends each field's current text, so values loaded from the server are
                // resent unchanged.
                requestData(chineseName.getText().toString(), englishName.getText().toString(),
                        childBirthday.getText().toString(), childSex.getText().toString(), childSchool.getText().toString(), photoBase64);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that returns no Intent changes nothing, since resultCode is not checked here;
        // super still runs for every result.
        if (data != null) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case ALBUM_REQUEST_CODE:
                    startCrop(data.getData());
                    break;
                // 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    // The camera case expects the photo at temp.jpg in the external storage root
                    // and crops it from there.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
                    startCrop(Uri.fromFile(temp));
                    break;
                case SCHOOL_REQUEST_CODE:
                    // Province, city and region are joined with no separator, and a missing extra
                    // is appended as the text null.
                    childSchool.setText("" + data.getCharSequenceExtra("province") + data.getCharSequenceExtra("city") + data.getCharSequenceExtra("region"));
                    break;
                // 取得裁剪后的图片
                case CROP_REQUEST_CODE:
                    // Because the crop request asks for return-data, the cropped bitmap comes back
                    // in the extras under data.
                    extras = data.getExtras();
                    if (extras != null && extras.getParcelable("data") != null) {
                        photo = extras.getParcelable("data");
                        photos = extras.getParcelable("data");
                        // The Base64 text is what save uploads, and the view shows the same
                        // bitmap.
                        photoBase64 = bitmapToString(photos);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                        userPhoto.setImageBitmap(photo);
                    }

                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        // Asks for a square crop with aspectX and aspectY of 1 and a 300 by 300 output, returned
        // inline in the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Encodes at JPEG quality 100; Base64.DEFAULT wraps the output with line breaks, so the text
     * spans several lines.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_personalinfo;
    }
}
