/*
 * Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): what the browser shows and how.
 */
package com.maning.imagebrowserlibrary.model;

import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;

import java.util.ArrayList;

/**
 * Each enum here has a single value, while the library's enums offer more transforms, indicators
 * and screen orientations.
 */
public class ImageBrowserConfig {
    public enum TransformType { Transform_Default }

    public enum IndicatorType { Indicator_Number }

    public enum ScreenOrientationType { Screenorientation_Default }

    public ArrayList<String> imageList = new ArrayList<>();
    public int currentPosition;
    public ImageEngine imageEngine;
    public OnClickListener onClickListener;
    public boolean indicatorHide;
    public TransformType transformType = TransformType.Transform_Default;
    public IndicatorType indicatorType = IndicatorType.Indicator_Number;
    public ScreenOrientationType screenOrientationType = ScreenOrientationType.Screenorientation_Default;
}
