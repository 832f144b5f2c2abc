/*
 * Lets the user pick a province, then a city, then a district, using a TabLayout of levels above
 * one RecyclerView list. mType records which level a list click belongs to. A click stores the
 * chosen area, renames the level's tab, moves to the next level and tells the OnAreaClickListener,
 * which is expected to supply the next list through loadCitys or loadDistrict. Each list is kept,
 * so selecting a tab shows that level's list again. A district click reports all three chosen
 * areas.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Area;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectView extends AutoLinearLayout
{
    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_DISTRICT = 2;
    private TabLayout tbArea;
    private RecyclerView ryArea;
    /**
     * Level that the next list click is treated as: TYPE_PROVINCE, TYPE_CITY or TYPE_DISTRICT.
     */
    private int mType;
    private AreaAdapter mAreaAdapter;
    /**
     * Lists last supplied for each level, kept so that selecting a tab can show them again.
     */
    private List<Area> mProvinceList=new ArrayList<>();
    private List<Area> mCityList=new ArrayList<>();
    private List<Area> mDistrictList=new ArrayList<>();
    private OnAreaClickListener mAreaClickListener;
    private Area mSelectProvince,mSelectCity,mSelectDistrict;

    public AreaSelectView(Context context,@Nullable AttributeSet attrs,int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        initView(context);
        initData();
    }

    public AreaSelectView(Context context)
    {
        this(context,null);
    }

    public AreaSelectView(Context context,@Nullable AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    private void initView(Context context)
    {
        mType = TYPE_PROVINCE;
        LayoutInflater.from(context).inflate(R.layout.lay_area_select_view, this);
        tbArea =(TabLayout)findViewById(R.id.tb_area);
        tbArea.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                int position = tab.getPosition();
                // The tab position maps straight to the level, and any position past 1 counts as
                // districts.
                if (position == 0) {
                    mType = TYPE_PROVINCE;
                    loadArea(mProvinceList);
                }
                else if(position ==1)
                {
                    mType =TYPE_CITY;
                    loadArea(mCityList);
                }
                else
                {
                    mType =TYPE_DISTRICT;
                    loadArea(mDistrictList);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });


        ryArea = (RecyclerView)findViewById(R.id.ry_area);
        ryArea.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first tab is the empty-level prompt, and it is selected because it is the only tab.
        addTab("请选择", TYPE_PROVINCE);
        mAreaAdapter = new AreaAdapter();
        mAreaAdapter.bindToRecyclerView(ryArea);
        mAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position)
            {
                Area area = (Area)adapter.getData().get(position);
                if (mType == TYPE_PROVINCE) {
                    mSelectProvince =area;
                    addTab(area.getName(), TYPE_PROVINCE);
                    // Set after addTab because selecting a tab runs onTabSelected, which sets
                    // mType from the tab's position; setting it here moves it on to the next
                    // level.
                    mType = TYPE_CITY;
                    if(mAreaClickListener != null)
                    {
                        // The listener receives the area's code, not its list position.
                        mAreaClickListener.onProvinceClick(area.getCode());
                    }
                }
                else if (mType == TYPE_CITY) {
                    mSelectCity =area;
                    addTab(area.getName(), TYPE_CITY);
                    mType = TYPE_DISTRICT;
                    if(mAreaClickListener != null)
                    {
                        mAreaClickListener.onCityClick(area.getCode());
                    }
                }
                else
                {
                    // Districts end the chain, so mType and the tabs stay as they are.
                    mSelectDistrict = area;
                    if(mAreaClickListener != null)
                    {
                        mAreaClickListener.onDistrictClick(mSelectProvince,mSelectCity,mSelectDistrict);
                    }
                }
            }
        });
    }

    private void initData()
    {
    }

    /**
     * With index the level just chosen: if no tab follows it, a new tab named after the choice is
     * inserted at index and selected, pushing the prompt along. For example, tabs [prompt] and a
     * province pick become [province, prompt]. If a tab follows, the level is picked again: the
     * tab at index is renamed, the next tab reverts to the prompt and is selected, and the tab
     * after that is removed, so [province, city, prompt] becomes [newProvince, prompt].
     */
    private void addTab(String name, int index)
    {
        if (tbArea.getTabAt(index +1) == null)
        {
            TabLayout.Tab tab = tbArea.newTab();
            tab.setText(name);
            tbArea.addTab(tab, index);
            tab.select();
        } else {
            TabLayout.Tab tab = tbArea.getTabAt(index);
            tab.setText(name);
            TabLayout.Tab newTab = tbArea.getTabAt(index + 1);
            newTab.setText("请选择");
            newTab.select();
            if (tbArea.getTabAt(index + 2) != null) {
                tbArea.removeTabAt(index + 2);
            }
        }

    }

    public void loadProvinces(List<Area> list)
    {
        // The stored list is what a later tab selection shows for provinces.
        mProvinceList = list;
        loadArea(list);
    }

    public void loadCitys(List<Area> list)
    {
        mCityList = list;
        loadArea(list);
    }

    public void loadDistrict(List<Area> list)
    {
        mDistrictList = list;
        loadArea(list);
    }

    public void loadArea(List<Area> list)
    {
        // A null or empty list clears the items on screen; before the adapter exists nothing is shown.
        if (mAreaAdapter != null) {
            mAreaAdapter.replaceData(list != null ? list : new ArrayList<Area>());
        }

    }

    public void setOnAreaClickListener(OnAreaClickListener areaClickListener)
    {
        mAreaClickListener = areaClickListener;
    }

    class AreaAdapter extends BaseQuickAdapter<Area,BaseViewHolder>
    {

        public AreaAdapter()
        {
            // Each row uses lay_area_item, and convert writes the area's name into tv_name.
            super(R.layout.lay_area_item);
        }

        @Override
        protected void convert(BaseViewHolder helper,Area area)
        {
            helper.setText(R.id.tv_name,area.getName());
        }
    }
    public interface OnAreaClickListener
    {
        /**
         * Each id argument is the code of the clicked area.
         */
        void onProvinceClick(int provinceId);

        void onCityClick(int cityId);

        void onDistrictClick(Area province,Area city,Area district);
    }
}
