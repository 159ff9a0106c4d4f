/*
 * Shows the charge standard for one city: a pager of car types, the selected car's specs, its
 * tiered route fees and a fixed table of extra-service charges. InitUI reads the city from the
 * intent, binds views and adapters, then fetches the city's car types. updataCarList rebuilds the
 * pager through initViewPage, and each selected page, whether reached by swipe, arrow or the
 * forced first page, updates the spec texts and fetches that car's fees through getVehiclePrice.
 * Tapping the title opens CityActivity, and onActivityResult swaps the city and fetches again.
 * carList and mData stay index-aligned, and car holds the selected car or null when the list is
 * empty.
 */
package com.qualaro.ksbapp.activity.main.more;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.activity.main.address.CityActivity;
import com.qualaro.ksbapp.activity.main.control.CarControl;
import com.qualaro.ksbapp.adapter.BasicFeeAdapter;
import com.qualaro.ksbapp.adapter.DemandAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.DemanInfo;
import com.qualaro.ksbapp.model.FeeInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeStandardActivity extends BaseActivity {

    private PagerAdapter adapter;

    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvStartPrice;
    private TextView tvWeightAndVolumn;
    private TextView tvVolumn;
    private TextView tvCHG;
    private ListView lvLF;
    private ListView lvXQ;
    private TextView tvCarName;

    private BasicFeeAdapter lufeiAdapter;

    /**
     * Route-fee rows for lvLF. Only getVehiclePrice fills them, and initViewPage empties them when
     * a city has no cars.
     */
    private List<FeeInfo> lufeiList = new ArrayList<>();
    private DemandAdapter demandAdapter;
    /**
     * Fixed extra-service rows, filled once in InitUI; they depend on neither the city nor the
     * car.
     */
    private List<DemanInfo> demanList = new ArrayList<>();

    /**
     * Car types of the current city. mData holds one CarControl per entry at the same index, so a
     * single page number picks both.
     */
    private List<CarInfo> carList = new ArrayList<>();
    private OpenCityInfo city;
    /**
     * The selected car. getVehiclePrice records it to match replies, and it is set to null when
     * the list is empty.
     */
    private CarInfo car;

    private ArrayList<CarControl> mData = new ArrayList<>();
    ViewPager viewpager_car;

    public static int TYPE_CITY = 1001;

    private boolean isShow = false;

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, -1);
        StatusBarUtil.setImmersiveStatusBar(this, true);


        // The city arrives as a Serializable extra, for example from HomeCarControl. Without one,
        // the title has no city and the car query sends an empty city name.
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        if (city != null) {
            setTitle("收费标准-" + city.getCity());
        } else {
            setTitle("收费标准");
        }

        updateTitle();


        setLeftImage(R.drawable.nav_close);

        viewpager_car = (ViewPager) findViewById(R.id.viewpager_car);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tvStartPrice = (TextView) findViewById(R.id.tvStartPrice);
        tvWeightAndVolumn = (TextView) findViewById(R.id.tvWeightAndVolumn);
        tvVolumn = (TextView) findViewById(R.id.tvVolumn);
        tvCHG = (TextView) findViewById(R.id.tvCHG);
        lvLF = (ListView) findViewById(R.id.lvLF);
        lvXQ = (ListView) findViewById(R.id.lvXQ);
        tvCarName = (TextView) findViewById(R.id.tvCarName);

        // Adapters are attached before updataCarList runs, because its result path notifies
        // lufeiAdapter and writes the spec views through initViewPage.
        lufeiAdapter = new BasicFeeAdapter(this, lufeiList);
        lvLF.setAdapter(lufeiAdapter);

        demanList.add(new DemanInfo("搬运费", "平台标准定价"));
        demanList.add(new DemanInfo("返程", "附加40%路费"));
        demanList.add(new DemanInfo("小推车", "免费"));
        demanList.add(new DemanInfo("拍照回单", "免费"));
        demanList.add(new DemanInfo("纸质回单", "商议价格"));
        demanList.add(new DemanInfo("代收货款", "免费；货款上限一万元"));

        // These six rows are shown the same way for every city and car.
        demandAdapter = new DemandAdapter(this, demanList);
        lvXQ.setAdapter(demandAdapter);

        updataCarList();

        setListener();
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set to
     * its minimum size; otherwise the icon would have no size. The icon on the right marks the
     * title as the tap target for switching city.
     */
    private void updateTitle() {
        TextView tvTitle = getTvTitle();
        Drawable drawable = getResources().getDrawable(R.drawable.nav_more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(4);
        tvTitle.setTextColor(getResources().getColor(R.color.title_text));
    }

    private void setListener() {
        ivRight.setOnClickListener(new View.OnClickListener() {
            @AnimationSingleClickAnnotation
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the page range, so a tap past the last page stays
                // put. The arrow is also hidden on the last page.
                viewpager_car.setCurrentItem(viewpager_car.getCurrentItem() + 1);
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @AnimationSingleClickAnnotation
            @Override
            public void onClick(View v) {
                viewpager_car.setCurrentItem(viewpager_car.getCurrentItem() - 1);
            }
        });

        // The title is the only way to reach the city picker from this screen.
        getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            @AnimationSingleClickAnnotation
            public void onClick(View view) {
                goCityActivity();
            }
        });

    }

    //切换城市
    final void goCityActivity() {
        // The picker gets the current city name, or an empty string. Its reply comes back to
        // onActivityResult under MainActivity.TYPE_CITY.
        Intent intent = new Intent(this, CityActivity.class);
        intent.putExtra("city", city != null ? city.getCity() : "");
        startActivityForResult(intent, MainActivity.TYPE_CITY);
    }


    /**
     * 构建viewpager
     */
    private void initViewPage() {
        // The pager is moved to page 0 while the old pages still exist, before mData is emptied
        // and refilled.
        if (mData.size() > 0) {
            viewpager_car.setCurrentItem(0);
        }
        mData.clear();
        // One CarControl per car, in carList order. Their pictures load only when their page is
        // selected.
        for (int i = 0; i < carList.size(); i++) {
            CarControl carControl = new CarControl(this, carList.get(i));
            mData.add(carControl);
        }

        adapter = new PagerAdapter() {
            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE tells ViewPager that every page may have changed, so on a data
                // change it drops and recreates the pages instead of keeping stale views.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                // The count is read live from mData, so clearing or refilling that list changes
                // the page count seen by the pager.
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The bound check keeps removal from indexing past mData after the list has
                // shrunk.
                if (position < mData.size())
                    container.removeView(mData.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                if (position < mData.size()) {
                    CarControl carControl = mData.get(position);
                    container.addView(carControl);
                    return carControl;
                } else {
                    return mData.get(mData.size() - 1);
                }
            }

            @Override
            public void destroyItem(@NonNull View container, int position,
                                    @NonNull Object object) {
                super.destroyItem(container, position, object);

            }
        };

        viewpager_car.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {

                // i indexes both mData and carList, which initViewPage fills together, so the
                // picture and the specs describe the same car.
                mData.get(i).DataToUI();

                car = carList.get(i);
                updateUi(car);

                // The arrows hide at the ends. For example, with three cars, page 0 hides the left
                // arrow, page 2 hides the right one, and page 1 shows both.
                if (i == 0) {
                    ivLeft.setVisibility(View.INVISIBLE);
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                }

                if (i == carList.size() - 1) {
                    ivRight.setVisibility(View.INVISIBLE);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                }

                // This runs after car is assigned, because the request uses car's id and records
                // which car the fees are for.
                getVehiclePrice();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is attached before the adapter, so it is in place for every later page
        // change.
        viewpager_car.setAdapter(adapter);

        // With no cars the previous car's specs and fees are cleared and nothing is selected.
        if (carList.isEmpty()) {
            car = null;
            tvCarName.setText("");
            tvWeightAndVolumn.setText("");
            tvVolumn.setText("");
            tvCHG.setText("");
            tvStartPrice.setText("");
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            lufeiList.clear();
            lufeiAdapter.notifyDataSetChanged();
            return;
        }

        // After setAdapter the pager is already at 0, so onPageSelected is not fired; the first
        // page is filled by hand below. The empty case has returned above.
        viewpager_car.setCurrentItem(0);
        // These steps repeat the onPageSelected body for index 0.
        mData.get(0).DataToUI();
        car = carList.get(0);
        updateUi(car);
        ivLeft.setVisibility(View.INVISIBLE);
        // For example, one car leaves both arrows hidden, and two or more cars show only the right
        // one.
        if (carList.size() >= 2) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.INVISIBLE);
        }

        getVehiclePrice();
    }

    /**
     * Weight and volume go to separate views here, unlike the single combined line in
     * HomeCarControl. The start price carries only the 元 unit. car must be non-null.
     */
    private void updateUi(CarInfo car) {
        tvCarName.setText(car.getVehicletype());
        tvWeightAndVolumn.setText(car.getWeight() + "吨");
        tvVolumn.setText(car.getVolumn() + "方");
        tvCHG.setText(car.getLenth() + "*" + car.getWidth() + "*" + car.getHeight() + "米");
        tvStartPrice.setText(car.getStart_price() + "元");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers a list pick with RESULT_OK and a tap on the current city with
        // MainActivity.TYPE_CITY; any other result leaves the page unchanged.
        if (requestCode == MainActivity.TYPE_CITY && (resultCode == RESULT_OK || resultCode == MainActivity.TYPE_CITY)) {
            // These result codes are expected to carry an intent with a "city" extra. city is
            // assigned before updataCarList because the query reads the city name from it.
            OpenCityInfo cityInfo = (OpenCityInfo) data.getSerializableExtra("city");
            setTitle("收费标准-" + cityInfo.getCity());
            city = cityInfo;
            updataCarList();
        }
    }

    private void updataCarList() {
        // Asks the server for the city's car types, sending the city name or an empty string.
        JSONHelper jh = new JSONHelper("Query", "Q_Get_City_VehicleType");
        jh.AddParams("city", city != null ? city.getCity() : "");

        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isok) {
                // A failed call (isok false) leaves the current pager and texts unchanged. A parse
                // error is printed and swallowed with the same effect.
                try {
                    if (isok) {
                        List<CarInfo> tempList = JSON.parseArray(result, CarInfo.class);
                        // A null parse result becomes an empty list, so initViewPage takes its
                        // clearing path.
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }
                        // carList is cleared and refilled in place, because the pager adapter and
                        // onPageSelected read this same list object.
                        carList.clear();
                        carList.addAll(tempList);
                        initViewPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    private void getVehiclePrice() {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_Vehicle_Price");
        // Callers are onPageSelected and the first-page path of initViewPage, and both assign car
        // just before calling.
        jh.AddParams("vehicletypeid", car.getGid());
        // The car at request time is kept final, so the reply can compare it by identity with the
        // car selected when the reply arrives.
        final CarInfo requestCar = car;

        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isok) {
                try {
                    // A reply for a car that is no longer selected is ignored.
                    if (isok && requestCar == car) {
                        // A null parse becomes an empty list, which clears the fee table.
                        List<FeeInfo> tempList = JSON.parseArray(result, FeeInfo.class);
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }
                        lufeiList.clear();
                        // Row 0 is the start-price row that BasicFeeAdapter draws from the first
                        // tier, so that tier is added twice; an empty reply leaves the list empty.
                        if (!tempList.isEmpty()) {
                            lufeiList.add(tempList.get(0));
                        }
                        // For example, tiers A and B give the rows A, A, B.
                        lufeiList.addAll(tempList);
                        lufeiAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_charge_standard;
    }

    @Override
    public void DataToUI() {

    }
}
