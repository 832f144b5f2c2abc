/*
 * Shows an AreaSelectView in a dialog docked to the bottom of the screen and feeds it area data
 * from an AreaPresenter. onCreateView wires the view's clicks to the presenter and requests
 * provinces. A province click loads cities and a city click loads districts. The presenter answers
 * through the AreaConstract.View methods, which hand each list to the view. A district click
 * reports the province, city and district to the OnSelectListener and closes the dialog.
 */
package com.yc.ycshop.weight;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.mvp.contract.AreaConstract;
import com.yc.ycshop.mvp.presenter.AreaPresenter;

import java.util.List;

public class AreaSelectDialogFragment extends DialogFragment implements AreaConstract.View
{

    private AreaSelectView  areaView;
    private AreaPresenter   mAreaPresenter;
    private OnSelectListener mSelectlistener;

     @Nullable
      @Override
      public View onCreateView(@NonNull LayoutInflater inflater,
                               @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState)
      {
         View view =
          inflater.inflate(R.layout.lay_area_select_frag,null);
         view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dismiss();
           }
         });
          // The click listener calls mAreaPresenter only when a click happens, so the presenter
          // can be created after this point.
          areaView =(AreaSelectView)view.findViewById(R.id.area_select_view);
          areaView.setOnAreaClickListener(new AreaSelectView.OnAreaClickListener()
          {
              @Override
              public void onProvinceClick(int provinceId)
              {
                  mAreaPresenter.loadCitys2(provinceId);
              }
  
              @Override
              public void onCityClick(int cityId)
              {
                  mAreaPresenter.loadDistricts(cityId);
              }
  
              @Override
              public void onDistrictClick(Area province,Area city,Area district)
              {
                  if(mSelectlistener != null)
                  {
                      mSelectlistener.onSelect( province,city,district);
                  }
                 // The dialog closes whether or not a select listener is set.
                 dismiss();
              }
          });

          mAreaPresenter=new AreaPresenter();
          // The view is bound before the request so that the province result can reach
          // loadProvinces.
          mAreaPresenter.bindView(this);
          mAreaPresenter.requestProvinces();

          return  view;

        }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists only by onStart, so the window is adjusted here rather than in
        // onCreateView.
        Window window = getDialog().getWindow();
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //弹窗内容在底部
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Dividing before multiplying truncates first: for example, 1921 / 5 = 384, and 384 * 3 =
        // 1152.
        int screenHeight = ScreenInfo.getHeight() / 5 * 3;
        // onResume runs after onStart, so this fixed size replaces the WRAP_CONTENT height set
        // there.
        getDialog().getWindow().setLayout(ScreenInfo.getWidth(), screenHeight);

    }


    @Override
    public void showLoading(){}

    @Override
    public void hideLoading(){}

    public void showToast(@NonNull String msg){}

    public void launchActivity(@NonNull Intent intent){}

    @Override
    public void loadProvinces(List<Area> areas){ areaView.loadProvinces(areas);}

    @Override
    public void loadCitys(List<Area> areas){ areaView.loadCitys(areas);}

    @Override
    public void loadDistrict(List<Area> areas){areaView.loadDistrict(areas);}

    public String getPageName()
    {
        // Returns a fixed Chinese title for this dialog.
        return "地区选择";
    }

        public interface OnSelectListener
            {
                //选中等后回调，获取地区包
                void onSelect(
                    Area province,Area city, Area district);
            }

        public void setSelectlistener(OnSelectListener selectlistener) {
            // Must be set before a district is clicked, otherwise the selection is dropped and
            // only the dismiss happens.
            this.mSelectlistener = selectlistener;

        }

}
