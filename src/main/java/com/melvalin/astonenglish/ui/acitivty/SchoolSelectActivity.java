/*
 * Lets the user pick a province, then a city, then a school from nested lists held in
 * DataManager's order info. Three spinners are cascaded, and each has a text view that shows its
 * pick. Picking a province rebuilds the city spinner and clears the lower levels. Picking a city
 * rebuilds the school spinner. The province index is shared with the city listener through pos.
 * Confirm returns the three texts as result extras, while cancel just closes.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomerSpinner;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.ReadPersonalInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SchoolSelectActivity extends FragmentActivity implements View.OnClickListener {

    protected Unbinder mUnbinder;
    @BindView(R.id.cancle_layout)
    RelativeLayout closeLayout;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R.id.province_spinner)
    CustomerSpinner provinceSpinner;
    @BindView(R.id.city_spinner)
    CustomerSpinner citySpinner;
    @BindView(R.id.region_spinner)
    CustomerSpinner regionSpinner;
    @BindView(R.id.province_text)
    TextView province;
    @BindView(R.id.city_text)
    TextView city;
    @BindView(R.id.region_text)
    TextView region;
    private String[] provinces;
    private String[] cities;
    private String[] regions;
    /**
     * Filled once in onCreate, with one entry per select item.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<String> citiesList;
    private List<String> schoolList;
    private ReadPersonalInfoBean personalInfoBean;
    /**
     * Index of the last province picked. The city listener needs it, because its own position
     * argument is only the city index.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolselect_dialog);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        mUnbinder=  ButterKnife.bind(SchoolSelectActivity.this);
        closeLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        // The personal info must already be loaded into DataManager's order info, since it is read
        // here without a check.
        personalInfoBean = DataManager.getInstance().getOrderInfo().personalInfoBean;
        // Province names are added in select-list order, so a spinner position is the same as a
        // select index. With three entries, position 2 maps to getSelect().get(2).
        for (int i = 0; i< personalInfoBean.getResult().getSelect().size(); i++){
        provinceList.add(personalInfoBean.getResult().getSelect().get(i).getProvince_name());
        provinces = provinceList.toArray(new String[0]);
        }
        Log.e("okProvinces","okProvinces:"+ Arrays.toString(provinces));
        // init runs only after provinces is filled, because it hands that array to the province
        // spinner.
        init();
    }

    private void init() {
        provinceSpinner.initializeStringValues(provinces);
        //为Spinner设置选择事件监听器
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.e("okProvincePosition","position:"+position);
                pos = position;
                //将选中的值在textview中显示
                province.setText((String) provinceSpinner.getSelectedItem());
                Log.e("okProvince",personalInfoBean.getResult().getSelect().get(position).getProvince_name());
                // Cities are rebuilt only when the shown text equals the name of the data entry at
                // this position.
                if (province.getText().toString().equals(personalInfoBean.getResult().getSelect().get(position).getProvince_name())){
                    // A fresh list for each province, so cities from an earlier pick do not carry
                    // over; the city and school shown are cleared until a city of it is picked.
                    citiesList = new ArrayList<>();
                    for (int i = 0; i< personalInfoBean.getResult().getSelect().get(position).getProvince_city().size(); i++){
                        citiesList.add(personalInfoBean.getResult().getSelect().get(position).getProvince_city().get(i).getCity_name());
                    }
                    cities = citiesList.toArray(new String[0]);
                    city.setText("");
                    region.setText("");
                    // An empty array removes the schools of the previous city until a new city is
                    // picked.
                    regionSpinner.initializeStringValues(new String[0]);
                    citySpinner.initializeStringValues(cities);
                        //为Spinner设置选择事件监听器
                        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position2, long arg3) {
                                //将选中的值在textview中显示
                                city.setText((String) citySpinner.getSelectedItem());
                                // The province comes from pos and the city from position2. For
                                // example, province 1 and city 0 read
                                // getSelect().get(1).getProvince_city().get(0).
                                if (city.getText().toString().equals(personalInfoBean.getResult().getSelect().get(pos).getProvince_city().get(position2).getCity_name())){
                                    schoolList = new ArrayList<>();
                                    region.setText("");
                                    for (int i = 0; i< personalInfoBean.getResult().getSelect().get(pos).getProvince_city().get(position2).getCity_school().size(); i++) {
                                        // An empty school name is replaced by a fixed placeholder,
                                        // so the list keeps one entry per school and spinner
                                        // positions stay aligned with the data.
                                        if(!TextUtils.isEmpty(personalInfoBean.getResult().getSelect().get(pos).getProvince_city().get(position2).getCity_school().get(i).getSchool_name())) {
                                            schoolList.add(personalInfoBean.getResult().getSelect().get(pos).getProvince_city().get(position2).getCity_school().get(i).getSchool_name());
                                        }else {
                                            schoolList.add("暂无校区");
                                        }
                                    }
                                    regions = schoolList.toArray(new String[0]);
                                    regionSpinner.initializeStringValues(regions);
                                    //为Spinner设置选择事件监听器
                                    regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position3, long arg3) {
                                            //将选中的值在textview中显示
                                            region.setText((String) regionSpinner.getSelectedItem());
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });
                                }

                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unbind runs before super, and it nulls the bound fields. A second call would throw.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancle_layout:
                // No result is set, so the caller receives the default canceled result.
                finish();
                break;
            case R.id.confirm_layout:
                Intent intent = new Intent();
                // The extras carry the text views' current CharSequence values. After a province
                // change, city and region stay empty until they are picked again.
                intent.putExtra("province",province.getText());
                intent.putExtra("city",city.getText());
                intent.putExtra("region",region.getText());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
