/*
 * Walks the user through a three-step area pick, province then city then district, using three
 * stacked lists that share one single-choose adapter class. currentLevel drives both the request
 * getItemViewResource2 sends and how onConnComplete fills the lists, and each request carries that
 * level so a reply for an older level is dropped. Choices build up in selectedArea, and tapping a
 * district writes all six values to the "user_info" preferences, posts flag 1234 to IndexFrag and
 * QuickBuyFrag and finishes.
 */
package com.yc.ycshop.own.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectCityFrag extends BZNetFrag implements View.OnClickListener {

  private RecyclerView provinceList;
  private RecyclerView cityList;
  private RecyclerView districtList;
  /**
   * 1 is province, 2 city and 3 district; a row tap raises it before the next request is sent, so
   * the reply matches it.
   */
  private int currentLevel = 1;
  /**
   * Holds a code and a name per level under keys such as "province" and "province_name"; tapping a
   * new province overwrites the province entries but leaves the older city and district ones until
   * those are picked again.
   */
  private Map<String, Object> selectedArea = new HashMap<>();

  @Override
  protected int setContentView() {
    return R.layout.lay_select_city;
  }

  @Override
  protected void initView() {
    setFlexTitle("选择收货地址");
    provinceList = (RecyclerView) findViewById(R.id.province_list);
    cityList = (RecyclerView) findViewById(R.id.city_list);
    districtList = (RecyclerView) findViewById(R.id.district_list);

    // The adapters must exist before getItemViewResource2 runs, as the reply handler writes to
    // them; the level given here picks which keys a row tap fills.
    provinceAdapter = new CityListAdapter(getContext(), 1);
    cityAdapter = new CityListAdapter(getContext(), 2);
    districtAdapter = new CityListAdapter(getContext(), 3);
    provinceList.setAdapter(provinceAdapter);
    cityList.setAdapter(cityAdapter);
    districtList.setAdapter(districtAdapter);
    provinceList.setLayoutManager(new LinearLayoutManager(getContext()));
    cityList.setLayoutManager(new LinearLayoutManager(getContext()));
    districtList.setLayoutManager(new LinearLayoutManager(getContext()));
    // currentLevel is still 1, so this requests the provinces and the id 0 is not used.
    getItemViewResource2(0);
  }

  @Override
  public void openUrl() {
  }

  /**
   * The level sent with the request is compared with the current level, and a response for a level
   * that is no longer current is skipped. "data" is cast to a list of maps, and each entry is read
   * for "name" and "code".
   */
  @Override
  public void onConnComplete(String result, int requestCode, Object[] objects) {
    if(requestCode != currentLevel) {
      return;
    }
    Map<String, Object> rst = BZJson.toMap(result);
    List<Map<String, Object>> data = (List<Map<String, Object>>)rst.get("data");
    if(currentLevel == 1) {
      //current is first level, provinces
      provinceList.setVisibility(View.VISIBLE);
      cityList.setVisibility(View.GONE);
      districtList.setVisibility(View.GONE);
      // Level 1 only answers the first load, since every province tap moves currentLevel to 2;
      // clearing the lower adapters keeps them empty.
      cityAdapter.clear();
      districtAdapter.clear();
      provinceAdapter.insertAll(data, true);
      provinceAdapter.setSelectedPosition(-1);
    } else if(currentLevel == 2) {
      //current is second level, cities
      provinceList.setVisibility(View.VISIBLE);
      cityList.setVisibility(View.VISIBLE);
      districtList.setVisibility(View.GONE);
      // The district list is only hidden here, not cleared, so after a new province is tapped the
      // old districts stay in its adapter until a city is picked.
      cityAdapter.insertAll(data, true);
      cityAdapter.setSelectedPosition(-1);
    } else if(currentLevel == 3) {
      //current is third level, districts
      provinceList.setVisibility(View.VISIBLE);
      cityList.setVisibility(View.VISIBLE);
      districtList.setVisibility(View.VISIBLE);
      districtAdapter.insertAll(data, true);
      districtAdapter.setSelectedPosition(-1);
    }
  }

  /**
   * Builds the area URL for currentLevel, appending the parent code as id for cities and
   * districts, and passes currentLevel as the last argument so the reply reports which level it
   * answers. For example, tapping a province with code 11 sets the level to 2 and requests
   * area/newcity/11. Any other level sends nothing.
   */
  public void getItemViewResource2(int id) {
    if(currentLevel == 1) {
      //current is first level, provinces
      openUrl(API.buildBaseInfoUrl("area/newprovince"), 0, new BBCRequestParams(), currentLevel);
    } else if(currentLevel == 2) {
      //current is second level, cities
      openUrl(API.buildBaseInfoUrl("area/newcity/" + id), 0, new BBCRequestParams(), currentLevel);
    } else if(currentLevel == 3) {
      //current is third level, districts
      openUrl(API.buildBaseInfoUrl("area/newdistrict/" + id), 0, new BBCRequestParams(), currentLevel);
    }
  }

  /**
   * One class serves all three lists; the level fixed at construction picks which keys a row tap
   * fills and which level it moves to.
   */
  private class CityListAdapter extends BZRecycleSingleChooseAdapter<Map<String, Object>> {
    private int level = 1;
    public CityListAdapter(Context context, int level) {
      super(context);
      this.level = level;
    }

    @Override
    protected int getItemViewResource(int index) {
      return R.layout.lay_popup_shop_goods_list_item_item;
    }

    @Override
    protected void bindItem(Map<String, Object> item, BZRecycleHolder holder,
                            int position, boolean selected) {
      // A selected row gets the theme colour behind white text; other rows get a clear background
      // and grey text.
      if(selected) {
        holder.setBackgroundColor(R.id.tv_name, getResources().getColor(R.color.theme_color));
        holder.setTextColor2(R.id.tv_name, 0xffffffff);
      } else {
        holder.setBackgroundColor(R.id.tv_name, 0);
        holder.setTextColor2(R.id.tv_name, getResources().getColor(R.color.color_999999));
      }
      holder.setText2(R.id.tv_name, item.get("name"));

      // The listener is set again on each bind, so it captures this row's item and position.
      if(level == 1) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The level is raised before the city request goes out, so the reply is not dropped as
            // stale.
            setSelectedPosition(position);
            selectedArea.put("province", item.get("code"));
            selectedArea.put("province_name", item.get("name"));
            currentLevel = 2;
            getItemViewResource2(BZValue.intValue(item.get("code")));
          }
        });
      } else if(level == 2) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Same steps as a province tap, one level down: the city is recorded and its districts
            // are requested at level 3.
            setSelectedPosition(position);
            selectedArea.put("city", item.get("code"));
            selectedArea.put("city_name", item.get("name"));
            currentLevel = 3;
            getItemViewResource2(BZValue.intValue(item.get("code")));
          }
        });
      } else if(level == 3) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A district can only be tapped after a province and a city, so by this point the map
            // holds a code and a name for all three levels. The area is saved as the user's area, both
            // pages then get flag 1234 and the fragment finishes.
            setSelectedPosition(position);
            selectedArea.put("district", item.get("code"));
            selectedArea.put("district_name", item.get("name"));
            editPreference("user_info", new String[]{"s_province_id", "s_city_id", "s_district_id",
                "s_province_id_info", "s_city_id_info", "s_district_id_info"}, new Object[]{
                selectedArea.get("province"), selectedArea.get("city"), selectedArea.get("district"),
                selectedArea.get("province_name"), selectedArea.get("city_name"), selectedArea.get("district_name")});
            //notify the index and quick-buy pages, then close this fragment
            EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 1234));
            EventBus.getDefault().post(BZEventMessage.create(QuickBuyFrag.class.getSimpleName(), 1234));
            finish();
          }
        });
      }
    }
  }
  private CityListAdapter provinceAdapter;
  private CityListAdapter cityAdapter;
  private CityListAdapter districtAdapter;

  /**
   * Any click routed to this fragment opens AddAddressFrag in its place.
   */
  @Override
  public void onClick(View v) {
    replaceFragment(new AddAddressFrag(), true);
  }
}
